// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library that no registry here serves.
// PieChart: draws the entries of its one data set as solid slices, each in its data set colour, going
// clockwise from the rotation angle (degrees clockwise from 3 o'clock, 270 = top), each slice's sweep
// its share of the sum of the values; then the hole, the centre text, and on each slice its value
// (through the data's formatter, as a percentage of the sum when percent values are on) and its label.
// A tap inside the circle and outside the hole is on the slice whose sweep holds the tap's angle from
// the centre; its Highlight has the slice's index as x and data set index 0.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Drawing and tapping both walk the slices in the same order from mRotationAngle and recompute
 * each sweep from the current sum, so a tap lands on the slice drawn under it; nothing is cached
 * between calls.
 */
public class PieChart extends Chart<PieData> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private Typeface mCenterTextTypeface;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private Typeface mEntryLabelTypeface;
    private float mEntryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSize = sizeDp;
    }

    private float radius(RectF content) {
        return Math.max(0f, Math.min(content.width(), content.height()) / 2f);
    }

    private float valueSum(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = getContentRect();
        float cx = content.centerX(), cy = content.centerY(), r = radius(content);
        if (mData != null && r > 0f) {
            PieDataSet set = mData.getDataSet();
            float sum = valueSum(set);
            if (sum > 0f) {
                RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
                mPaint.setStyle(Paint.Style.FILL);
                float start = mRotationAngle;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
                    mPaint.setColor(set.getColor(i));
                    canvas.drawArc(oval, start, sweep, true, mPaint);
                    start += sweep;
                }
                if (mDrawHole) {
                    mPaint.setColor(mTransparentCircleColor);
                    mPaint.setAlpha(mTransparentCircleAlpha);
                    canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
                    mPaint.setColor(mHoleColor);
                    canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
                }
                drawSliceTexts(canvas, set, sum, cx, cy, r);
            }
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTypeface(mCenterTextTypeface);
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = mCenterText.toString().split("\n");
            float y = cy - (lines.length - 1) * mPaint.getFontSpacing() / 2f + mPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += mPaint.getFontSpacing();
            }
        }
    }

    /** Value and label of each slice, at its middle angle, between the hole and the edge. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float sum, float cx, float cy, float r) {
        float textRadius = mDrawHole ? r * (1f + mHoleRadius / 100f) / 2f : r * 0.65f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        float start = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f;
            if (sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float x = cx + (float) (textRadius * Math.cos(mid));
                float y = cy + (float) (textRadius * Math.sin(mid));
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTypeface(mData.getValueTypeface());
                mPaint.setTextSize(dp(mData.getValueTextSize()));
                float value = mUsePercentValues ? e.getY() / sum * 100f : e.getY();
                canvas.drawText(mData.formatValue(value, e, 0), x, y, mPaint);
                if (mDrawEntryLabels && e.getLabel() != null) {
                    mPaint.setColor(mEntryLabelColor);
                    mPaint.setTypeface(mEntryLabelTypeface);
                    mPaint.setTextSize(dp(mEntryLabelTextSize));
                    canvas.drawText(e.getLabel(), x, y + mPaint.getFontSpacing(), mPaint);
                }
            }
            start += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = getContentRect();
        float dx = x - content.centerX(), dy = y - content.centerY(), r = radius(content);
        double distance = Math.hypot(dx, dy);
        if (distance > r || (mDrawHole && distance < r * mHoleRadius / 100f)) {
            return null;
        }
        PieDataSet set = mData.getDataSet();
        float sum = valueSum(set);
        if (sum <= 0f) {
            return null;
        }
        // Angle of the tap, clockwise from 3 o'clock (y grows downwards), measured from the first slice.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, 0);
            }
            start += sweep;
        }
        return null;
    }
}
