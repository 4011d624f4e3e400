/*
 * Keeps the zoom in matrix and scale. The first pinch step copies the fitted image matrix and
 * switches to MATRIX scaling, so zooming starts from the fitted picture. onTouchEvent passes every
 * event to the ScaleGestureDetector first, then pans on one-finger moves and tells the parent
 * whether it may take the touches. Zooming back to about 1x, or setting a new bitmap, returns the
 * view to FIT_CENTER.
 */
package com.ixdelio.esensesfas.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture fitted, zooms it up to four times with two fingers and
 * moves the zoomed picture with one. While zoomed it keeps the touches from its parent (a pager).
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The upper bound of scale, measured against the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Holds the fitted transform plus every later postScale and postTranslate; it only counts
     * while scale is above 1.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The product of all the zoom factors applied; 1 means fitted, and any value above 1 means
     * zoomed.
     */
    private float scale = 1f;
    private float lastX, lastY;
    /**
     * Pointer count of the previous event, or 0 after ACTION_UP. Panning needs 1 now and 1 before,
     * so the move right after one finger of a pinch lifts does not make the picture jump.
     */
    private int lastPointerCount = 0;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Still fitted, so this is the first step of a zoom.
                if (scale == 1f) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the factor so scale stays between 1 and MAX_SCALE. At scale 3 a factor of
                // 2 becomes min(2, 4/3), which brings scale to 4. At scale 2 a factor of 0.3
                // becomes max(0.5, 0.3), which brings scale to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Within 1% of fitted it snaps back, which drops any pan; the next pinch copies
                // the fitted matrix again.
                if (scale <= 1.01f) {
                    resetZoom();
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Resets first so the old zoom is not applied to the new picture.
        resetZoom();
        super.setImageBitmap(bm);
    }

    private void resetZoom() {
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the pan check, so isInProgress reflects this event.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && lastPointerCount == 1 && scale > 1f && !scaleDetector.isInProgress()) {
            // Moves the picture by the finger's travel since the previous event.
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
        if (getParent() != null) {
            // While zoomed the parent may not intercept, so drags pan instead of paging; at 1x it
            // may.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }
}
