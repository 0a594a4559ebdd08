/*
 * Builds string parameter maps for app launch, page entry and page leave events and hands each one
 * to ReportHandler.onCoreEvent under a fixed event name. Each call creates a fresh map, so the
 * three methods share no state.
 */
package analytics;

import com.lannevel.adx.sdk.tracker.ReportHandler;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * 应用启动上报
     */
    public static void reportAppLaunch() {
        Map<String, String> params = new HashMap<>();
        // Launch carries no parameters, so an empty map is passed rather than null.
        ReportHandler.onCoreEvent("app_launch", params);
    }

    /**
     * 进入页面上报
     *
     * @param pageId 页面id
     */
    public static void reportPageEntry(String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        ReportHandler.onCoreEvent("b_entry_page", params);
    }

    /**
     * 离开页面上报
     *
     * @param pageId 页面id
     * @param dura   存在时长
     */
    public static void reportPageLeave(String pageId, long dura) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        // The duration is sent as its decimal text, so 1500 becomes "1500"; the unit is whatever
        // the caller passes.
        params.put("duration", String.valueOf(dura));
        ReportHandler.onCoreEvent("b_leave_page", params);
    }
}
