/*
 * Draws a photo or theme image cut to a shape bitmap, with a mask bitmap drawn on top, both
 * centred. On a size change, shape and mask are decoded on the UI thread, and an AsyncTask then
 * decodes and scales the image in the background. On completion the image is composited with the
 * shape via DST_IN into an ARGB bitmap wrapped as a drawable. Photo path, position and scale must
 * be set before the first size change to take effect.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.utils.ThemeImageUtils;

public class CustomShapeView extends View {
    // Height-to-width ratio of the shape
    float aspectRatio = 1;
    // ImageSource
    private Drawable mImage;
    private Bitmap imageBm;
    private Bitmap mMask;
    private Bitmap mShape;
    private Bitmap scaledBm;
    private Bitmap bitmap;
    // Size
    private int shapeWidth;
    private int shapeHeight;
    private int mWidth = -1;
    private int mHeight = -1;
    // Paint
    private Paint mMaskPaint = new Paint();
    // Scale factor
    private float scale = 1;

    private String mPhotoPath;
    private int position;

    private DiyTheme mTheme;
    private boolean isDecodeFinished = false;
    private DecodePhotoTask mDecodeTask;

    public CustomShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTheme();
    }

    /**
     * Runs on the background thread and needs shapeWidth and shapeHeight from init(). A
     * photo path takes priority over the theme image at position. The image is scaled to the shape
     * width keeping its ratio: an 800x600 image with shapeWidth 200 becomes 200x150.
     */
    private void decodeResource() {
        imageBm = mPhotoPath != null
                ? ThemeImageUtils.createBitmap(getContext(), mPhotoPath, mWidth)
                : ThemeImageUtils.decodeSampledBitmapFromResource(
                getResources(), mTheme.getImgIds()[position], mWidth, mHeight);
        scaledBm = Bitmap.createScaledBitmap(imageBm, shapeWidth, shapeWidth * imageBm.getHeight() / imageBm.getWidth(), true);
        bitmap = Bitmap.createBitmap(shapeWidth, shapeHeight, Bitmap.Config.ARGB_8888);
        mImage = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Must run on the UI thread after decodeResource has filled scaledBm, bitmap and mImage.
     * DST_IN keeps the image only where the shape has alpha, so pixels outside the shape become
     * transparent. scaledBm is recycled because only the composited bitmap is kept.
     */
    private void drawCanvas() {
        Canvas mCanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw bitmap to canvas
        mCanvas.drawBitmap(scaledBm, 0, 0, null);
        mCanvas.drawBitmap(mShape, 0, 0, paint);
        paint.setXfermode(null);
        // set Image
        setImageBounds();
        scaledBm.recycle();
    }

    /**
     * The shape is decoded at the view size and then multiplied by scale; a 300x300 decode with
     * scale 0.5 gives 150x150. The mask is scaled to the same size so it lines up with the shape.
     */
    private void init() {
        mShape = ThemeImageUtils.decodeSampledBitmapFromResource(getContext().getResources(), mTheme.getShapeId(), mWidth, mHeight);
        // get size
        shapeWidth = (int) (mShape.getWidth() * scale);
        shapeHeight = (int) (mShape.getHeight() * scale);
        aspectRatio = (float) shapeHeight / shapeWidth;
        mShape = Bitmap.createScaledBitmap(mShape, shapeWidth, shapeHeight, true);
        // get mask
        Bitmap mask = ThemeImageUtils.decodeSampledBitmapFromResource(getContext().getResources(), mTheme.getMaskId(), mWidth, mHeight);
        mMask = Bitmap.createScaledBitmap(mask, shapeWidth, shapeHeight, true);
    }

    private void initTheme() {
        mTheme = ThemeHelper.getInstance(getContext()).getDiyThemeSelect(getContext());
    }

    /**
     * Centres the image in the view: in a 400x400 view with a 150x150 shape, the bounds are
     * 125,125,275,275.
     */
    private void setImageBounds() {
        mImage.setBounds(mWidth / 2 - shapeWidth / 2, mHeight / 2 - shapeHeight / 2,
                mWidth / 2 + shapeWidth / 2, mHeight / 2 + shapeHeight / 2);

    }

    public boolean isDecodeFinished() {
        return isDecodeFinished;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDecodeFinished()) {
            mImage.draw(canvas);
        }
        // mWidth stays -1 until onSizeChanged has run init(), so the mask is drawn only once mMask
        // exists.
        if (mWidth != -1) {
            canvas.drawBitmap(mMask, mWidth / 2 - shapeWidth / 2, mHeight / 2 - shapeHeight / 2, mMaskPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.getMode(widthMeasureSpec)));
    }

    /**
     * Every size change decodes the shape and mask again and starts a new decode task.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        init();
        if (mDecodeTask != null) {
            mDecodeTask.cancel(false);
        }
        mDecodeTask = new DecodePhotoTask();
        mDecodeTask.execute();
    }

    public void setDecodeFinished(boolean decodeFinished) {
        isDecodeFinished = decodeFinished;
    }

    public void setPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScaledSize(float scale) {
        this.scale = scale;
    }

    private class DecodePhotoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            decodeResource();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The flag is set before compositing, and invalidate then makes onDraw paint the
            // finished image.
            setDecodeFinished(true);
            drawCanvas();
            invalidate();
        }
    }
}
