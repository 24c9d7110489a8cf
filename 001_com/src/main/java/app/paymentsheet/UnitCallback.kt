package app.paymentsheet

import app.layout.LayoutEvent
import kotlin.jvm.internal.Lambda

/** A callback that does nothing */
@Suppress("EmptyFunctionBlock")
object UnitCallback : Lambda<Unit>(1), (LayoutEvent) -> Unit {

    /**
     * Every event is discarded, so invoking this has no effect.
     */
    override fun invoke(it: LayoutEvent) { }
}
