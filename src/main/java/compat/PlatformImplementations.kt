package compat

import kotlin.random.Random

/**
 * Platform base that compat/ builds on: how a suppressed exception is attached, and which Random
 * the platform uses. Written here because kotlin-stdlib's own PlatformImplementations is internal.
 * This base attaches nothing and uses Kotlin's default Random.
 */
open class PlatformImplementations {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {}

    open fun createRandom(): Random = Random.Default
}
