package util;

import com.lannevel.adx.sdk.AdTool;

import java.io.File;

import cache.VideoCache;

/**
 * Starts the download of a video into the cache before it is played.
 */
public class VideoPreloader {
    private static final VideoPreloader INSTANCE = new VideoPreloader();

    public static VideoPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(String url) {
        if (url == null || !url.startsWith("http") || AdTool.getAdTool().getContext() == null) return;
        new Thread(new VideoCache.CacheVideoTask(VideoCacheProxy.cacheDir(), url)).start();
    }
}
