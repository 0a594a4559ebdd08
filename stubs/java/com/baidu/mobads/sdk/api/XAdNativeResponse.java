// Stand-in for the Baidu mobads SDK (not served): the SDK's concrete feed response.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    public void setAdDislikeListener(AdDislikeListener listener) {
    }
}
