// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// ComponentBase: what the parts of a chart (description, legend, axes) share: shown or not, typeface,
// offset.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private Typeface mTypeface;
    private float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setYOffset(float offsetDp) {
        mYOffset = offsetDp;
    }
}
