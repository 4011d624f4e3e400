// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// ChartData: the data sets a chart shows and how their values are written (text size in dp, colour,
// typeface, formatter).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    private final List<T> mDataSets;
    private float mValueTextSize = 12f;
    private int mValueTextColor = Color.BLACK;
    private Typeface mValueTypeface;
    private IValueFormatter mValueFormatter;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** The entry a highlight points at. */
    public abstract Entry getEntryForHighlight(Highlight highlight);

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The value as the chart writes it: through the formatter when one is set. */
    public String formatValue(float value, Entry entry, int dataSetIndex) {
        if (mValueFormatter == null) {
            return String.valueOf(value);
        }
        return mValueFormatter.getFormattedValue(value, entry, dataSetIndex);
    }
}
