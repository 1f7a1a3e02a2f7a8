// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.components;

/** Shared on/off switch of the axes, legend and description. */
public abstract class ComponentBase {
    /** Label text size in dp and colour, fixed here. */
    public static final float TEXT_SIZE = 10f;
    public static final int TEXT_COLOR = 0xFF000000;

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
