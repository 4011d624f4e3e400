// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// ColorTemplate: ready-made sets of distinct colours the app adds to its slice and bar colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 140),
            Color.rgb(170, 220, 240), Color.rgb(250, 160, 170)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 70, 110), Color.rgb(250, 150, 20), Color.rgb(245, 210, 90),
            Color.rgb(100, 180, 150), Color.rgb(50, 140, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 70), Color.rgb(250, 180, 0), Color.rgb(110, 170, 50),
            Color.rgb(40, 120, 190), Color.rgb(150, 80, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 240), Color.rgb(120, 200, 210), Color.rgb(80, 150, 160),
            Color.rgb(60, 110, 130), Color.rgb(30, 70, 90)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(130, 110, 170), Color.rgb(190, 140, 160), Color.rgb(150, 190, 140),
            Color.rgb(230, 190, 130), Color.rgb(140, 170, 200)
    };

    /** Android's holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
