// Stand-in for the MSA OAID SDK (not served; its native code cannot load): ids of an unsupported device: the OAID is empty.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public String getOAID() {
        return "";
    }
}
