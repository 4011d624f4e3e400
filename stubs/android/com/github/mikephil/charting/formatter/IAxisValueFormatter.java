// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// IAxisValueFormatter: turns a position on an axis into its label (the app maps a bar's x to a name).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
