// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// OnChartValueSelectedListener: told by a chart which entry a tap landed on, or that it landed on none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
