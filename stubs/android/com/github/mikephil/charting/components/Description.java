// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// Description: a chart's description text. The app only switches it off; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
