package crypto.bytes;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;
import org.bouncycastle.util.Fingerprint;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

public class BytesHelper {

    public static String toHexString(byte[] b) {
        return new Fingerprint(b).toString();
    }

    /**
     * Arrays of different lengths are never equal, even when one is a prefix of the other:
     * {1,2} against {1,2,3} returns false.
     */
    public static boolean constantTimeAreEqual(byte[] a, byte[] b)
    {
        // lengths differ: still do a full comparison, then report unequal
        if (b.length != a.length) {
            return !constantTimeAreEqual(a, a);
        }
        // no early exit, so the running time does not depend on where the arrays differ
        int nonEqual = 0;
        for (int i = 0; i != a.length; i++) {
            nonEqual |= (a[i] ^ b[i]);
        }
        return nonEqual == 0;
    }

    public static String describeKey(String name, String algPress, AsymmetricKeyParameter key) {
        StringBuffer sb = new StringBuffer();
        String nl = Strings.lineSeparator();
        byte[] pubData;
        if (key instanceof X448PublicKeyParameters) {
            pubData = ((X448PublicKeyParameters) key).getEncoded();
        } else if (key instanceof Ed448PublicKeyParameters) {
            pubData = ((Ed448PublicKeyParameters) key).getEncoded();
        } else if (key instanceof X25519PublicKeyParameters) {
            pubData = ((X25519PublicKeyParameters) key).getEncoded();
        } else {
            // Every other key type lands on this cast and throws ClassCastException. A null key
            // passes the cast and then fails with NullPointerException on the call.
            pubData = ((Ed25519PublicKeyParameters) key).getEncoded();
        }
        sb.append(algPress).append(" ").append(name).append(" [").append(BytesHelper.toHexString(pubData)).append("]").append(nl)
                .append("    public data: ").append(Hex.toHexString(pubData)).append(nl);
        return sb.toString();
    }

}
