package context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.b0_2

/**
 * Renders the inherited type followed by the class descriptor.
 */
class ClassContext(
    val classDescriptor: d_2,
    receiverType: b0_2,
    contextHolder: ContextHolder?
) : BaseContext(receiverType, contextHolder) {

    override fun toString(): String {
        return "${type}: Ctx { ${classDescriptor} }"
    }
}
