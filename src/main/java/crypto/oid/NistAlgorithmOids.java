/*
 * Declares a fixed tree of ASN.1 object identifiers as interface constants, all hanging off one
 * root arc. Three group arcs branch from the root, one of them under a second name. Every leaf
 * constant is built by appending one more arc to its group, so changing a group's value moves
 * every constant below it.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Fields of an interface are implicitly public, static and final, so each one is a shared constant
 * that can be reached as NistAlgorithmOids.name without implementing the interface.
 */
public interface NistAlgorithmOids {
	/**
	 * Must stay above every field that uses it: interface field initialisers run top to bottom,
	 * and a forward reference by simple name would not compile.
	 */
	ASN1ObjectIdentifier nistAlgorithms = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");

    /**
     * branch appends one arc, so this is the root followed by .2. Each hash leaf adds one more
     * arc; for example, sha256 is the root followed by .2.1.
     */
    ASN1ObjectIdentifier hashAlgorithms = nistAlgorithms.branch("2");

	/**
	 * Arcs 1 to 16 in this group are consecutive, one per constant, with no gaps or repeats.
	 */
	ASN1ObjectIdentifier sha256 = hashAlgorithms.branch("1");
	ASN1ObjectIdentifier sha384 = hashAlgorithms.branch("2");
	ASN1ObjectIdentifier sha512 = hashAlgorithms.branch("3");
	ASN1ObjectIdentifier sha224 = hashAlgorithms.branch("4");
	ASN1ObjectIdentifier sha512_224 = hashAlgorithms.branch("5");
	ASN1ObjectIdentifier sha512_256 = hashAlgorithms.branch("6");
	ASN1ObjectIdentifier sha3_224 = hashAlgorithms.branch("7");
	ASN1ObjectIdentifier sha3_256 = hashAlgorithms.branch("8");
	ASN1ObjectIdentifier sha3_384 = hashAlgorithms.branch("9");
	ASN1ObjectIdentifier sha3_512 = hashAlgorithms.branch("10");
	ASN1ObjectIdentifier shake128 = hashAlgorithms.branch("11");
	ASN1ObjectIdentifier shake256 = hashAlgorithms.branch("12");
	ASN1ObjectIdentifier hmacSha3_224 = hashAlgorithms.branch("13");
	ASN1ObjectIdentifier hmacSha3_256 = hashAlgorithms.branch("14");
	ASN1ObjectIdentifier hmacSha3_384 = hashAlgorithms.branch("15");
	ASN1ObjectIdentifier hmacSha3_512 = hashAlgorithms.branch("16");

    /**
     * AES arcs step by 20 per key size, with the same mode order in each group. 128-bit starts at
     * 1, 192-bit at 21 and 256-bit at 41, so GCM is 6, 26 and 46.
     */
    ASN1ObjectIdentifier aesAlgorithms = nistAlgorithms.branch("1");

	ASN1ObjectIdentifier aes128Ecb = aesAlgorithms.branch("1");
	ASN1ObjectIdentifier aes128Cbc = aesAlgorithms.branch("2");
	ASN1ObjectIdentifier aes128Ofb = aesAlgorithms.branch("3");
	ASN1ObjectIdentifier aes128Cfb = aesAlgorithms.branch("4");
	ASN1ObjectIdentifier aes128Wrap = aesAlgorithms.branch("5");
	/**
	 * Declared out of numeric order: WrapPad uses arc 8 while Gcm and Ccm take 6 and 7, so source
	 * order is not arc order. The same pattern repeats at 28 and 48.
	 */
	ASN1ObjectIdentifier aes128WrapPad = aesAlgorithms.branch("8");
	ASN1ObjectIdentifier aes128Gcm = aesAlgorithms.branch("6");
	ASN1ObjectIdentifier aes128Ccm = aesAlgorithms.branch("7");

	ASN1ObjectIdentifier aes192Ecb = aesAlgorithms.branch("21");
	ASN1ObjectIdentifier aes192Cbc = aesAlgorithms.branch("22");
	ASN1ObjectIdentifier aes192Ofb = aesAlgorithms.branch("23");
	ASN1ObjectIdentifier aes192Cfb = aesAlgorithms.branch("24");
	ASN1ObjectIdentifier aes192Wrap = aesAlgorithms.branch("25");
	ASN1ObjectIdentifier aes192WrapPad = aesAlgorithms.branch("28");
	ASN1ObjectIdentifier aes192Gcm = aesAlgorithms.branch("26");
	ASN1ObjectIdentifier aes192Ccm = aesAlgorithms.branch("27");

	ASN1ObjectIdentifier aes256Ecb = aesAlgorithms.branch("41");
	ASN1ObjectIdentifier aes256Cbc = aesAlgorithms.branch("42");
	ASN1ObjectIdentifier aes256Ofb = aesAlgorithms.branch("43");
	ASN1ObjectIdentifier aes256Cfb = aesAlgorithms.branch("44");
	ASN1ObjectIdentifier aes256Wrap = aesAlgorithms.branch("45");
	ASN1ObjectIdentifier aes256WrapPad = aesAlgorithms.branch("48");
	ASN1ObjectIdentifier aes256Gcm = aesAlgorithms.branch("46");
	ASN1ObjectIdentifier aes256Ccm = aesAlgorithms.branch("47");

    ASN1ObjectIdentifier dsaAlgorithms = nistAlgorithms.branch("3");
    /**
     * A second name for the same object, not a new arc, so dsaWithSha2_1 equals
     * dsaAlgorithms.branch("1").
     */
    ASN1ObjectIdentifier dsaWithSha2Algorithms = dsaAlgorithms;

	/**
	 * Sixteen numbered leaves with arcs 1 to 16, where each constant's suffix equals its arc.
	 */
	ASN1ObjectIdentifier dsaWithSha2_1 = dsaWithSha2Algorithms.branch("1");
	ASN1ObjectIdentifier dsaWithSha2_2 = dsaWithSha2Algorithms.branch("2");
	ASN1ObjectIdentifier dsaWithSha2_3 = dsaWithSha2Algorithms.branch("3");
	ASN1ObjectIdentifier dsaWithSha2_4 = dsaWithSha2Algorithms.branch("4");
	ASN1ObjectIdentifier dsaWithSha2_5 = dsaWithSha2Algorithms.branch("5");
	ASN1ObjectIdentifier dsaWithSha2_6 = dsaWithSha2Algorithms.branch("6");
	ASN1ObjectIdentifier dsaWithSha2_7 = dsaWithSha2Algorithms.branch("7");
	ASN1ObjectIdentifier dsaWithSha2_8 = dsaWithSha2Algorithms.branch("8");
	ASN1ObjectIdentifier dsaWithSha2_9 = dsaWithSha2Algorithms.branch("9");
    ASN1ObjectIdentifier dsaWithSha2_10 = dsaWithSha2Algorithms.branch("10");
    ASN1ObjectIdentifier dsaWithSha2_11 = dsaWithSha2Algorithms.branch("11");
    ASN1ObjectIdentifier dsaWithSha2_12 = dsaWithSha2Algorithms.branch("12");
    ASN1ObjectIdentifier dsaWithSha2_13 = dsaWithSha2Algorithms.branch("13");
    ASN1ObjectIdentifier dsaWithSha2_14 = dsaWithSha2Algorithms.branch("14");
    ASN1ObjectIdentifier dsaWithSha2_15 = dsaWithSha2Algorithms.branch("15");
    ASN1ObjectIdentifier dsaWithSha2_16 = dsaWithSha2Algorithms.branch("16");
}
