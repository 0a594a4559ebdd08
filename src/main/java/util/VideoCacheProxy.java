package util;

import com.lannevel.adx.sdk.AdTool;

import java.io.File;

import cache.VideoCache;

/**
 * Gives the local copy of a video once it is cached, the video's own URL until then.
 */
public class VideoCacheProxy {
    private static final VideoCacheProxy INSTANCE = new VideoCacheProxy();

    public static VideoCacheProxy getInstance() {
        return INSTANCE;
    }

    static File cacheDir() {
        return new File(AdTool.getAdTool().getContext().getCacheDir(), "video_cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || AdTool.getAdTool().getContext() == null) return url;
        File file = VideoCache.fileFor(cacheDir(), url);
        return file.exists() ? file.toURI().toString() : url;
    }
}
