/*
 * Wraps a class descriptor with a link to an outer wrapper and exposes it as both ContextHolder
 * and TypeHolder, with defaultType read from the descriptor.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassWrapper(
    final override val classDescriptor: ClassDescriptor,
    outer: ClassWrapper?
) : ContextHolder, TypeHolder {

    // Without an explicit outer wrapper this instance is its own outer
    val outer: ClassWrapper = outer ?: this

    val ownDescriptor: ClassDescriptor = classDescriptor

    override val defaultType: SimpleType
        get() = classDescriptor.defaultType

    /**
     * Equality and hashCode use only classDescriptor, so wrappers with different outer values are
     * still equal, and comparing with any non-ClassWrapper gives false.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassWrapper)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{$defaultType}"
    }
}
