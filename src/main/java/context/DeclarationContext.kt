/*
 * Context that holds a callable descriptor and hands its receiver type and optional holder to
 * BaseContext; toString shows the descriptor alone.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: CallableDescriptor,
    receiverType: KotlinType,
    contextHolder: ContextHolder?
) : BaseContext(receiverType, contextHolder) {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
