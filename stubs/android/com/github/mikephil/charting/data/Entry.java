// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// Entry: one value of a chart, at position x with value y.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
