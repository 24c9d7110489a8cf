/*
 * Holds three fixed floats: a drag multiplier of 0.5, a refresh threshold of 80 and a refreshing
 * offset of 56. The static block sets the last two once, and the two getters return them
 * unchanged.
 */
package com.alvarix.pull_refresh;

import w2.e_2;

public final class PullRefreshDefaults {
    public static final int $stable = 0;
    public static final float DRAG_MULTIPLIER = 0.5f;
    public static final PullRefreshDefaults INSTANCE = new PullRefreshDefaults();
    private static final float RefreshThreshold;
    private static final float RefreshingOffset;

    private PullRefreshDefaults() {
    }

    static {
        // Reads e_2.w so that class is initialised before the values below.
        int i = e_2.w;
        RefreshThreshold = 80.0f;
        RefreshingOffset = 56.0f;
    }

    public final float getRefreshingOffset_D9Ej5fM() {
        return RefreshingOffset;
    }

    public final float getRefreshThreshold_D9Ej5fM() {
        return RefreshThreshold;
    }
}
