/*
 * Supplies random values from the calling thread's ThreadLocalRandom.
 */
package app.random;

import checks.Preconditions;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

/**
 * Implementation of [RandomSource] using [ThreadLocalRandom] to provide random values.
 */
public final class ThreadLocalRandomSource extends RandomSource {

    @Override
    public long nextLong2(long value, long bound) {
        // Returns a value in [value, bound); ThreadLocalRandom throws IllegalArgumentException
        // when value is not less than bound.
        return ThreadLocalRandom.current().nextLong(value, bound);
    }
    @Override
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Preconditions.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
