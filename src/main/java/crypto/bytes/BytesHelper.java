package crypto.bytes;

import t9.g0;
import t9.i0_2;
import t9.r_2;
import t9.t_2;

import tb.c_2;
import tb.h_2;

import ub.d_2;

public class BytesHelper {

    public static String toHexString(byte[] b) {
        return new c_2(b).toString();
    }

    /**
     * Only the first a.length bytes are compared, so a longer b with a matching prefix counts as
     * equal: {1,2} against {1,2,3} returns true.
     */
    public static boolean constantTimeAreEqual(byte[] a, byte[] b)
    {
        // too short: still do a full comparison, then report unequal
        if (b.length < a.length) {
            return !constantTimeAreEqual(a, a);
        }
        // no early exit, so the running time does not depend on where the arrays differ
        int nonEqual = 0;
        for (int i = 0; i != a.length; i++) {
            nonEqual |= (a[i] ^ b[i]);
        }
        return nonEqual == 0;
    }

    public static String describeKey(String name, String algPress, t9.a_2 key) {
        StringBuffer sb = new StringBuffer();
        String nl = h_2.d();
        byte[] pubData;
        if (key instanceof i0_2) {
            pubData = ((i0_2) key).c();
        } else if (key instanceof t_2) {
            pubData = ((t_2) key).c();
        } else if (key instanceof g0) {
            pubData = ((g0) key).c();
        } else {
            // Every other key type lands on this cast and throws ClassCastException. A null key
            // passes the cast and then fails with NullPointerException on the call.
            pubData = ((r_2) key).c();
        }
        sb.append(algPress).append(" ").append(name).append(" [").append(BytesHelper.toHexString(pubData)).append("]").append(nl)
                .append("    public data: ").append(d_2.d(pubData)).append(nl);
        return sb.toString();
    }

}
