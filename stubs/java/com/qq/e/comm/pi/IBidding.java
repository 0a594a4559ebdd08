// Stand-in for the GDT ad SDK (not served): bidding members every ad shares; the price is GlobalSetting.ecpm, notices are dropped.
package com.qq.e.comm.pi;

import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;

public interface IBidding {
    default int getECPM() {
        return GlobalSetting.ecpm;
    }

    default String getECPMLevel() {
        return String.valueOf(GlobalSetting.ecpm);
    }

    default void sendWinNotification(int price) {
    }

    default void sendWinNotification(Map<String, Object> map) {
    }

    default void sendLossNotification(int price, int reason, String adnId) {
    }

    default void sendLossNotification(Map<String, Object> map) {
    }
}
