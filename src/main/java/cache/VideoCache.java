/*
 * Downloads a video URL over one shared OkHttp client into a directory when run as a Runnable,
 * under a file name derived from the URL's hash. fileFor gives the same path for writing here and
 * for lookups elsewhere.
 */
package cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads ad videos into a local cache folder.
 */
public class VideoCache {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Different URLs with equal String.hashCode values map to the same file.
     */
    public static File fileFor(File dir, String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    public static class CacheVideoTask implements Runnable {
        private final File dir;
        private final String url;

        public CacheVideoTask(File dir, String url) {
            this.dir = dir;
            this.url = url;
        }

        @Override
        public void run() {
            File file = fileFor(dir, url);
            if (file.exists()) return;
            dir.mkdirs();
            // Bytes go to a .tmp file first and are renamed only after the whole body is read, so
            // the final name never holds a partial download.
            File tmp = new File(dir, file.getName() + ".tmp");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                tmp.renameTo(file);
            } catch (Exception e) {
                tmp.delete();
            }
        }
    }
}
