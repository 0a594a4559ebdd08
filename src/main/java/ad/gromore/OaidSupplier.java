/*
 * Supplies the OAID by reading it from GlobalConfig each time get is called.
 */
package ad.gromore;

import com.lannevel.adx.sdk.base.GlobalConfig;

import supplier.ValueSupplier;

public final class OaidSupplier implements ValueSupplier {

    @Override
    public final String get() {
        return GlobalConfig.getOAID();
    }
}
