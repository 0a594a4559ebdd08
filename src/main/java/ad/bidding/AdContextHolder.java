/*
 * Keeps one shared holder of the application Context, created by the first getInstance call; later
 * calls return it and ignore their argument.
 */
package ad.bidding;

import android.content.Context;

public final class AdContextHolder {
    private static AdContextHolder instance;
    public final Context context;

    private AdContextHolder(Context context) {
        this.context = context;
    }

    public static synchronized AdContextHolder getInstance(Context context) {
        if (instance == null) instance = new AdContextHolder(context == null ? null : context.getApplicationContext());
        return instance;
    }
}
