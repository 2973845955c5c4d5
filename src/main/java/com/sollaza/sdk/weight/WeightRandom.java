/*
 * Picks a letter by a cumulative cut over the weights.
 */
package com.sollaza.sdk.weight;

import java.util.Random;

/**
 * Draws "A", "B" or "C" with chances in proportion to their weights.
 */
public class WeightRandom {

    private final Random random = new Random();

    /**
     * A weight of 0 is never drawn; "A" when all weights are 0.
     */
    public String getRandomForInters(int A, int B, int C) {
        int total = A + B + C;
        if (total <= 0) {
            return "A";
        }
        // Weights 1, 0, 2 give a total of 3. r = 0 is below A and gives "A"; r = 1 and r = 2 pass
        // A + B = 1 and give "C". So "C" comes about two thirds of the time and "B" never.
        int r = random.nextInt(total);
        if (r < A) {
            return "A";
        }
        return r < A + B ? "B" : "C";
    }
}
