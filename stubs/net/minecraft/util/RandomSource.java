// Stand-in for Minecraft 1.20.1 (net.minecraft.util.RandomSource): random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Vanilla also offers forking, reseeding, floats and Gaussians; here only three draws exist.
 */
public interface RandomSource {
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }

    int m_188503_(int bound);

    long m_188505_();

    double m_188500_();
}
