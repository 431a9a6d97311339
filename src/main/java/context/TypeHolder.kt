package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * A class with its default type.
 */
interface TypeHolder {
    val classDescriptor: ClassDescriptor
    val defaultType: SimpleType
}
