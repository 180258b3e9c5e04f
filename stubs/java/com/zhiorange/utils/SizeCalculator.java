// Stand-in for the outside utility library's SizeCalculator, which no registry serves: only the
// member this app calls.
package com.zhiorange.utils;

import android.content.Context;

public class SizeCalculator {
    /**
     * Converts density-independent pixels to whole pixels for the context's display.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
