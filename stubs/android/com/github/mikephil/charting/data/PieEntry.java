// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// PieEntry: one slice of a pie: its value and its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
