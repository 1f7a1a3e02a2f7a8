// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/** Turns a value into text. Subclasses override getFormattedValue. */
public abstract class ValueFormatter {

    /** Default: at most one decimal, e.g. 12.0 gives "12" and 3.25 gives "3.2". */
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** Label for an axis position; defaults to getFormattedValue. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
