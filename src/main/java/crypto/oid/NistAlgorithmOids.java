package crypto.oid;

import u8.n_2;

public interface NistAlgorithmOids {
	/**
	 * Interface fields are implicitly public static final and are initialized top to bottom. Each
	 * parent arc must therefore be declared above every constant built from it.
	 */
	n_2 nistAlgorithms = new n_2("2.16.840.1.101.3.4");

    /**
     * Hash arcs follow registration order, not digest size. sha224 is 4, after sha512 at 3, and
     * the HMAC-SHA3 entries continue at 13 through 16.
     */
    n_2 hashAlgorithms = nistAlgorithms.r("2");

	n_2 sha256 = hashAlgorithms.r("1");
	n_2 sha384 = hashAlgorithms.r("2");
	n_2 sha512 = hashAlgorithms.r("3");
	n_2 sha224 = hashAlgorithms.r("4");
	n_2 sha512_224 = hashAlgorithms.r("5");
	n_2 sha512_256 = hashAlgorithms.r("6");
	n_2 sha3_224 = hashAlgorithms.r("7");
	n_2 sha3_256 = hashAlgorithms.r("8");
	n_2 sha3_384 = hashAlgorithms.r("9");
	n_2 sha3_512 = hashAlgorithms.r("10");
	n_2 shake128 = hashAlgorithms.r("11");
	n_2 shake256 = hashAlgorithms.r("12");
	n_2 hmacSha3_224 = hashAlgorithms.r("13");
	n_2 hmacSha3_256 = hashAlgorithms.r("14");
	n_2 hmacSha3_384 = hashAlgorithms.r("15");
	n_2 hmacSha3_512 = hashAlgorithms.r("16");

    /**
     * AES arcs step by 20 per key size, with the same mode order in each group. 128-bit starts at
     * 1, 192-bit at 21 and 256-bit at 41, so GCM is 7, 27 and 47.
     */
    n_2 aesAlgorithms = nistAlgorithms.r("1");

	n_2 aes128Ecb = aesAlgorithms.r("1");
	n_2 aes128Cbc = aesAlgorithms.r("2");
	n_2 aes128Ofb = aesAlgorithms.r("3");
	n_2 aes128Cfb = aesAlgorithms.r("4");
	n_2 aes128Wrap = aesAlgorithms.r("5");
	n_2 aes128WrapPad = aesAlgorithms.r("6");
	n_2 aes128Gcm = aesAlgorithms.r("7");
	n_2 aes128Ccm = aesAlgorithms.r("8");

	n_2 aes192Ecb = aesAlgorithms.r("21");
	n_2 aes192Cbc = aesAlgorithms.r("22");
	n_2 aes192Ofb = aesAlgorithms.r("23");
	n_2 aes192Cfb = aesAlgorithms.r("24");
	n_2 aes192Wrap = aesAlgorithms.r("25");
	n_2 aes192WrapPad = aesAlgorithms.r("26");
	n_2 aes192Gcm = aesAlgorithms.r("27");
	n_2 aes192Ccm = aesAlgorithms.r("28");

	n_2 aes256Ecb = aesAlgorithms.r("41");
	n_2 aes256Cbc = aesAlgorithms.r("42");
	n_2 aes256Ofb = aesAlgorithms.r("43");
	n_2 aes256Cfb = aesAlgorithms.r("44");
	n_2 aes256Wrap = aesAlgorithms.r("45");
	n_2 aes256WrapPad = aesAlgorithms.r("46");
	n_2 aes256Gcm = aesAlgorithms.r("47");
	n_2 aes256Ccm = aesAlgorithms.r("48");

    n_2 dsaAlgorithms = nistAlgorithms.r("3");
    /**
     * Same reference as dsaAlgorithms, so the sixteen entries below hang off arc 3 and not a
     * separate branch.
     */
    n_2 dsaWithSha2Algorithms = dsaAlgorithms;

	n_2 dsaWithSha2_1 = dsaWithSha2Algorithms.r("1");
	n_2 dsaWithSha2_2 = dsaWithSha2Algorithms.r("2");
	n_2 dsaWithSha2_3 = dsaWithSha2Algorithms.r("3");
	n_2 dsaWithSha2_4 = dsaWithSha2Algorithms.r("4");
	n_2 dsaWithSha2_5 = dsaWithSha2Algorithms.r("5");
	n_2 dsaWithSha2_6 = dsaWithSha2Algorithms.r("6");
	n_2 dsaWithSha2_7 = dsaWithSha2Algorithms.r("7");
	n_2 dsaWithSha2_8 = dsaWithSha2Algorithms.r("8");
	n_2 dsaWithSha2_9 = dsaWithSha2Algorithms.r("9");
    n_2 dsaWithSha2_10 = dsaWithSha2Algorithms.r("10");
    n_2 dsaWithSha2_11 = dsaWithSha2Algorithms.r("11");
    n_2 dsaWithSha2_12 = dsaWithSha2Algorithms.r("12");
    n_2 dsaWithSha2_13 = dsaWithSha2Algorithms.r("13");
    n_2 dsaWithSha2_14 = dsaWithSha2Algorithms.r("14");
    n_2 dsaWithSha2_15 = dsaWithSha2Algorithms.r("15");
    n_2 dsaWithSha2_16 = dsaWithSha2Algorithms.r("16");
}
