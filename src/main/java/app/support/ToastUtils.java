/*
 * Reuses one static Toast for every message and only updates its text and duration. A new message
 * therefore replaces the one on screen instead of queueing behind it.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Toast 统一管理类,解决部分系统会出现重复显示相同Toast的问题
 */
public class ToastUtils {

    public static Toast toast;

    public static void show(final Context context, final String content, final int length) {

        if (context == null) {
            return;
        }

        if (toast == null) {
            // Built with the application Context, so the cached Toast does not hold on to an
            // Activity.
            toast = Toast.makeText(context.getApplicationContext(), content, length);
        } else {
            toast.setText(content);
            toast.setDuration(length);
        }
        toast.show();
    }

    public static void show(Fragment fragment, String content) {
        if (fragment == null) {
            return;
        }
        show(fragment.getContext(), content, Toast.LENGTH_SHORT);
    }
}
