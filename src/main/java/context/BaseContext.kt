package context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A receiver of the given type, with the holder that it came from.
 */
abstract class BaseContext(
    val type: KotlinType,
    val contextHolder: ContextHolder?
)
