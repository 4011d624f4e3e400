// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// BarEntry: one bar: its position x and its height y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
