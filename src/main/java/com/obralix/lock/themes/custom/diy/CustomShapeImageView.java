/*
 * Compound view that inflates a layout with a shape-masked image and an overlay image, then lets
 * callers fill both. Margins from XML attributes are applied to the shaped image before the
 * overlay is looked up. The caller then sets the shape, the content (a photo path or a drawable
 * id) and the mask; DiyView does this for each of its ten keys.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obralix.lock.themes.R;

public class CustomShapeImageView extends RelativeLayout {

    MyPorterShapeImageView shapeImageView;
    ImageView maskImageView;
    /**
     * Without attributes the side margins stay -1 and are passed to setMargins unchanged. With
     * attributes, each side falls back to diyMargin, and diyMargin falls back to 0.
     */
    private int margin = 0;
    private int marginBottom = -1;
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;

    public CustomShapeImageView(Context context) {
        super(context);
        init();
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_shape_image_view, this);
        shapeImageView = findViewById(R.id.img_custom_shape_view_background);
        setupMargin();
        maskImageView = findViewById(R.id.img_custom_shape_mask);
    }

    /**
     * Attributes are read before init() so that setupMargin sees the parsed values. The TypedArray
     * is recycled in finally even when reading throws.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView, 0, 0);
        try {
            margin = (int) a.getDimension(R.styleable.CustomShapeImageView_diyMargin, 0);
            marginBottom = (int) a.getDimension(R.styleable.CustomShapeImageView_diyMarginBottom, margin);
            marginTop = (int) a.getDimension(R.styleable.CustomShapeImageView_diyMarginTop, margin);
            marginLeft = (int) a.getDimension(R.styleable.CustomShapeImageView_diyMarginLeft, margin);
            marginRight = (int) a.getDimension(R.styleable.CustomShapeImageView_diyMarginRight, margin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        init();
    }

    /**
     * The cast to RelativeLayout.LayoutParams requires the inflated background view to be a direct
     * child of a RelativeLayout.
     */
    private void setupMargin() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) shapeImageView.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        shapeImageView.setLayoutParams(layoutParams);
    }

    public void setBackgroundDrawable(int bgResId) {
        shapeImageView.setImageDrawable(getResources().getDrawable(bgResId));
    }

    public void setMask(int maskId) {
        maskImageView.setImageDrawable(getResources().getDrawable(maskId));
    }

    /**
     * Prefixes "file:" to turn the path into a URI. Glide decodes it into the shaped view, which
     * applies the current shape, and caches the transformed result on disk.
     */
    public void setPhoto(String thumbnailPath) {
        Glide.with(getContext()).fromMediaStore()
                .load(Uri.parse("file:" + thumbnailPath))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(shapeImageView);
    }

    /**
     * Only swaps the mask drawable on the inner view; the new shape is used the next time that
     * view paints its mask.
     */
    public void setShape(int shape) {
        shapeImageView.setShape(shape);
    }

}
