/*
 * Packs many small roles into one class with three untyped slots. The value of kind decides how
 * primary, secondary and tertiary must be read. Each constructor sets kind and whatever slots its
 * role needs, and the other methods cast the slots back to those types, so a method works only on
 * an instance built for the matching kind. The roles include field builders that fail by listing
 * missing names, paging load-state tracking that merges source and mediator states into a state
 * flow and notifies listeners, view model lookup and creation in a store, constraint-layout
 * measuring, and image request option building.
 */
package de

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.u1
import androidx.lifecycle.w1
import androidx.room.z_2
import bitmaps.BitmapConfigs
import cct.CctDestination
import collections.ArrayChecks
import com.alvarix.ui.booking.TextJoin
import com.google.android.gms.internal.measurement.b_2
import constraints.ConstraintWidget
import constraints.ConstraintWidgetContainer
import constraints.WidgetContainer
import contracts.HolderContract
import crash.FrameList
import crash.Signal
import crash.ThreadInfo
import di.Provider
import encoders.Encoder
import encoders.EncodingException
import encoders.ObjectEncoder
import encoding.Encoding
import encoding.Priority
import errors.MissingBranchException
import events.EventSenderConfig
import factories.DefaultFactories
import flow.MutableStateFlow
import flow.ReadonlyStateFlow
import flow.StateFlowImpl
import flowutil.StateFlows
import hardware.FixedHardwareBitmapService
import imaging.HardwareBitmapService
import imaging.HardwareBitmaps
import imaging.RequestUtils
import imaging.SystemCallbacks
import imaging.TransformationConfigs
import injection.ContextBoundService
import injection.ContextProvider
import injection.ServiceClient
import injection.ServiceConfig
import input.ContentInfo
import installations.InstallationToken
import installations.ResponseCode
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import keys.ViewModelKeys
import lazy.LazyValue
import limits.LimitedHardwareBitmapService
import listeners.HolderListener
import loader.ImageLoader
import logging.LogSink
import measure.Measure
import measure.Measurer
import paging.AccessorState
import paging.CombinedLoadStates
import paging.LoadError
import paging.LoadState
import paging.LoadStates
import paging.LoadType
import paging.Loading
import paging.NotLoading
import protobuf.ProtobufEncoderContext
import reports.ReportSenderConfig
import reports.TransportProvider
import request.ImageRequest
import request.Options
import runtime.ObservableState
import scheduling.ConfigValue
import settings.SettingsSource
import size.Dimensions
import size.Size
import solver.GoalRow
import solver.SolverVariable
import sources.EventSource
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import state.StateHandle
import streams.ReadableStream
import streams.StreamReader
import text.StringBuilders
import transport.TransportContext
import transport.TransportRuntime
import ui.ObservableHost
import ui.TwilightState
import util.Helpers
import viewmodel.CreationExtras
import viewmodel.EmptyCreationExtras
import viewmodel.MutableCreationExtras

/**
 * Multi-purpose holder of three values; [kind] selects which role the instance plays.
 */
class TypedHolder : ContentInfo, HolderContract, OpenHelperFactory, Provider, StreamReader, Cloneable {
    /**
     * Only the first constructor, clone and toString branch on kind. Every other method trusts the
     * caller to use it on the right kind and performs no check.
     */
    var kind: Int = 0
    /**
     * The meaning depends on kind. For example, it is the listener list for kind 10, the view
     * model store for kind 7 and the refresh state after setStates.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Presets containers for kinds that need them. Kinds 14, 15, 24, 25, 28 and 29 leave all three
     * slots null so fields can be set later. Any unlisted kind gets a lock, a state flow seeded
     * with LoadStates.IDLE and an AccessorState.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 10 holds a listener list, a mutable state flow starting at null, and a
            // ReadonlyStateFlow wrapping that same flow. updateState writes through secondary and
            // notifies primary. The CopyOnWriteArrayList lets listeners be added while a
            // notification loop is iterating.
            10 -> {
                primary = CopyOnWriteArrayList<Any?>()
                val stateFlow = StateFlows.mutableStateFlow(null)
                secondary = stateFlow
                tertiary = ReadonlyStateFlow(stateFlow)
            }
            // All three load types start as NotLoading.INCOMPLETE, the same default
            // mergeLoadStatesStatic uses when no previous state exists.
            11 -> {
                val incomplete = NotLoading.INCOMPLETE
                primary = incomplete
                secondary = incomplete
                tertiary = incomplete
            }
            14, 15, 24, 25, 28, 29 -> {}
            // Kind 17 starts with two fresh b_2 values and an empty list, which clone copies
            // element by element.
            17 -> {
                primary = b_2("", 0L, null)
                secondary = b_2("", 0L, null)
                tertiary = ArrayList<Any?>()
            }
            else -> {
                primary = ReentrantLock()
                secondary = StateFlows.mutableStateFlow(LoadStates.IDLE)
                tertiary = AccessorState()
            }
        }
    }

    /**
     * Kind 2 keeps the context and the location manager used by findLastLocation, plus a fresh
     * TwilightState.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 2
        tertiary = TwilightState()
        primary = context
        secondary = locationManager
    }

    /**
     * primary is filled only when SUPPORTED_ENCODINGS contains json, so it can stay null, while
     * secondary always gets a provider. TransportProvider variants 0 and 1 belong to this kind.
     */
    constructor(context: Context, config: ReportSenderConfig) {
        kind = 18
        tertiary = config
        val destination = CctDestination.INSTANCE
        TransportRuntime.initialize(context)
        val factory = TransportRuntime.getInstance().newFactory(destination)
        if (CctDestination.SUPPORTED_ENCODINGS.contains(Encoding("json"))) {
            primary = LazyValue(TransportProvider(factory, 0))
        }
        secondary = LazyValue(TransportProvider(factory, 1))
    }

    /**
     * Same setup as the kind 18 constructor, but for event configs, using TransportProvider
     * variants 2 and 3.
     */
    constructor(context: Context, config: EventSenderConfig) {
        kind = 19
        tertiary = config
        val destination = CctDestination.INSTANCE
        TransportRuntime.initialize(context)
        val factory = TransportRuntime.getInstance().newFactory(destination)
        if (CctDestination.SUPPORTED_ENCODINGS.contains(Encoding("json"))) {
            primary = LazyValue(TransportProvider(factory, 2))
        }
        secondary = LazyValue(TransportProvider(factory, 3))
    }

    /**
     * Builds a kind 8 holder from the intent's data, action and type. toString renders these as a
     * NavDeepLinkRequest with uri, action and mimetype.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 8)

    /**
     * Chains through the three-argument overload, which ignores its int and supplies
     * EmptyCreationExtras as the default extras.
     */
    constructor(store: ViewModelStore, factory: u1) : this(store, factory, 0)

    constructor(store: ViewModelStore, factory: u1, unused: Int) : this(store, factory, EmptyCreationExtras.INSTANCE)

    /**
     * For kind 7, obtainViewModel reads the store from primary and the u1 from secondary, and
     * builds each creation's extras from tertiary.
     */
    constructor(store: ViewModelStore, factory: u1, defaultCreationExtras: CreationExtras) {
        kind = 7
        this.primary = store
        this.secondary = factory
        tertiary = defaultCreationExtras
    }

    /**
     * Uses the owner's own default factory when it has one, otherwise
     * DefaultFactories.newInstanceFactory(). It passes k_2.m(owner) as the default extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
        else DefaultFactories.newInstanceFactory() as u1,
        kotlin.jvm.internal.k_2.m(owner)
    )

    constructor(owner: ViewModelStoreOwner, factory: u1) : this(
        owner.viewModelStore,
        factory,
        kotlin.jvm.internal.k_2.m(owner)
    )

    /**
     * Kind 4 stores the first row in tertiary and the second in secondary, leaving primary null.
     */
    constructor(primary: GoalRow, secondary: GoalRow) {
        kind = 4
        this.tertiary = primary
        this.secondary = secondary
    }

    /**
     * primary keeps the given value, secondary holds its a(), and tertiary starts empty. clone
     * rebuilds kind 17 holders through this constructor.
     */
    constructor(primary: b_2) {
        kind = 17
        this.primary = primary
        secondary = primary.a()
        tertiary = ArrayList<Any?>()
    }

    /**
     * For kind 5, primary collects widgets for collectMatchConstrainedWidgets. secondary is one
     * Measure reused by every resolveMeasure call. tertiary is the container that setWidgetBounds
     * lays out.
     */
    constructor(container: ConstraintWidgetContainer) {
        kind = 5
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }

    /**
     * The arguments are swapped: the event source goes to primary and the host to secondary. The
     * listener is built around this holder and registered on the host before the constructor
     * returns.
     */
    constructor(primary: ObservableHost, secondary: EventSource?) {
        kind = 22
        this.primary = secondary
        this.secondary = primary
        val listener = HolderListener(1, this)
        tertiary = listener
        primary.addListener(listener)
    }

    /**
     * Kind 23 rotates its arguments: the first goes to tertiary, the second to primary and the
     * third to secondary.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?) {
        kind = 23
        this.tertiary = primary
        this.primary = secondary
        this.secondary = tertiary
    }

    /**
     * Stores the slots in argument order under any kind. The Intent constructor delegates here
     * with kind 8.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 16 also reorders: the settings source goes to primary, the log sink to secondary and
     * the string to tertiary.
     */
    constructor(primary: String?, secondary: SettingsSource?, tertiary: LogSink?) {
        kind = 16
        this.primary = secondary
        this.secondary = tertiary
        this.tertiary = primary
    }

    /**
     * Snapshots the observable's current value into tertiary. isResolved compares against this
     * snapshot and walks secondary as a parent chain.
     */
    constructor(primary: StateHandle, secondary: TypedHolder?) {
        kind = 3
        this.primary = primary
        this.secondary = secondary
        tertiary = (primary as ObservableState).value
    }

    /**
     * Chooses the bitmap service by API level. Below 26, or whenever HardwareBitmaps.isBlocked, it
     * uses FixedHardwareBitmapService(false). On 26 and 27 it uses LimitedHardwareBitmapService,
     * and on 28 and later FixedHardwareBitmapService(true). For example, SDK 27 while unblocked
     * gives the limited service.
     */
    constructor(primary: ImageLoader, secondary: SystemCallbacks) {
        kind = 13
        this.primary = primary
        this.secondary = secondary
        val sdk_int: Int = Build.VERSION.SDK_INT
        tertiary = if (sdk_int >= 26) {
            if (HardwareBitmaps.isBlocked) FixedHardwareBitmapService(false)
            else if (sdk_int == 26 || sdk_int == 27) {
                LimitedHardwareBitmapService()
            } else FixedHardwareBitmapService(true)
        } else FixedHardwareBitmapService(false)
    }

    /**
     * Ordinal 0 writes primary, 1 writes secondary and 2 writes tertiary, mirroring getState. A
     * null state clears the slot, and any other ordinal throws MissingBranchException.
     */
    fun setState(loadType: LoadType, newState: LoadState?) {
        when (loadType.ordinal) {
            0 -> primary = newState
            1 -> secondary = newState
            2 -> tertiary = newState
            else -> throw MissingBranchException(null)
        }
    }

    /**
     * Null is refused here, so primary is null only while the name was never set, and
     * buildBackendRequest then reports it as missing.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Same rule as setBackendName, applied to the priority in tertiary.
     */
    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        tertiary = priority
    }

    /**
     * Each slot is cast to a non-null LoadState, so the call throws if any load type is still
     * null.
     */
    fun buildStates(): LoadStates {
        return LoadStates(primary as LoadState, secondary as LoadState, tertiary as LoadState)
    }

    /**
     * primary is the target buffer and element 0 of secondary is the write offset, which grows by
     * count after each read. Successive calls with fresh sources therefore fill the buffer end to
     * end. The source is closed in finally even when the read throws, and it must also be an
     * InputStream for that cast to succeed.
     */
    fun readFully(count: Int, source: ReadableStream) {
        try {
            source.read(primary as ByteArray, (secondary as IntArray)[0], count)
            (secondary as IntArray)[0] += count
        } finally {
            (source as InputStream).close()
        }
    }

    fun getClipDescription(): ClipDescription? {
        return secondary as ClipDescription?
    }

    fun getChoiceNodes(): Any? {
        return null
    }

    fun getPrimaryUri(): Uri? {
        return primary as Uri?
    }

    fun onReset() {}

    fun getSecondaryUri(): Uri? {
        return tertiary as Uri?
    }

    /**
     * Gathers the names of the unset required fields, backend name and priority. With both unset,
     * the error reads "Missing required properties: backendName priority". The byte array in
     * secondary may be null.
     */
    fun buildBackendRequest(): TransportContext {
        var str: String = if (primary as String? == null) " backendName" else ""
        if (tertiary as Priority? == null) {
            str = str.plus(" priority")
        }
        // An empty str means nothing is missing.
        if (!str.isNotEmpty()) {
            return TransportContext(
                primary as String,
                secondary as ByteArray?,
                tertiary as Priority
            )
        }

        throw IllegalStateException("Missing required properties:".plus(str))
    }

    /**
     * Both nested provide calls run before the context is checked, so they still run when the
     * module context is null and the NullPointerException follows.
     */
    override fun provide(): Any {
        val config = (primary as Provider).provide()
        val client = (secondary as Provider).provide() as ServiceClient
        val context = (tertiary as ContextProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextBoundService(config as ServiceConfig, client, context)
    }

    /**
     * The wrapped factory in primary creates the helper. secondary is only passed to
     * Helpers.checkNotNull. The helper and the executor from tertiary are passed to z_2.
     */
    override fun schedule(config: OpenHelperConfiguration): OpenHelper {
        val helper = (primary as OpenHelperFactory).schedule(config)
        Helpers.checkNotNull(secondary)
        val executor = tertiary as Executor
        return z_2(helper, executor)
    }

    /**
     * Only the expiration timestamp is required. A null token string or response code passes
     * through to InstallationToken.
     */
    fun buildToken(): InstallationToken {
        var str = ""
        if (secondary as Long? == null) {
            str = " tokenExpirationTimestamp"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return InstallationToken(
            primary as String?,

            secondary as Long,

            tertiary as ResponseCode?
        )
    }

    /**
     * All three fields are required, and missing names collect in the order delta,
     * maxAllowedDelay, flags. For example, a holder with only flags set throws "Missing required
     * properties: delta maxAllowedDelay".
     */
    fun buildSchedule(): ConfigValue {
        var str = ""
        if (primary as Long? == null) {
            str = " delta"
        }
        if (secondary as Long? == null) {
            str = str.plus(" maxAllowedDelay")
        }
        if (tertiary as Set<*>? == null) {
            str = Helpers.concat(str, " flags")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }

        return ConfigValue(
            primary as Long,

            secondary as Long,

            tertiary as Set<*>
        )
    }

    /**
     * Same all-required pattern, for name, code and address.
     */
    fun buildFrameInfo(): Signal {
        var str = ""
        if (primary as String? == null) {
            str = " name"
        }
        if (secondary as String? == null) {
            str = str.plus(" code")
        }
        if (tertiary as Long? == null) {
            str = Helpers.concat(str, " address")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return Signal(
            primary as String,

            secondary as String,

            tertiary as Long
        )
    }

    /**
     * importance is read as Int?, so an unset value shows up as null and is reported instead of
     * defaulting to 0.
     */
    fun buildThread(): ThreadInfo {
        var str = ""
        if (primary as String? == null) {
            str = " name"
        }
        if (secondary as Int? == null) {
            str = str.plus(" importance")
        }
        if (tertiary as FrameList? == null) {
            str = Helpers.concat(str, " frames")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return ThreadInfo(
            primary as String,
            secondary as Int,

            tertiary as FrameList
        )
    }

    /**
     * primary maps classes to encoders. secondary is a second map passed to the context, and
     * tertiary is its fallback encoder. A null object writes nothing.
     */
    fun encodeObject(o: Any?, outputStream: ByteArrayOutputStream) {
        val encoders = primary as Map<*, *>
        val context = ProtobufEncoderContext(
            outputStream,
            encoders,
            secondary as Map<*, *>,
            tertiary as ObjectEncoder?
        )
        // Lookup uses the exact runtime class, so a subclass without its own entry throws
        // EncodingException.
        if (o != null) {
            val encoder: Encoder = encoders[o.javaClass] as ObjectEncoder?
                ?: throw EncodingException("No encoder for " + o.javaClass)
            encoder.encode(o, context)
        }
    }

    /**
     * Returns the model stored under key if it is an instance of modelClass; if the u1 is also a
     * w1, its c is called with that model first. Otherwise it creates a new model and stores it
     * under key.
     */
    fun obtainViewModel(modelClass: Class<*>, key: String): ViewModel {
        val store = primary as ViewModelStore
        // A missing entry is null and fails isInstance just like an entry of another class, so
        // both lead to creation.
        val existing = store.a.get(key) as ViewModel?
        if (modelClass.isInstance(existing)) {
            val factory = secondary as u1
            val requeryFactory: w1? = if (factory is w1) factory else null
            if (requeryFactory != null) {
                requeryFactory.c(existing!!)
            }
            return existing as ViewModel
        }
        // The key is added on top of the default extras so the created model can read the key it
        // is stored under.
        val extras = MutableCreationExtras(tertiary as CreationExtras)
        extras.set(ViewModelKeys.VIEW_MODEL_KEY, key)
        // Tries b with the class and the extras first. If b throws AbstractMethodError, it falls
        // back to a with only the class.
        val viewModel: ViewModel = try {
            (secondary as u1).b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (secondary as u1).a(modelClass)
        }
        val targetStore = primary as ViewModelStore
        // put returns the entry it displaced, for example a model of another class under the same
        // key, and that entry is cleared.
        val previous = targetStore.a.put(key, viewModel) as ViewModel?
        if (previous != null) {
            previous.`clear$lifecycle_viewmodel_release`()
        }
        return viewModel
    }

    /**
     * Keys by canonical name with the default-key prefix, so repeated requests for one class reach
     * the same stored instance. Local and anonymous classes have no canonical name and are
     * refused.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val canonicalName: String? = modelClass.canonicalName
        if (canonicalName != null) {
            return obtainViewModel(
                modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(
                    canonicalName
                )
            )
        } else throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    /**
     * Reads the slot setState writes for the same ordinal. An unset slot gives null.
     */
    fun getState(loadType: LoadType): LoadState? {
        return when (loadType.ordinal) {
            0 -> primary as LoadState?
            1 -> secondary as LoadState?
            2 -> tertiary as LoadState?
            else -> throw MissingBranchException(null)
        }
    }

    /**
     * Returns null when the provider is disabled or when any exception is thrown, for example a
     * SecurityException without location permission. Only the exception case is logged.
     */
    fun findLastLocation(str: String): Location? {
        try {
            if ((secondary as LocationManager).isProviderEnabled(str)) {
                return (secondary as LocationManager).getLastKnownLocation(str)
            }
        } catch (exception: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", exception)
        }
        return null
    }

    /**
     * True once the observable no longer holds, by identity, the value captured at construction.
     * While it still does, the answer depends on the parent in secondary, and a missing parent
     * gives false. For example, an unchanged holder whose parent has changed returns true.
     */
    fun isResolved(): Boolean {
        if ((primary as ObservableState).value === tertiary) {
            val parent = secondary as TypedHolder?
            if (parent == null || !parent.isResolved()) {
                return false
            }
        }
        return true
    }

    /**
     * refresh goes to primary, prepend to secondary and append to tertiary.
     */
    fun setStates(newStates: LoadStates) {
        primary = newStates.refresh
        tertiary = newStates.append
        secondary = newStates.prepend
    }

    /**
     * The merge runs inside updateState, so listeners hear only about merges that change the
     * combined state.
     */
    fun dispatchLoadStates(sourceLoadStates: LoadStates, mediatorLoadStates: LoadStates?) {
        updateState { current ->
            mergeLoadStatesStatic(this, current, sourceLoadStates, mediatorLoadStates)
        }
    }

    /**
     * Compare-and-set loop: it reads the flow value, applies transform, and retries when the value
     * changed in between. transform can therefore run more than once per call. A null result is
     * stored but not sent to listeners.
     */
    fun updateState(transform: (CombinedLoadStates?) -> CombinedLoadStates?) {
        val stateFlow = secondary as MutableStateFlow
        var newState: CombinedLoadStates?
        do {
            val flow = stateFlow as StateFlowImpl
            val value = flow.value
            val current = value as CombinedLoadStates?
            newState = transform(current)
            // An equal result ends the call without writing, so listeners never receive a repeated
            // state.
            if (current == newState) {
                return
            }
        } while (!flow.compareAndSet(value, newState))
        if (newState != null) {
            // Listeners run on the calling thread, in list order, after the successful set.
            val term = (primary as CopyOnWriteArrayList<*>).iterator()
            while (term.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                (term.next() as (CombinedLoadStates) -> Unit).invoke(newState)
            }
        }
    }

    /**
     * Kind 17 is rebuilt from primary's a(), and each element of tertiary contributes its a() to
     * the new list, so the copy has its own list. Every other kind uses Object.clone, which copies
     * the slot references.
     */
    public override fun clone(): Any {
        return when (kind) {
            17 -> {
                val copy = TypedHolder((primary as b_2).a())
                @Suppress("UNCHECKED_CAST")
                for (event in tertiary as List<b_2>) {
                    @Suppress("UNCHECKED_CAST")
                    (copy.tertiary as MutableList<Any?>).add(event.a())
                }
                copy
            }
            else -> super.clone()
        }
    }

    /**
     * Kind 4 prints the nine strength values of the SolverVariable in primary between brackets,
     * followed by the variable. Kind 8 prints only the set fields: an action of VIEW alone gives
     * "NavDeepLinkRequest{ action=VIEW }".
     */
    override fun toString(): String {
        when (kind) {
            4 -> {
                val variable = primary as SolverVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = StringBuilders.of(text)
                            .append((primary as SolverVariable).strengthVector[i])
                            .append(" ")
                            .toString()
                    }
                }
                return TextJoin.join(text, "] ").append(primary as SolverVariable?).toString()
            }
            8 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                if (primary as Uri? != null) {
                    builder.append(" uri=")
                    builder.append((primary as Uri).toString())
                }
                if (secondary as String? != null) {
                    builder.append(" action=")
                    builder.append(secondary as String)
                }
                if (tertiary as String? != null) {
                    builder.append(" mimetype=")
                    builder.append(tertiary as String)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * left becomes the widget's width and top its height. The widget passed in is resized, but
     * tertiary is the one laid out, with its pass set to count.
     */
    fun setWidgetBounds(widget: ConstraintWidgetContainer, count: Int, left: Int, top: Int) {
        val x: Int = widget.minWidth
        val y: Int = widget.minHeight
        // The minimums are zeroed across setWidth and setHeight, then restored, with negative
        // saved values restored as 0.
        widget.minWidth = 0
        widget.minHeight = 0
        widget.setWidth(left)
        widget.setHeight(top)
        if (x < 0) {
            widget.minWidth = 0
        } else {
            widget.minWidth = x
        }
        if (y < 0) {
            widget.minHeight = 0
        } else {
            widget.minHeight = y
        }
        val layout = tertiary as ConstraintWidgetContainer
        layout.pass = count
        layout.layout()
    }

    /**
     * Refills primary from scratch with each child whose horizontal or vertical dimension behavior
     * is 3. It then flags the dependency graph so measuring is redone.
     */
    fun collectMatchConstrainedWidgets(container: ConstraintWidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val matchedWidgets = primary as ArrayList<ConstraintWidget>
        matchedWidgets.clear()
        val count: Int = (container as WidgetContainer).children.size
        for (i in 0 until count) {
            val widget: ConstraintWidget = (container as WidgetContainer).children.get(i) as ConstraintWidget
            if (widget.dimensionBehaviors[0] == 3 || widget.dimensionBehaviors[1] == 3) {
                @Suppress("UNCHECKED_CAST")
                val matched = primary as ArrayList<ConstraintWidget>
                matched.add(widget)
            }
        }
        container.dependencyGraph.needsRedoMeasure = true
    }

    /**
     * Loads the widget's behaviors and size into the shared Measure, lets the measurer fill in
     * results, then copies the measured size and baseline back onto the widget. The return value
     * is whether the measurer asked for a solver pass.
     */
    fun resolveMeasure(
        widgetsSet: Int,
        widget: ConstraintWidget,
        measure: Measurer
    ): Boolean {
        val current = secondary as Measure
        current.horizontalBehavior = widget.dimensionBehaviors[0]
        current.verticalBehavior = widget.dimensionBehaviors[1]
        current.horizontalDimension = widget.getWidth()
        (secondary as Measure).verticalDimension = widget.getHeight()
        val args = secondary as Measure
        // Reset before measuring because the Measure is shared, so a true left over from the
        // previous widget is never returned.
        args.measuredNeedsSolverPass = false
        args.measureStrategy = widgetsSet
        val judge_horizontal: Boolean = args.horizontalBehavior == 3
        val judge_vertical: Boolean = args.verticalBehavior == 3
        val horizontal: Boolean = judge_horizontal && widget.dimensionRatio > 0.0f
        val vertical: Boolean = judge_vertical && widget.dimensionRatio > 0.0f
        // A side with behavior 3, a positive dimension ratio and a matchConstraintDefaults of 4 is
        // sent as behavior 1. For example, behaviors 3 and 2 with ratio 1.5 and defaults[0] of 4
        // are measured as 1 and 2.
        if (horizontal && widget.matchConstraintDefaults[0] == 4) {
            args.horizontalBehavior = 1
        }
        if (vertical && widget.matchConstraintDefaults[1] == 4) {
            args.verticalBehavior = 1
        }
        measure.measure(widget, args)
        widget.setWidth((secondary as Measure).measuredWidth)
        widget.setHeight((secondary as Measure).measuredHeight)
        val result = secondary as Measure
        widget.hasBaseline = result.measuredHasBaseline
        widget.baselineDistance = result.measuredBaseline
        // This overwrites the value set two lines up, so hasBaseline ends up true only for a
        // positive measured baseline.
        widget.hasBaseline = result.measuredBaseline > 0
        result.measureStrategy = 0
        return result.measuredNeedsSolverPass
    }

    /**
     * The requested config is kept only if it passes two checks. First, there are no
     * transformations or it is in VALID_CONFIGS. Second, a hardware config also needs
     * allowHardware and the service's allowsHardware(size). Failing either falls back to
     * ARGB_8888; for example, a hardware config with allowHardware false yields ARGB_8888.
     */
    fun buildLoadRequest(
        request_options: ImageRequest,
        size: Size
    ): Options {
        var validate1: Boolean = (request_options.transformations.isEmpty() ||
                ArrayChecks.contains(TransformationConfigs.VALID_CONFIGS, request_options.bitmapConfig)) &&
                (!BitmapConfigs.isHardware(request_options.bitmapConfig) ||
                        ((!BitmapConfigs.isHardware(request_options.bitmapConfig) || request_options.allowHardware) &&
                                (tertiary as HardwareBitmapService).allowsHardware(size)))
        val first =
            if (validate1) request_options.bitmapConfig else Bitmap.Config.ARGB_8888

        // When SystemCallbacks reports offline, the network cache policy is replaced by 4.
        val networkPolicy: Int =
            if ((secondary as SystemCallbacks).isOnline) request_options.networkCachePolicy else 4
        val undefined = Dimensions.UNDEFINED
        // The request's scale is kept only when both dimensions are defined; otherwise 2 is used.
        val resolution: Int =
            if (size.width != undefined && size.height != undefined) request_options.scale else 2
        // validate1 is reused for the RGB_565 flag, which needs allowRgb565, no transformations
        // and a config other than ALPHA_8.
        validate1 = request_options.allowRgb565 && request_options.transformations.isEmpty() &&
                first != Bitmap.Config.ALPHA_8
        return Options(
            request_options.context,
            first,
            request_options.colorSpace,
            size,
            resolution,
            RequestUtils.allowInexactSize(request_options),
            validate1,
            request_options.premultipliedAlpha,
            request_options.diskCacheKey,
            request_options.headers,
            request_options.tags,
            request_options.parameters,
            request_options.memoryCachePolicy,
            request_options.diskCachePolicy,
            networkPolicy
        )
    }

    companion object {
        var cachedInstance: TypedHolder? = null

        /**
         * Merges each load type separately. Refresh uses its new value as both current and
         * dependency, while prepend and append pair their own new value with the new refresh as
         * current. Missing previous states count as INCOMPLETE.
         */
        fun mergeLoadStatesStatic(
            holder: TypedHolder,
            previousStates: CombinedLoadStates?,
            newStates: LoadStates,
            previousMediatorStates: LoadStates?
        ): CombinedLoadStates {
            val incomplete: LoadState = NotLoading.INCOMPLETE
            val refresh: LoadState = pickState(
                previousStates?.refresh ?: incomplete,
                newStates.refresh,
                newStates.refresh,
                previousMediatorStates?.refresh
            )
            val prepend: LoadState = pickState(
                previousStates?.prepend ?: incomplete,
                newStates.refresh,
                newStates.prepend,
                previousMediatorStates?.prepend
            )
            val append: LoadState = pickState(
                previousStates?.append ?: incomplete,
                newStates.refresh,
                newStates.append,
                previousMediatorStates?.append
            )
            return CombinedLoadStates(
                refresh,
                prepend,
                append,
                newStates,
                previousMediatorStates
            )
        }

        /**
         * Keeps a loading [previous] state unless the mediator state has finished or failed.
         */
        fun pickState(
            previous: LoadState,
            current: LoadState,
            dependency: LoadState,
            mediatorDependency: LoadState?
        ): LoadState {
            // With no mediator, the source dependency is returned unchanged.
            if (mediatorDependency == null) {
                return dependency
            }
            // A Loading previous state is kept unless both current and mediator are NotLoading or
            // the mediator is a LoadError. For example, previous Loading, current Loading and
            // mediator NotLoading stays Loading. Every other case returns the mediator state.
            if (previous is Loading) {
                if (!(current is NotLoading && mediatorDependency is NotLoading)) {
                    if (mediatorDependency !is LoadError) {
                        return previous
                    }
                }
            }
            return mediatorDependency
        }
    }
}
