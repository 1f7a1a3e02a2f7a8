// Stand-in written for this project, for the Android-PickerView library (in the form this app
// uses: the chosen time comes with an optional list of picked day numbers, and cancel calls onEmpty).
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;
import java.util.List;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, List<Integer> message, View v);

    default void onEmpty() {
    }
}
