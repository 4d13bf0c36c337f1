/*
 * Keeps two matrices: baseMatrix, the view's fitted image matrix captured at first touch, and
 * matrix, the working one applied after every event. onScale multiplies the working matrix around
 * the pinch focus and tracks the running total in zoom. One-finger moves translate it while zoom
 * is above 1. Back at zoom 1 it snaps to baseMatrix.
 */
package com.selroren.app;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView with pinch-zoom (up to MAX_ZOOM times the fitted size) and one-finger panning while
 * zoomed. On the first touch it switches to ScaleType.MATRIX, starting from the fitted matrix.
 * While zoomed, the parent (such as a ViewPager) does not get the touches.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix baseMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    /**
     * Total zoom relative to baseMatrix, kept between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;
    private PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At zoom 3.5, a scale factor of 1.5 gives 5.25, which is clamped to 4, so the
                // matrix is scaled by only 4 / 3.5 ≈ 1.14.
                float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
                if (newZoom == 1f) {
                    // Resetting instead of scaling drops any pan offset, so an image zoomed back
                    // out is not left shifted.
                    matrix.set(baseMatrix);
                } else {
                    float factor = newZoom / zoom;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                zoom = newZoom;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Captured on first touch, after layout has computed the fitted matrix, so switching to
        // MATRIX leaves the image where it was.
        if (getScaleType() != ScaleType.MATRIX) {
            baseMatrix.set(getImageMatrix());
            matrix.set(baseMatrix);
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning waits while a pinch is in progress or more fingers are down, so a pinch
                // does not also drag the image.
                if (zoom > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the reference point moves to the finger that
                // stays, so the next move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        }
        setImageMatrix(matrix);
        return true;
    }
}
