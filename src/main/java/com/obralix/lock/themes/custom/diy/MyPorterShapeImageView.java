/*
 * PorterImageView whose mask is a drawable shape, taken from the siShape attribute or set later by
 * resource id. The parent calls paintMaskCanvas to draw the mask at the view size. For bitmap
 * shapes, configureBitmapBounds computes a fit-centre matrix; the fallback path stretches the
 * shape over the whole mask. onSizeChanged shrinks the size passed to the parent by halving it
 * until both sides are within 200 pixels.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.github.siyamed.shapeimageview.R;
import com.github.siyamed.shapeimageview.mask.PorterImageView;

/*
 * PorterImageView with ShapeDrawable 
 */
public class MyPorterShapeImageView extends PorterImageView {
	private Drawable shape;
	private Matrix matrix;
	private Matrix drawMatrix;
	
	public MyPorterShapeImageView(Context context) {
		super(context);
		setup(context, null, 0);
	}
	
	public MyPorterShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs, 0);
	}
	
	public MyPorterShapeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs, defStyle);
	}
	
	/**
	 * Fit-centre scaling: for a 100x100 view and a 200x100 shape, scale = min(0.5, 1) = 0.5, dx =
	 * 0, dy = (100 - 50) * 0.5 = 25, so the matrix translates by (0, 25).
	 */
	private void configureBitmapBounds(int w, int h) {
    	drawMatrix = null;

        final int dwidth = shape.getIntrinsicWidth();
        final int dheight = shape.getIntrinsicHeight();

        // A dimension counts as fitting when the drawable reports no intrinsic size (negative) or
        // when it already equals the view's size.
        final boolean fits = (dwidth < 0 || w == dwidth)
                && (dheight < 0 || h == dheight);

        if (dwidth > 0 && dheight > 0 && !fits) {
            shape.setBounds(0, 0, dwidth, dheight);


            float scale;
            float dx = 0, dy = 0;

             // Image is a different size so scale it.
             scale = Math.min((float) w / (float) dwidth, (float) h / (float) dheight);
             matrix.setScale(scale, scale);
             dx = (w - dwidth * scale) * 0.5f;
             dy = (h - dheight * scale) * 0.5f;
            
             matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
             drawMatrix = matrix;
        	
        }
    }
	
	/**
	 * Without attributes shape stays null until setShape is called, and paintMaskCanvas returns
	 * early in the meantime.
	 */
	private void setup(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
			shape = arr.getDrawable(R.styleable.ShaderImageView_siShape);
			arr.recycle();
		}
		matrix = new Matrix();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d("shapeview", "w : " + w + " h : " + h);
		// Halve the sizes until both fit within 200px
		while (w > 200 || h > 200) {
			w /= 2;
			h /= 2;
			oldw /= 2;
			oldh /= 2;
		}
		Log.d("shapeview", "w : " + w + " h : " + h);
		
		try {
			super.onSizeChanged(w, h, oldw, oldh);
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void paintMaskCanvas(Canvas canvas, Paint paint, int w, int h) {
		if (shape == null || canvas == null) return;
		if (shape instanceof BitmapDrawable) {
			configureBitmapBounds(w, h);
			if (drawMatrix != null) {
				int saveCount = canvas.getSaveCount();
				canvas.save();
				canvas.concat(matrix);
				shape.draw(canvas);
				canvas.restoreToCount(saveCount);
				return;
			}
		}

		// Bounds are reset to the full mask size on every paint, which stretches the shape to w x
		// h.
		shape.setBounds(0, 0, w, h);
		shape.draw(canvas);
	}
	
	
	/**
	 * Replaces the drawable without invalidating; the new shape appears the next time the parent
	 * paints the mask.
	 */
	public void setShape(int shapId) {
		shape = getResources().getDrawable(shapId);
	}
}
