// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// Highlight: where a tap landed: the entry's x (for a pie, the slice's index) and the index of its
// data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final int mDataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
