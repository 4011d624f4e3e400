// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// YAxis: a value axis of a bar chart (left or right). The stand-in draws bars from zero and no axis line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
