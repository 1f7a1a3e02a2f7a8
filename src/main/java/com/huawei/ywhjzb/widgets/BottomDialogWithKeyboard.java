/*
 * Shows a bottom-anchored dialog fragment whose layout and view binding come from the caller.
 * create stores a FragmentManager, the chained setters record the layout, listeners, dim, height
 * and cancel flag, and show() adds the fragment under the class name as its tag. The fragment
 * lifecycle reads those fields later. onCreateView applies the cancel flag and dismiss listener,
 * inflates layoutRes and hands the view to the ViewListener. onStart sizes and places the window.
 * Failures in show are printed and swallowed.
 */
package com.huawei.ywhjzb.widgets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.ywhjzb.R;

public class BottomDialogWithKeyboard extends DialogFragment {

    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.2f;
    /**
     * MATCH_PARENT is -1, which fails onStart's height > 0 test, so without setHeight the window
     * wraps its content.
     */
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Read only by show(), so it must be set through create or setFragmentManager before show is
     * called.
     */
    private FragmentManager mFragmentManager;
    /**
     * Stays zero until setLayoutRes is called; onCreateView inflates whatever id is here, so it
     * must be set before showing.
     */
    private int layoutRes;
    private DialogInterface.OnDismissListener mDismissListener;
    private ViewListener mViewListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect here because onCreate runs before the fragment builds its dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogWithKeyboard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // These are read at view creation, so changing them after the dialog is shown does not
        // reach it.
        getDialog().setOnDismissListener(getOnDismissListener());

        View view = inflater.inflate(getLayoutRes(), container, false);
        // The listener receives both the view and this dialog, letting it bind widgets and dismiss
        // the dialog; with no listener the layout is shown unbound.
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // setHeight(600) gives a 600px window, while 0 or any negative LayoutParams constant falls
        // back to WRAP_CONTENT.
        if(getHeight()>0) {
            params.height = getHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Full width together with BOTTOM gravity pins the window to the lower edge as a
        // full-width sheet.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public int getHeight() {
        return mHeight;
    }

    public float getDimAmount() {
        return mDimAmount;
    }

    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public static BottomDialogWithKeyboard create(FragmentManager fragmentManager) {
        BottomDialogWithKeyboard dialog = new BottomDialogWithKeyboard();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void bindView (View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v, this);
        }
    }

    public BottomDialogWithKeyboard setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    private DialogInterface.OnDismissListener getOnDismissListener() {
        return mDismissListener;
    }

    public BottomDialogWithKeyboard setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissListener = listener;
        return this;
    }

    public BottomDialogWithKeyboard setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
        return this;
    }

    public BottomDialogWithKeyboard setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogWithKeyboard setCancelOutside (boolean cancel) {
        this.mIsCancelOutside = cancel;
        return this;
    }

    public BottomDialogWithKeyboard setDimAmount (float amount) {
        this.mDimAmount = amount;
        return this;
    }

    public BottomDialogWithKeyboard setHeight (int height) {
        this.mHeight = height;
        return this;
    }

    public BottomDialogWithKeyboard show() {
        try {
            // The class name serves as the fragment tag; if show throws, the trace is printed and
            // this instance is still returned.
            this.show(mFragmentManager, BottomDialogWithKeyboard.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public interface ViewListener {
        void bindView(View v, BottomDialogWithKeyboard dialog);
    }
}
