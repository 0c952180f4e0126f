package com.superdo.magina.autolayout;

import android.content.res.Resources;

/**
 * Stand-in for the AutoLayout layout library, which can't be had here: only the unit size that
 * RatioLinearLayout reads.
 */
public class AutoLayout {

    private static final float DESIGN_WIDTH = 1920f;

    /**
     * Pixels of one layout unit: the screen's width in pixels over the 1920-unit design width.
     */
    public static float getUnitSize() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
