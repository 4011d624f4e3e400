// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// Easing: the easing curves the app names when it asks a chart to animate. The stand-in charts draw
// at once, so the curve is only a name.
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
