/*
 * Holds a byte array as a public key parameter (super(false)), copying it on construction and on
 * each getBytes call.
 */
package crypto.params;

public class ByteArrayParams extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public final byte[] bytes;

    public ByteArrayParams(byte[] bytes)
    {
        super(false);
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }

    public byte[] getBytes() {
        return org.bouncycastle.util.Arrays.clone(bytes);
    }
}
