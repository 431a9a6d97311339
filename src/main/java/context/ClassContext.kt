/*
 * Context that pairs a class descriptor with the receiver type and optional holder it passes to
 * BaseContext; toString prints the inherited type first.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    contextHolder: ContextHolder?
) : BaseContext(receiverType, contextHolder) {

    override fun toString(): String {
        return "${type}: Ctx { ${classDescriptor} }"
    }
}
