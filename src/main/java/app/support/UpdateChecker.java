/*
 * Asks a server for an update and, on request, downloads the package and opens an installer.
 * checkUpdate parses a JSON reply and shows UpdateDialog for mode "force" or "suggest". download
 * stores the target directory and file name in fields, then starts a FileDownloader task. When the
 * task completes, the shared listener rebuilds the path from those fields and launches an install
 * Intent. A second download that starts before the first completes overwrites the fields, so the
 * listener then looks for the newer file.
 */
package app.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralvetix.etning.network.api.ApiException;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.api.ApiManager;
import app.config.Endpoints;
import app.network.callback.PublicDataCallback;

import app.device.DeviceInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class UpdateChecker {
    public static UpdateChecker instance = null;

    public static UpdateChecker getInstance() {
        if (null == instance) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public UpdateChecker() {
    }

    /**
     * Set by download and read by the listener when a task completes. Both fields are empty until
     * download has run.
     */
    public String downloadDir = "";
    public String fileName ="";


    /**
     * One listener serves every download. It finds the file through the downloadDir and fileName
     * fields rather than through the task.
     */
    public FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            DebugLog.debug("checkUpdate FileDownloadListener progress");
            File file = new File(downloadDir, fileName);
            // If the file is missing, nothing is launched.
            if (file.exists()) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the Activity is started from the application Context,
                // not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果API大于7.0(24)时使用共享文件，因为私有目录权限问题已无法访问
                    Uri contentUri = FileProvider.getUriForFile(
                            AppGlobals.getAppContext(),
                            Endpoints.fileProviderAuthority,
                            file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    // Below API 24 the raw file Uri is passed on, with the MIME type taken from
                    // the file extension by getMimeType.
                    intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
                }

                PackageManager packageManager = AppGlobals.getAppContext().getPackageManager();
                // Lists the activities that can handle the install Intent, so that one of them can
                // be pinned below.
                List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);

                // 判断是否存在系统安装器
                boolean systemApp = false;
                try {
                    // ResolveInfo's "system" field is hidden, so it is read by reflection. If the
                    // field is missing, the outer catch leaves the Intent unpinned and the
                    // fallback pass below runs.
                    Field field = ResolveInfo.class.getDeclaredField("system");
                    field.setAccessible(true);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        try {
                            systemApp = (boolean) field.get(resolveInfo);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            systemApp = false;
                        }
                        // Pins the first resolver flagged as system by package and component. That
                        // also makes getPackage non-null, so the fallback is skipped.
                        if (systemApp) {
                            intent.setPackage(resolveInfo.activityInfo.packageName);

                            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            break;
                        }
                    }
                }catch (Exception e){
                }

                // Fallback when no system installer was pinned: takes the first resolver whose
                // package differs from this app's. If none qualifies, the Intent stays implicit
                // and the system picks the handler.
                try{
                    // 判断不是存在系统安装器
                    if (intent.getPackage() == null) {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            // 排除掉自身的包名
                            if (!resolveInfo.activityInfo.packageName.equals(AppGlobals.getAppContext().getPackageName())) {
                                intent.setPackage(resolveInfo.activityInfo.packageName);
                                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                }

                DebugLog.debug("checkUpdate FileDownloadListener startActivity");
                AppGlobals.getAppContext().startActivity(intent);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // This and the remaining callbacks only log in debug mode and launch nothing.
            DebugLog.debug("checkUpdate FileDownloadListener error");
        }


        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.debug("checkUpdate FileDownloadListener paused");
        }


        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.debugTagged("checkUpdate FileDownloadListener pending", soFarBytes + "");
        }


        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.debugTagged("checkUpdate FileDownloadListener progress", soFarBytes + "");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DebugLog.debug("checkUpdate FileDownloadListener warn");
        }
    };

    /**
     * Appends the package name and channel to the query string as given. The reply is read as JSON
     * with the string fields mode, desc, fileName and url.
     */
    public void checkUpdate(Activity activity,String channel) {
        ApiManager.newGetRequest("http://update.example/app_update?package_name=" + DeviceInfo.getPackageName() + "&channel=" + channel)
                .execute(new PublicDataCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugLog.debug("checkUpdate onError ");
                    }

                    @Override
                    public void onSuccess(String dataVo) {
                        super.onSuccess(dataVo);
                        DebugLog.debugTagged("checkUpdate OnSucceed ", dataVo);

                        // A null activity still passes this check and is handed to UpdateDialog. A
                        // destroyed activity skips the dialog.
                        if ((activity == null || !activity.isDestroyed())) {
                            try {
                                JSONObject object = new JSONObject(dataVo);
                                // getString throws if any of the four keys is absent. The catch
                                // below then drops the whole reply, so no dialog appears.
                                String mode=object.getString("mode");
                                String desc = object.getString("desc");
                                String name = object.getString("fileName");
                                String url = object.getString("url");
                                // "force" passes true and "suggest" passes false to UpdateDialog.
                                // Any other mode shows nothing.
                                if (TextUtils.equals(mode,"force")){
                                    UpdateDialog.show(activity, desc, name, url, true);
                                }else if (TextUtils.equals(mode,"suggest")){
                                    UpdateDialog.show(activity, desc, name, url, false);
                                }
                            } catch (Exception e) {
                                // 解析异常 处理
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Takes the text after the last dot in lower case, so "update.APK" gives "apk". With no dot,
     * lastIndexOf returns -1 and the whole name is used as the suffix. Returns null when
     * MimeTypeMap knows no type for that suffix.
     */
    public String getMimeType(File file) {
        String fName = file.getName();
        final int idx = fName.lastIndexOf(".");
        String suffix = fName.substring(idx + 1, fName.length()).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(suffix);
        return type;
    }

    /** Downloads the new APK; the listener opens the installer when the download completes. */
    public void download(Activity activity, String url, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File dir = activity.getExternalFilesDir(null);
        downloadDir = (dir != null ? dir : activity.getFilesDir()).getAbsolutePath();
        fileName = name;
        // setup runs on every download before getImpl, so the library is initialised even if
        // nothing else has set it up.
        FileDownloader.setup(activity);
        // The path given here is built from the same fields the listener reads on completion.
        FileDownloader.getImpl().create(url).setPath(new File(downloadDir, fileName).getAbsolutePath())
                .setListener(downloadListener).start();
    }
}
