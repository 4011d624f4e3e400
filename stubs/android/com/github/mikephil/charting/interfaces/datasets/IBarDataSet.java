// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// IBarDataSet: what a bar chart reads from a series of bars: the entries and their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);
}
