// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// BarChart: splits its drawing area into equal-width columns, one per entry of its data sets in x
// order, and draws each entry as a solid bar (its data set colour for that entry) from the zero line
// up to its share of the largest value, filling the bar-width part of its column. Under each column it
// writes the x-axis label (the x-axis formatter applied to the entry's x), above each bar its value
// (through the data's formatter). A tap inside the drawing area is on the entry of the column under
// it; its Highlight has the entry's x and its data set index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Above this many entries no values are written on the bars. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The columns, left to right: {data set index, entry index}, ordered by the entries' x. */
    private List<int[]> columns() {
        List<int[]> columns = new ArrayList<>();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (int i = 0; i < mData.getDataSetByIndex(s).getEntryCount(); i++) {
                columns.add(new int[]{s, i});
            }
        }
        Collections.sort(columns, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Float.compare(entry(a).getX(), entry(b).getX());
            }
        });
        return columns;
    }

    private BarEntry entry(int[] column) {
        return mData.getDataSetByIndex(column[0]).getEntryForIndex(column[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        List<int[]> columns = columns();
        RectF content = getContentRect();
        if (columns.isEmpty() || content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        float labelTextSize = dp(10f);
        float valueTextSize = dp(mData.getValueTextSize());
        float baseline = content.bottom - (mXAxis.isEnabled() ? labelTextSize * 2f : 0f);
        float top = content.top + valueTextSize * 1.5f;
        float max = 0f;
        for (int[] column : columns) {
            max = Math.max(max, entry(column).getY());
        }
        float columnWidth = content.width() / columns.size();
        float barWidth = columnWidth * Math.min(1f, mData.getBarWidth());
        boolean drawValues = columns.size() <= mMaxVisibleCount;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < columns.size(); k++) {
            BarEntry e = entry(columns.get(k));
            float center = content.left + columnWidth * (k + 0.5f);
            float height = max > 0f && baseline > top ? Math.max(0f, e.getY()) / max * (baseline - top) : 0f;
            mPaint.setColor(mData.getDataSetByIndex(columns.get(k)[0]).getColor(columns.get(k)[1]));
            canvas.drawRect(center - barWidth / 2f, baseline - height, center + barWidth / 2f, baseline, mPaint);
            if (drawValues) {
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTypeface(mData.getValueTypeface());
                mPaint.setTextSize(valueTextSize);
                float y = mDrawValueAboveBar ? baseline - height - valueTextSize / 3f : baseline - valueTextSize / 3f;
                canvas.drawText(mData.formatValue(e.getY(), e, columns.get(k)[0]), center, y, mPaint);
            }
            String label = mXAxis.getValueFormatter() == null ? null
                    : mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis);
            if (mXAxis.isEnabled() && label != null) {
                mPaint.setColor(Color.BLACK);
                mPaint.setTypeface(mXAxis.getTypeface());
                mPaint.setTextSize(labelTextSize);
                canvas.drawText(label, center, baseline + labelTextSize * 1.4f, mPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = getContentRect();
        List<int[]> columns = columns();
        if (columns.isEmpty() || !content.contains(x, y)) {
            return null;
        }
        int k = Math.min(columns.size() - 1, (int) ((x - content.left) / (content.width() / columns.size())));
        BarEntry e = entry(columns.get(k));
        return new Highlight(e.getX(), columns.get(k)[0]);
    }
}
