package b0

import kotlin.random.Random

/**
 * Platform base that compat/ builds on: how a suppressed exception is attached, and which Random
 * the platform uses. This base attaches nothing and uses Kotlin's default Random.
 */
open class a {
    open fun a(cause: Throwable, exception: Throwable) {}

    open fun createRandom(): Random = Random.Default
}
