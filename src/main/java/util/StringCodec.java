package util;

/**
 * Stand-in for the app's hidden-string decoder: decodes nothing and returns its input.
 */
public class StringCodec {
    public static String decode(String value) {
        return value;
    }
}
