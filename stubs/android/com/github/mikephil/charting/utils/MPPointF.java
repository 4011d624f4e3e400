// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// MPPointF: a point (x, y), used by the app as the offset of slice icons.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
