/*
 * Gives BaseTheme 9-slot icon arrays, one per cell of PatternView's 3x3 grid, plus a line colour
 * id.
 */
package com.obralix.lock.themes.data.entity;

public class PatternTheme extends BaseTheme {
    /**
     * A colour resource id, or for an external theme a string resource holding a colour, as
     * PatternView reads it.
     */
    private int lineColor;

    public PatternTheme() {
        imgIconIds = new int[9];
        imgActiveIconIds = new int[9];
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public PatternTheme clone() {
        return (PatternTheme) super.clone();
    }
}
