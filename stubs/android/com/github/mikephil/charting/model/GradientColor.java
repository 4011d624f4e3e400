// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// GradientColor: a start and an end colour for a bar. The stand-in draws bars in plain colours and
// only keeps these.
package com.github.mikephil.charting.model;

public class GradientColor {

    private final int mStartColor;
    private final int mEndColor;

    public GradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }
}
