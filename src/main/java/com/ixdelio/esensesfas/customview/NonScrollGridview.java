/*
 * Makes a grid measure to the full height of its content so that an enclosing scroll view does the
 * scrolling; onMeasure swaps in a very large height limit and stores the measured result in the
 * layout params.
 */
package com.ixdelio.esensesfas.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for use inside a ScrollView.
 */
public class NonScrollGridview extends GridView {

    public NonScrollGridview(Context context) {
        super(context);
    }

    public NonScrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 gives a size that fits beside the two mode bits of a MeasureSpec; AT_MOST
        // lets the grid grow to all rows.
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
