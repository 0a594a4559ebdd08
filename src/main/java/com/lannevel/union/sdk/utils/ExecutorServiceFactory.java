/*
 * Caches fixed-size thread pools by a string key, so callers asking for the same size, or the same
 * slot and size, share one pool.
 */
package com.lannevel.union.sdk.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools: one per size, and one per slot.
 */
public class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    private static ExecutorService pool(String key, int size) {
        // computeIfAbsent builds a pool only once per key, even under concurrent calls, and a size
        // below 1 becomes 1 because newFixedThreadPool rejects 0.
        return pools.computeIfAbsent(key, k -> Executors.newFixedThreadPool(Math.max(size, 1), new NamedThreadFactory("union-" + k)));
    }

    public static ExecutorService getThreadPool(int size) {
        // The "n" prefix keeps these keys apart from slot keys, for example "n4" against "12-4".
        return pool("n" + size, size);
    }

    public static ExecutorService getThreadPool(long slotId, int size) {
        return pool(slotId + "-" + size, size);
    }

    public static ExecutorService getThreadPool(long slotId) {
        return getThreadPool(slotId, 4);
    }

    /**
     * Builds a 4-thread pool ahead of time for each slot.
     */
    public static void createThreadPool(List<Long> slotIds) {
        for (Long slotId : slotIds) getThreadPool(slotId);
    }
}
