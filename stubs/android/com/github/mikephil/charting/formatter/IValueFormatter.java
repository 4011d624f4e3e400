// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// IValueFormatter: turns an entry's value into the text a chart writes on its slice or bar.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
