package crypto.params;

public class ShortArrayParams extends t9.a_2 {
    /**
     * The field is public, so callers can reach the stored array without going through getShorts.
     */
    public final short[] shorts;

    public ShortArrayParams(short[] _shorts)
    {
        super(true);
        this.shorts = tb.a_2.i(_shorts);
    }

    public short[] getShorts()
    {
        return tb.a_2.i(shorts);
    }

}
