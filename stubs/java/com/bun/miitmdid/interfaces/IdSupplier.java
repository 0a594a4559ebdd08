// Stand-in for the MSA OAID SDK (not served; its native code cannot load): the ids a device supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
