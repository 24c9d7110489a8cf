/*
 * Packs many unrelated one-argument callbacks into one class. The code given at construction picks
 * a branch of invoke, and each branch casts the three captured values to the types it needs, so
 * the same slot can hold a callback in one branch and a list or a view in another. Branches cover
 * image load states, sheet state copies, address results, bank account launcher registration,
 * payment method selection, link taps and choice-to-option mapping. Codes 2, 9 and any unknown
 * code pass the argument to the Throwable overload. Every caller must pair the code with values of
 * matching types.
 */
package app.paymentsheet

import android.view.View
import android.view.ViewTreeObserver
import app.activity.RegistryOwner
import app.address.AddressResult
import app.address.AddressResultTask
import app.analytics.AnalyticsTracker
import app.analytics.SelectionEvent
import app.bankaccount.BankAccountCollector
import app.bankaccount.CollectorResultLambda
import app.bankaccount.CollectorState
import app.channels.BufferedQueue
import app.channels.ChannelMarkers
import app.checks.ElementChecks
import app.choices.Choice
import app.collections.ListUtils
import app.contracts.CollectBankAccountContract
import app.coroutines.TaskContext
import app.coroutines.TaskScope
import app.disposables.DisposableLambda
import app.flows.FlowUtils
import app.form.FormViewModel
import app.geometry.Offset
import app.launchers.LauncherHandle
import app.methods.PaymentMethodItem
import app.navigator.AddressNavigator
import app.options.Option
import app.painter.FieldModifier
import app.platform.AndroidLinkHandler
import app.platform.LinkHandler
import app.request.MissingDataError
import app.resources.TextResource
import app.runtime.MutableValue
import app.selection.Selection
import app.sheet.ResultCallbackAdapter
import app.sheet.SheetState
import app.sizing.PreDrawListener
import app.support.CoroutineSupport
import app.text.AnnotatedText
import app.text.TaggedRange
import app.text.TextLayout
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import kotlin.jvm.internal.Lambda

/**
 * Shared one-argument callback; [_targetPager] selects which action runs on the three captured values.
 */
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val _targetPager: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds the choice-to-option mapper: the callback becomes first, the choice list second and
     * the option list third, with code 8, which is the order branch 8 reads them in.
     */
    constructor(list: ArrayList<*>, list1: List<*>, callback: (Any?) -> Any?) : this(callback, list, list1, 8)

    /**
     * Each branch casts p1 and the captured values to the types it expects. Branches 1, 3 and 5
     * return a state, a copied SheetState and a DisposableLambda. Every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (_targetPager) {
            0 -> {
                // Forwards the state to the callback matching its kind
                val state = p1 as ImageLoadState?
                val callback = when (state) {
                    is ImageLoadPending -> first
                    is ImageLoadSuccess -> second
                    is ImageLoadDrawable -> third
                    else -> return Unit
                } as ((ImageLoadState) -> Unit)? ?: return Unit
                // A null slot for this kind, or a state of any other kind, returns early. This
                // means each callback only ever receives states of its own kind.
                callback.invoke(state)
                Unit
            }
            1 -> {
                // Swaps in the placeholder, fallback or error painter when one is given
                var state = p1 as ImageLoadState?
                if (state is ImageLoadPending) {
                    val painter = first as FieldModifier?
                    if (painter != null) {
                        state = ImageLoadPending(painter)
                    }
                } else if (state is ImageLoadDrawable) {
                    val result = state.result
                    // A MissingDataError picks second as the replacement painter, and any other
                    // error picks third. If the chosen slot is null, the original state is
                    // returned unchanged. Success states always pass through untouched.
                    val painter = (if (result.error is MissingDataError) second else third) as FieldModifier?
                        ?: return state
                    state = ImageLoadDrawable(painter, result)
                }
                state
            }
            2 -> {
                invoke(p1 as Throwable)
                Unit
            }
            3 -> {
                // Copies p1, swapping in the captured list, selection and text resource. The
                // remaining arguments, including the trailing 8185, are passed as literals.
                SheetState.copyDefault(
                    p1 as SheetState, first as List<*>?, second as Selection?, false,
                    false, false, null,
                    null, null,
                    third as TextResource?, 8185
                )
            }
            4 -> {
                val result = p1 as AddressResult
                // Starts AddressResultTask in the captured TaskScope, passing it the navigator,
                // the activity and the address result.
                CoroutineSupport.launch(
                    first as TaskScope,
                    null,
                    0,
                    AddressResultTask(second as AddressNavigator, third as AddressElementActivity, result, null),
                    3
                )
                Unit
            }
            5 -> {
                val collector = first as BankAccountCollector
                val owner = second as RegistryOwner
                // p1 is not read here. The launcher returned by registering under the fixed key is
                // stored on the collector before the DisposableLambda is built.
                val callback = CollectorResultLambda(1, collector)
                collector.launcher = LauncherHandle(
                    owner.activityResultRegistry.register(
                        "CollectBankAccountLauncher",
                        CollectBankAccountContract(),
                        ResultCallbackAdapter(callback, 1)
                    )
                )
                val state = third as CollectorState
                DisposableLambda(state, 13, collector)
            }
            6 -> {
                val selected = p1 as PaymentMethodItem
                // Reselecting the item already held in first does nothing. Otherwise, the code
                // state is updated first, then the event is tracked with the tracker's current
                // flags, and only then is selectCode called.
                if (first as PaymentMethodItem? != selected) {
                    val codeState = third as MutableValue
                    val code = selected.code
                    codeState.value = code
                    val viewModel = second as FormViewModel
                    val tracker = viewModel.tracker as AnalyticsTracker
                    val isDeferred = tracker.isDeferred
                    val source = tracker.source
                    val linkEnabled = tracker.linkEnabled
                    val isLive = tracker.isLive
                    tracker.track(SelectionEvent(code, source, isDeferred, linkEnabled, isLive))
                    viewModel.selectCode(code)
                }
                Unit
            }
            7 -> {
                // Opens the link annotated at the tapped position
                val position = (p1 as Offset).packedValue
                val layout = (first as MutableValue).value as TextLayout?
                if (layout != null) {
                    val text = second as AnnotatedText
                    val handler = third as LinkHandler
                    val offset = layout.offsetAt(position)
                    // Only the first annotation covering that single character is checked. A link
                    // opens only when that annotation's tag is exactly URL.
                    val range = ListUtils.firstOrNull(text.annotationsAt(offset, offset)) as TaggedRange?
                    if (range != null && range.tag == "URL") {
                        val url = range.item as String
                        (handler as AndroidLinkHandler).openLink(url)
                    }
                }
                Unit
            }
            8 -> {
                val choice = p1 as Choice
                // Maps a choice by position. For example, if the choice sits at index 2 of second,
                // element 2 of third is passed to first. indexOf gives -1 for an unknown choice,
                // and nothing is invoked when the lookup yields null.
                val option = ListUtils.getOrNull((second as List<*>).indexOf(choice), third as List<*>) as Option?
                if (option != null) {
                    (first as (Any?) -> Any?).invoke(option)
                }
                Unit
            }
            9 -> {
                invoke(p1 as Throwable)
                Unit
            }
            else -> {
                invoke(p1 as Throwable)
                Unit
            }
        }
    }

    /**
     * Reached from branches 2 and 9 and from any unmatched code. No branch reads the throwable
     * itself.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    fun invoke(throwable: Throwable) {
        when (_targetPager) {
            2 -> {
                val observer = second as ViewTreeObserver
                val listener = third as PreDrawListener
                // A ViewTreeObserver that is no longer alive throws when a listener is removed
                // from it, so the view's current observer is used instead.
                if (!observer.isAlive) {
                    (first as View).viewTreeObserver.removeOnPreDrawListener(listener)
                } else {
                    observer.removeOnPreDrawListener(listener)
                }
            }
            9 -> {
                // The closed marker means there is no element to hand back. Otherwise, first goes
                // to the queue's onUndelivered handler, and any exception that
                // deliverElementSafely returns is reported to the TaskContext held in third.
                if (first !== ChannelMarkers.closed) {
                    val onUndelivered = (second as BufferedQueue).onUndelivered
                    ElementChecks.verify(third)
                    val exception = CoroutineSupport.deliverElementSafely(onUndelivered as (Any?) -> Any?, first, null)
                    if (exception != null) {
                        FlowUtils.handleException(third as TaskContext, exception)
                    }
                }
            }
            else -> {
                // On the default path, second is delivered to the handler in first. Any exception
                // that comes back is handed to the context in third.
                val handler = first as (Any?) -> Any?
                val context = third as TaskContext
                val exception = CoroutineSupport.deliverElementSafely(handler, second, null)
                if (exception != null) {
                    FlowUtils.handleException(context, exception)
                }
            }
        }
    }
}
