/*
 * Picks random whole numbers in a closed range.
 */
package com.belvalix.betterfly.util;

import java.util.Random;

public class Utility {

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomScore(int min, int max) {
        // With min 3 and max 5 this is nextInt(3), which gives 0 to 2, shifted to 3 to 5.
        return min + new Random().nextInt(max - min + 1);
    }
}
