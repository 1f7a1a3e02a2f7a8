// Stand-in written for this project, for the Android-PickerView library: receives the inflated
// custom layout so the caller can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
