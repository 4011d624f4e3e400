// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// DataSet: the entries of one series, its label and the colours its slices or bars are drawn in
// (entry i takes colour i, repeating when there are fewer colours than entries).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawIcons = true;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.GRAY : mColors.get(index % mColors.size());
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }
}
