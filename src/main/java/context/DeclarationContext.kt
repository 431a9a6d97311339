package context

import kotlin.reflect.jvm.internal.impl.descriptors.a
import kotlin.reflect.jvm.internal.impl.types.b0_2

class DeclarationContext(
    val declarationDescriptor: a,
    receiverType: b0_2,
    contextHolder: ContextHolder?
) : BaseContext(receiverType, contextHolder) {
    /**
     * Unlike ClassContext, this text leaves out the receiver type.
     */
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
