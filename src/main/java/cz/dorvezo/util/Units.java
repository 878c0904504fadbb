package cz.dorvezo.util;

import cz.dorvezo.ali.AndroidUtil;

public final class Units {
    private Units() {
    }

    /** Density-independent pixels in pixels of this screen. */
    public static int dp(float dp) {
        return Math.round(dp * AndroidUtil.getApplicationContext().getResources().getDisplayMetrics().density);
    }
}
