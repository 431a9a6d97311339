package compat.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * A kotlin.random.Random over the JDK's ThreadLocalRandom. Written here because kotlin-stdlib's
 * own PlatformThreadLocalRandom is internal.
 */
class PlatformThreadLocalRandom : Random() {
    private val random: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextBits(bitCount: Int): Int =
        random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextLong(): Long = random.nextLong()

    override fun nextDouble(): Double = random.nextDouble()
}
