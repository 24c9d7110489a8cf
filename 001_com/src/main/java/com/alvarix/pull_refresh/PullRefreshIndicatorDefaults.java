/*
 * Holds fixed sizes, alpha limits and timing values for a refresh indicator as static constants.
 * The static block sets them once, and getters on the single INSTANCE read them. The one method
 * with logic, colors_dgg9oW8, builds a PullRefreshIndicatorColors from two color longs. For either
 * color whose bit is set in defaults, it takes field p or q of the y0_2 that composerImpl.l
 * returns for z0_2.a. It calls b0 with a fixed key before that work and r(false) after it, so
 * these two calls bracket the only return path.
 */
package com.alvarix.pull_refresh;

import j0.h_2;
import j0.i_2;

import s0.y0_2;
import s0.z0_2;

import u0.l_2;
import u0.q_2;

import x.e0_2;
import x.y1_2;

import yb.c_2;

public final class PullRefreshIndicatorDefaults {
    public static final int $stable = 0;
    /**
     * This 300 is not read by the AlphaTween setup below, which passes its own literal 300 to
     * c_2.F, so editing one value leaves the other unchanged.
     */
    private static final int ALPHA_TWEEN_DURATION_MILLIS = 300;
    public static final int CROSSFADE_DURATION_MS = 100;
    public static final float MAX_ALPHA = 1.0f;
    public static final float MAX_PROGRESS_ARC = 0.8f;
    public static final float MIN_ALPHA = 0.3f;
    public static final float POSITION_THRESHOLD = 0.5f;
    public static final PullRefreshIndicatorDefaults INSTANCE = new PullRefreshIndicatorDefaults();
    private static final y1_2<Float> AlphaTween;
    private static final float ArcRadius;
    private static final float ArrowHeight;
    private static final float ArrowWidth;
    private static final float Elevation;
    private static final float IndicatorSize;
    private static final h_2 SpinnerShape;
    private static final float StrokeWidth;

    private PullRefreshIndicatorDefaults() {
    }

    static {
        IndicatorSize = 40.0f;
        SpinnerShape = i_2.a;
        ArcRadius = 7.5f;
        StrokeWidth = 2.5f;
        ArrowWidth = 10.0f;
        ArrowHeight = 5.0f;
        Elevation = 6.0f;
        AlphaTween = c_2.F(300, 0, e0_2.c, 2);
    }

    public final float getIndicatorSize_D9Ej5fM() {
        return IndicatorSize;
    }

    public final h_2 getSpinnerShape() {
        return SpinnerShape;
    }

    public final float getArcRadius_D9Ej5fM() {
        return ArcRadius;
    }

    public final float getStrokeWidth_D9Ej5fM() {
        return StrokeWidth;
    }

    public final float getArrowWidth_D9Ej5fM() {
        return ArrowWidth;
    }

    public final float getArrowHeight_D9Ej5fM() {
        return ArrowHeight;
    }

    public final float getElevation_D9Ej5fM() {
        return Elevation;
    }

    public final y1_2<Float> getAlphaTween() {
        return AlphaTween;
    }

    public final PullRefreshIndicatorColors colors_dgg9oW8(long backgroundColor, long contentColor, l_2 composer, int changed, int defaults) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.b0(1138855063);
        // Bits in defaults mark the colors that were not passed and take the theme's values.
        if ((defaults & 1) != 0) {
            backgroundColor = ((y0_2) composerImpl.l(z0_2.a)).p;
        }
        if ((defaults & 2) != 0) {
            contentColor = ((y0_2) composerImpl.l(z0_2.a)).q;
        }
        PullRefreshIndicatorColors colors = new PullRefreshIndicatorColors(backgroundColor, contentColor, null);
        composerImpl.r(false);
        return colors;
    }
}
