/*
 * Computes calendar-day gaps and remaining seconds for time limits, then formats durations as
 * Chinese hour, minute and second text. calculateRemainingSeconds picks one of four rules by key,
 * and most rules measure against AppState.getServerTime() rather than the device clock. Each
 * method catches its own parsing or arithmetic errors, logs them and returns 0 or false, so
 * callers cannot tell an error from a real zero result.
 */
package app.sdk;

import app.config.AppState;
import app.support.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerUtils {
    private static final String TAG = "TimerUtils";

    /**
     * Both instants are truncated to local midnight before subtracting, so the result counts
     * calendar-day boundaries: 23:00 one day to 01:00 the next gives 1. A null currentTime fails
     * on unboxing and is caught, giving 0.
     */
    public static int calculateDaysBetween(String serverTimeStr, Long currentTime) {
        if (serverTimeStr == null || serverTimeStr.isEmpty()) {
            return 0;
        }

        try {
            long serverTime = parseServerTime(serverTimeStr);

            Calendar serverCal = Calendar.getInstance();
            serverCal.setTimeInMillis(serverTime);
            serverCal.set(Calendar.HOUR_OF_DAY, 0);
            serverCal.set(Calendar.MINUTE, 0);
            serverCal.set(Calendar.SECOND, 0);
            serverCal.set(Calendar.MILLISECOND, 0);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(currentTime);
            nowCal.set(Calendar.HOUR_OF_DAY, 0);
            nowCal.set(Calendar.MINUTE, 0);
            nowCal.set(Calendar.SECOND, 0);
            nowCal.set(Calendar.MILLISECOND, 0);

            long diffMs = nowCal.getTimeInMillis() - serverCal.getTimeInMillis();
            // Integer division truncates, and a current time earlier than the server time gives a
            // negative count.
            return (int) (diffMs / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "calculateDaysBetween error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the time left until triggerTimestamp plus the configured seconds: a value of "600"
     * triggered 100 s ago gives 500, and once the limit has expired the result goes negative.
     */
    public static int calculateDelayRemainingSeconds(String timeLimitValue, long triggerTimestamp) {
        try {
            int delaySeconds = Integer.parseInt(timeLimitValue);
            long triggerTime = triggerTimestamp;
            long expiryTime = triggerTime + delaySeconds * 1000L;
            long now = AppState.getServerTime();
            return (int) ((expiryTime - now) / 1000L);
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "calculateDelayRemainingSeconds error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Expects clock times of the form "H[:mm]-H[:mm]", read in the default time zone; the current
     * time counts its seconds, but the bounds have only hours and minutes. For "08:00-22:00",
     * 07:30 returns 1800 until the start, any time inside the window returns 0, and 23:00 returns
     * 79200 - 82800 = -3600.
     */
    public static int calculateRangeRemainingSeconds(String timeRangeValue) {
        try {
            String[] parts = timeRangeValue.split("-");
            if (parts.length != 2) return 0;

            String startStr = parts[0].trim();
            String endStr = parts[1].trim();

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(AppState.getServerTime());
            int nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600
                    + now.get(Calendar.MINUTE) * 60
                    + now.get(Calendar.SECOND);

            String[] startParts = startStr.split(":");
            int startSeconds = Integer.parseInt(startParts[0]) * 3600
                    + (startParts.length > 1 ? Integer.parseInt(startParts[1]) : 0) * 60;

            String[] endParts = endStr.split(":");
            int endSeconds = Integer.parseInt(endParts[0]) * 3600
                    + (endParts.length > 1 ? Integer.parseInt(endParts[1]) : 0) * 60;

            if (nowSeconds < startSeconds) {
                return startSeconds - nowSeconds;
            } else if (nowSeconds < endSeconds) {
                return 0;
            } else {
                return endSeconds - nowSeconds;
            }
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "calculateRangeRemainingSeconds error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Null arguments or an unknown key return 0, the same value the rules return for an active
     * range or an error.
     */
    public static int calculateRemainingSeconds(String timeLimitKey, String timeLimitValue, long triggerTimestamp) {
        if (timeLimitKey == null || timeLimitValue == null) {
            return 0;
        }
        switch (timeLimitKey) {
            case "sum":
                return calculateSumRemainingSeconds(timeLimitValue, triggerTimestamp);
            case "delay":
                return calculateDelayRemainingSeconds(timeLimitValue, triggerTimestamp);
            case "skip":
                return calculateSkipRemainingSeconds(timeLimitValue, triggerTimestamp);
            case "range":
                return calculateRangeRemainingSeconds(timeLimitValue);
            default:
                return 0;
        }
    }

    public static int calculateSkipRemainingSeconds(String timeLimitValue, long triggerTimestamp) {
        try {
            // A period of 0 throws ArithmeticException at the division below, which the catch
            // turns into 0.
            int periodSeconds = Integer.parseInt(timeLimitValue);

            Calendar triggerCal = Calendar.getInstance();
            triggerCal.setTimeInMillis(triggerTimestamp);
            int secondsOfDay = triggerCal.get(Calendar.HOUR_OF_DAY) * 3600
                    + triggerCal.get(Calendar.MINUTE) * 60
                    + triggerCal.get(Calendar.SECOND);

            // Rounds up to the next period boundary strictly after the trigger's time of day:
            // period 3600 at 10:20:00 gives 37200 / 3600 + 1 = 11, so 11:00, and a trigger at
            // exactly 10:00:00 also gives 11:00.
            int periodsElapsed = secondsOfDay / periodSeconds + 1;
            int nextTriggerSeconds = periodsElapsed * periodSeconds;

            Calendar nextCal = Calendar.getInstance();
            nextCal.setTimeInMillis(triggerTimestamp);
            nextCal.set(Calendar.HOUR_OF_DAY, 0);
            nextCal.set(Calendar.MINUTE, 0);
            nextCal.set(Calendar.SECOND, 0);
            nextCal.set(Calendar.MILLISECOND, 0);
            // Counting from the trigger day's midnight lets a boundary past 24:00 roll over into
            // the next day.
            nextCal.add(Calendar.SECOND, nextTriggerSeconds);

            long now = AppState.getServerTime();
            return (int) ((nextCal.getTimeInMillis() - now) / 1000L);
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "calculateSkipRemainingSeconds error: " + e.getMessage());
            return 0;
        }
    }

    public static int calculateSumRemainingSeconds(String timeLimitValue, long firstTriggerTimestamp) {
        try {
            int totalSeconds = Integer.parseInt(timeLimitValue);
            // A zero timestamp means the limit has not started, so the whole allowance remains.
            // Otherwise elapsed time is subtracted and the result is clamped at 0: 3600 total
            // after 1200 s gives 2400.
            if (firstTriggerTimestamp == 0) {
                return totalSeconds;
            }
            long elapsed = (AppState.getServerTime() - firstTriggerTimestamp) / 1000;
            return Math.max(totalSeconds - (int) elapsed, 0);
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "calculateSumRemainingSeconds error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Below an hour it shows minutes, adding seconds only when they are nonzero. From an hour up
     * it drops zero parts, so 3725 gives 1时2分钟5秒 and 3600 gives 1时. Inputs below 60, negatives
     * included, are printed as plain seconds.
     */
    public static String formatDuration(int totalSeconds) {
        if (totalSeconds < SECONDS_PER_MINUTE) {
            return totalSeconds + "秒";
        }

        int minutes = totalSeconds / SECONDS_PER_MINUTE;
        int seconds = totalSeconds % SECONDS_PER_MINUTE;

        if (minutes < MINUTES_PER_HOUR) {
            if (seconds == 0) {
                return minutes + "分钟";
            }
            return minutes + "分钟" + seconds + "秒";
        }

        int hours = minutes / MINUTES_PER_HOUR;
        int remainingMinutes = minutes % MINUTES_PER_HOUR;

        StringBuilder result = new StringBuilder();
        if (hours > 0) {
            result.append(hours).append("时");
        }
        if (remainingMinutes > 0) {
            result.append(remainingMinutes).append("分钟");
        }
        if (seconds > 0) {
            result.append(seconds).append("秒");
        }

        return result.toString();
    }

    /**
     * Never switches to hours: 3725 gives 62分钟5秒.
     */
    public static String formatShortDuration(int totalSeconds) {
        if (totalSeconds < SECONDS_PER_MINUTE) {
            return totalSeconds + "秒";
        }
        int minutes = totalSeconds / SECONDS_PER_MINUTE;
        int seconds = totalSeconds % SECONDS_PER_MINUTE;
        if (seconds == 0) {
            return minutes + "分钟";
        }
        return minutes + "分钟" + seconds + "秒";
    }

    public static boolean isSameDay(String serverTimeStr, Long currentTime) {
        if (serverTimeStr == null || serverTimeStr.isEmpty()) {
            return false;
        }

        try {
            // Strings longer than 10 characters are read as date and time, shorter ones as a date
            // only; the check then compares year and day of year in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    serverTimeStr.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
            Date date = dateFormat.parse(serverTimeStr);
            if (date == null) {
                return false;
            }

            Calendar serverCal = Calendar.getInstance();
            serverCal.setTime(date);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(currentTime);

            return serverCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                    && serverCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "isSameDay error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Accepts only the full date-time pattern; a null, empty or unparseable string falls back to
     * the current server time.
     */
    public static long parseServerTime(String serverTimeStr) {
        if (serverTimeStr == null || serverTimeStr.isEmpty()) {
            return AppState.getServerTime();
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(serverTimeStr);
            return date != null ? date.getTime() : AppState.getServerTime();
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, "parseServerTime error: " + e.getMessage());
            return AppState.getServerTime();
        }
    }

    private static final int MINUTES_PER_HOUR = 60;
    private static final int SECONDS_PER_MINUTE = 60;
}
