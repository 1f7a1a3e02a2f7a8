// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right. */
public class YAxis extends AxisBase {
}
