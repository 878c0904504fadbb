/*
 * Converts dp to pixels: at density 1.5, dp(10) gives 15 and dp(3) rounds 4.5 up to 5.
 */
package cz.dorvezo.util;

import cz.dorvezo.ali.AndroidUtil;

public class Units {

    /** Density-independent pixels in the screen's pixels. */
    public static int dp(float dp) {
        return Math.round(dp * AndroidUtil.getApplicationContext().getResources().getDisplayMetrics().density);
    }
}
