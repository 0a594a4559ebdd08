/*
 * Builds and shows a system AlertDialog whose positive button passes url and fileName to
 * UpdateChecker's download.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers the new version; a forced update can't be dismissed.
 */
public class UpdateDialog {
    public static void show(Activity activity, String desc, String fileName, String url, boolean force) {
        // A missing or finishing Activity gets no dialog at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(desc)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) ->
                        UpdateChecker.getInstance().download(activity, url, fileName));
        // A forced update gets no negative button, and setCancelable(false) above also blocks back
        // presses and outside taps.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
