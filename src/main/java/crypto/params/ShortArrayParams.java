/*
 * Holds a short array as a private key parameter (super(true)), copying it when constructed and
 * again on every getShorts call.
 */
package crypto.params;

public class ShortArrayParams extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public final short[] shorts;

    public ShortArrayParams(short[] _shorts)
    {
        super(true);
        this.shorts = org.bouncycastle.util.Arrays.clone(_shorts);
    }

    public short[] getShorts()
    {
        return org.bouncycastle.util.Arrays.clone(shorts);
    }

}
