package app.support;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public abstract class PriorityThreadFactory implements ThreadFactory {

    /**
     * Create a new thread, setting the thread priority to designated
     *
     * @param name Thread name
     * @param threadPriority Thread priority level,
     * @param runnable Runnable to execute
     *
     * @return new Thread
     */
    public static Thread newPriorityThread(String name, final int threadPriority,
                                           Runnable runnable) {
        return new Thread(runnable, "ThreadPriorityFactory-" + name) {
            public void run() {
                int priority = threadPriority;
                if (threadPriority > Process.THREAD_PRIORITY_LOWEST) {
                    priority = Process.THREAD_PRIORITY_LOWEST;
                } else if (threadPriority < Process.THREAD_PRIORITY_FOREGROUND) {
                    priority = Process.THREAD_PRIORITY_FOREGROUND;
                }
                Process.setThreadPriority(priority);

                super.run();
            }
        };
    }

    public static Thread newThread(String name, Runnable runnable) {
        return newPriorityThread(name, Process.THREAD_PRIORITY_BACKGROUND, runnable);
    }
}
