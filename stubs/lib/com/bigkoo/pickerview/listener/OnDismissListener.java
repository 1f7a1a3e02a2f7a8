// Stand-in written for this project, for the Android-PickerView library: told when the picker's
// dialog has gone.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
