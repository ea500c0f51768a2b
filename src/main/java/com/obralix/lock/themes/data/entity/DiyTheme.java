/*
 * Adds an image id array and shape, mask and two layout resource ids to BaseTheme.
 */
package com.obralix.lock.themes.data.entity;

public class DiyTheme extends BaseTheme {
    /**
     * Not copied by clone: a clone and its source share this array, so writing into it changes
     * both.
     */
    private int[] imgIds;
    private int shapeId;
    private int maskId;
    private int layoutId;
    private int layoutIdSmall;

    public int[] getImgIds() {
        return imgIds;
    }

    public void setImgIds(int[] imgIds) {
        this.imgIds = imgIds;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

    public int getMaskId() {
        return maskId;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutIdSmall() {
        return layoutIdSmall;
    }

    public void setLayoutIdSmall(int layoutIdSmall) {
        this.layoutIdSmall = layoutIdSmall;
    }

    @Override
    public DiyTheme clone() {
        // The cast holds because super.clone returns an object of the runtime class.
        return (DiyTheme) super.clone();
    }
}
