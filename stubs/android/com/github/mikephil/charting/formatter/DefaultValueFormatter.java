// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// DefaultValueFormatter: writes a value with the given number of decimals and grouped thousands.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DefaultValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        StringBuilder decimals = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            decimals.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat("###,###,###,##0" + decimals);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return mFormat.format(value);
    }
}
