package crypto.params;

public class ByteArrayParams extends t9.a_2 {
    /**
     * Public as in ShortArrayParams, so the stored array is reachable without getBytes.
     */
    public final byte[] bytes;

    public ByteArrayParams(byte[] bytes)
    {
        super(false);
        this.bytes = tb.a_2.e(bytes);
    }

    public byte[] getBytes() {
        return tb.a_2.e(bytes);
    }
}
