/*
 * Builds a new ViewFactoryHolder from the captured context, factory, composition parent, state
 * registry, key hash and owner view on every invoke, and returns only its layoutNode.
 */
package app.ui.support

import android.content.Context
import android.view.View

import androidx.compose.ui.viewinterop.ViewFactoryHolder

import functions.OneArgFunction

import kotlin.jvm.internal.Lambda

import nodes.CancellableTask

import runtime.ComposerParentContext
import runtime.CompositionParent

import saving.StateRegistry

/**
 * Creates a [ViewFactoryHolder] for the given view factory and returns its layout node.
 */
class ViewFactoryLambda(
    @JvmField val context: Context,
    @JvmField val factory: OneArgFunction,
    parentContext: ComposerParentContext,
    @JvmField val stateRegistry: StateRegistry,
    @JvmField val compositeKeyHash: Int,
    @JvmField val ownerView: View,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The field has the wider CompositionParent type; the constructor parameter of the same name
     * only initialises it.
     */
    @JvmField
    val parentContext: CompositionParent = parentContext

    /**
     * Each call builds a separate holder. ownerView is cast to CancellableTask at this point, so a
     * view of the wrong type fails here rather than at construction.
     */
    override fun invoke(): Any? {
        return ViewFactoryHolder(
            context,
            factory,
            parentContext,
            stateRegistry,
            compositeKeyHash,
            ownerView as CancellableTask
        ).layoutNode
    }
}
