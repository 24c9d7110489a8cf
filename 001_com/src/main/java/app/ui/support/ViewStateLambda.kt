/*
 * Runs an action on a ViewFactoryHolder, chosen by the action code fixed at construction. Action 0
 * saves the hierarchy state of holder.S into a new SparseArray and returns that array. Every other
 * code goes through runBlock and returns Unit.
 */
package app.ui.support

import android.os.Parcelable
import android.util.SparseArray
import android.view.View

import androidx.compose.ui.viewinterop.ViewFactoryHolder

import kotlin.jvm.internal.Lambda

/**
 * Saves the hierarchy state of the held view, or runs its release, reset or update block, depending on [action].
 */
class ViewStateLambda(
    @JvmField val holder: ViewFactoryHolder<View>,
    @JvmField val action: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (action) {
        0 -> {
            val array = SparseArray<Parcelable>()
            holder.S.saveHierarchyState(array)
            array
        }

        1 -> {
            runBlock()
            Unit
        }

        2 -> {
            runBlock()
            Unit
        }

        else -> {
            runBlock()
            Unit
        }
    }

    /**
     * Code 1 passes holder.S to the release block and then calls ViewFactoryHolder.l with the
     * holder, in that order. Code 2 uses the reset block, and every other code uses the update
     * block, so calling runBlock directly with action 0 runs the update block.
     */
    fun runBlock() {
        val holder = this.holder
        when (action) {
            1 -> {
                val view = holder.S
                holder.releaseBlock.invoke(view)
                ViewFactoryHolder.l(holder)
            }

            2 -> {
                val view = holder.S
                holder.resetBlock.invoke(view)
            }

            else -> {
                val view = holder.S
                holder.updateBlock.invoke(view)
            }
        }
    }
}
