/*
 * Stand-in for the navigation drawer library's Utils, which no registry serves.
 */
package materialnavigationdrawer.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class Utils {
    /** The colour of a colour resource. */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
