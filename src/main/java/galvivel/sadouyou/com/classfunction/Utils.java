/*
 * Converts dp to whole pixels, rounding to nearest: 10dp at density 2.75 gives 28.
 */
package galvivel.sadouyou.com.classfunction;

import android.content.Context;

public class Utils {
    //dp转像素
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
