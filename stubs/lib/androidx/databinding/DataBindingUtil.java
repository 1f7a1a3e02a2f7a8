// Stand-in written for this project, for the AndroidX data binding runtime: inflates or sets the
// layout as usual and returns a plain binding wrapping its root view.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content != null && content.getChildCount() > 0
                ? content.getChildAt(content.getChildCount() - 1) : content;
        return wrap(root);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent; the binding's root is the new child.
        View root = attachToParent && parent != null && view == parent
                ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return wrap(root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T wrap(View root) {
        return (T) new ViewDataBinding(root) { };
    }
}
