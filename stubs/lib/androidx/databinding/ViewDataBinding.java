// Stand-in written for this project, for the AndroidX data binding runtime: a binding that only
// wraps an inflated root view. No generated bindings exist, so variables are stored and unused.
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private final SparseArray<Object> variables = new SparseArray<>();
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Stores the value; returns false since no layout variable takes it. */
    public boolean setVariable(int variableId, Object value) {
        variables.put(variableId, value);
        return false;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }
}
