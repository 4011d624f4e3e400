// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// XAxis: the axis under the bars, labelled through its formatter. Position and label rotation are kept;
// the stand-in writes the labels level, under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
