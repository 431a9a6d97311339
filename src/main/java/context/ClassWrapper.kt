package context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.h0_2

open class ClassWrapper(
    final override val classDescriptor: d_2,
    outer: ClassWrapper?
) : ContextHolder, TypeHolder {

    // Without an explicit outer wrapper this instance is its own outer
    val outer: ClassWrapper = outer ?: this

    /**
     * Same reference as classDescriptor.
     */
    val ownDescriptor: d_2 = classDescriptor

    override val defaultType: h0_2
        get() = classDescriptor.n()

    /**
     * Equality and hash use only the class descriptor, so wrappers with different outers compare
     * equal.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassWrapper)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{$defaultType}"
    }
}
