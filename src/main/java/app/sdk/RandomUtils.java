package app.sdk;

import java.util.Random;

public class RandomUtils {
    public static int randomInt(int min, int max) {
        // max must not be less than min, otherwise nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }
}
