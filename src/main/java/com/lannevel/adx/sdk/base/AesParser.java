package com.lannevel.adx.sdk.base;

/**
 * Stand-in for the wire decryption of the ad exchange's payloads: leaves the data as it is.
 */
public class AesParser {
    public static String decrypt(String data) {
        return data;
    }
}
