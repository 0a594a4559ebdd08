// Stand-in for the GDT ad SDK (not served): requested ad size (accepted, not used).
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
