/*
 * Shows a drawable through three matrices: a base matrix that fits the picture into the view, a
 * supplementary matrix that holds the user's zoom and pan, and their product, which is set as the
 * image matrix. Pinch and double tap change the zoom through zoomTo, and drags translate the
 * supplementary matrix. Every change goes through applyMatrix, which pulls the picture back inside
 * the view. A new drawable or a new view size refits the base matrix, and taps are reported to
 * optional listeners.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.zoom_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture in the view, zooms it by pinch or double tap and pans it while zoomed.
 */
public class ImageViewTouch extends ImageView {

    /**
     * Zoom is measured relative to the fitted picture, so 1 is the fitted size and 4 is four times
     * that.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Scratch buffer that getScale reuses to avoid allocating on every read.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnImageViewTouchSingleTapListener mSingleTapListener;
    private OnImageViewTouchDoubleTapListener mDoubleTapListener;

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    public interface OnImageViewTouchDoubleTapListener {
        void onDoubleTap();
    }

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom between 1 and MAX_SCALE. Example: a current scale of 3.5 and
                // a pinch factor of 1.5 give 5.25, which is limited to 4.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is required for GestureDetector to deliver the later
                // scroll and tap events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) mSingleTapListener.onSingleTapConfirmed();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any zoom above 1 returns to the fitted size, otherwise the
                // picture zooms to 2 around the tapped point.
                zoomTo(getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                if (mDoubleTapListener != null) mDoubleTapListener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size, drags do not move the picture.
                if (getScale() <= 1f) return false;
                // The distances run from the new position to the previous one, so they are negated
                // to move the picture with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setDoubleTapListener(OnImageViewTouchDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    public float getScale() {
        // Reads only the horizontal scale of the supplementary matrix, so the result excludes the
        // fit from the base matrix. x and y are always scaled by the same factor in this class.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        // Scales by the ratio of target to current zoom around the focus point. Example: from 2 to
        // 4 gives a factor of 2, and from 4 back to 1 gives 0.25.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) return; // called by the ImageView constructor, before the fields are set
        // A new picture starts unzoomed and is refitted to the view.
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits because the base scale depends on the view size; the user's zoom and pan stay in
        // the supplementary matrix.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but tap and drag detection is skipped during a
        // pinch, so a pinch is not also read as a scroll.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        // Always consumes touches so this view receives the whole gesture.
        return true;
    }

    /**
     * While zoomed, the picture keeps horizontal drags until its edge is reached, so a ViewPager pages only then.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= 1f || !mapDrawableRect()) return false;
        // Scrolling right is possible when part of the picture lies beyond the right edge, and
        // scrolling left when part lies before the left edge. The 0.5 pixel margin absorbs
        // rounding after the edges are aligned.
        return direction > 0 ? mRect.right > getWidth() + 0.5f : mRect.left < -0.5f;
    }

    private boolean mapDrawableRect() {
        Drawable d = getDrawable();
        // A missing drawable, or one with no intrinsic size, has no bounds to map, so callers skip
        // alignment.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return false;
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // mRect now holds the picture's on-screen bounds under the base and supplementary matrices
        // combined.
        mDisplayMatrix.mapRect(mRect);
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        // Until the view is laid out, or when the drawable has no size, the base matrix stays the
        // identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture, so it fits entirely within
            // the view.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // Centres the picture on an axis where it is smaller than the view, otherwise leaves no gap at its edges.
    private void applyMatrix() {
        if (mapDrawableRect()) {
            // The correction is folded into the supplementary matrix, so it carries over into
            // later zooms and drags.
            mSuppMatrix.postTranslate(offset(mRect.left, mRect.right, getWidth()), offset(mRect.top, mRect.bottom, getHeight()));
        }
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
    }

    private static float offset(float start, float end, int size) {
        // Example for a view 1000 wide: content from 100 to 700 is 600 wide, so it shifts by
        // (1000-600)/2-100 = 100 and spans 200 to 800.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        // Content wider than the view with a gap at the start moves back to 0. Example: start 50
        // and end 1300 give a shift of -50.
        if (start > 0) return -start;
        // A gap at the end is closed by moving the content's end to the view's edge.
        if (end < size) return size - end;
        return 0;
    }
}
