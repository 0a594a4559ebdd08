// Stand-in for the Baidu mobads SDK (not served): one dislike reason.
package com.baidu.mobads.sdk.api;

public class DislikeEvent {
    private final int dislikeType;
    private final String dislikeName;

    public DislikeEvent(int dislikeType, String dislikeName) {
        this.dislikeType = dislikeType;
        this.dislikeName = dislikeName;
    }

    public int getDislikeType() {
        return dislikeType;
    }

    public String getDislikeName() {
        return dislikeName;
    }
}
