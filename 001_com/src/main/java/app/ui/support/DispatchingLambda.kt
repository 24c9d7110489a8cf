/*
 * Packs many unrelated two-argument callbacks into one function class, where the selector fixed at
 * construction picks the branch that the untyped invoke runs. Selectors 0 to 6 look up the holder
 * for an a_2 through HolderLookup and store the second argument in it. Selector 9 turns a
 * NavController's state into a Bundle, 10 and 11 return a map position, 14 prepares an
 * HttpURLConnection, and the fallback compares list entries. The composer selectors unbox their
 * Int and forward to a typed invoke overload, which either skips the group or draws a preview. The
 * companion object holds one prebuilt instance for each selector it names.
 */
package app.ui.support

import android.os.Bundle
import android.os.Parcelable

import androidx.compose.ui.node.a_2
import androidx.lifecycle.LifecycleOwner

import collections.ArrayQueue
import collections.EmptyItems
import collections.MapCopies

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import content.ContentItem
import content.ContentLambdas

import defaults.PickerDefaults

import email.EmailFieldStates

import entries.ListEntry
import entries.PinnedEntry
import entries.PriorityEntry

import fields.FieldPatterns
import fields.SelectionState
import fields.TextFieldState
import fields.TextValidator

import functions.OneArgFunction

import handlers.Handler

import http.HttpMethod
import http.HttpRequest
import http.HttpTimeouts

import interop.HolderLookup

import items.ImageItemPreview
import items.ItemAltPreview
import items.ItemPreview

import java.net.HttpURLConnection
import java.util.regex.Pattern

import kotlin.jvm.internal.Lambda

import language.ChangeLanguageTextPreview

import maps.CameraPositionState
import maps.MarkerPositionState

import modifiers.ViewModifier

import navigation.BackStackEntry
import navigation.BackStackEntryState
import navigation.NavController
import navigation.Navigator

import phone.PhoneFieldStates

import pickers.PhoneNumberPicker

import progress.CircularIndeterminateProgressBar

import runtime.ComposerHandle
import runtime.DefaultComposer

import savedstate.SavedStateOwner

import saving.SaveScope

import styles.PickerStyles

import units.Density
import units.LayoutDirection

/**
 * Function object shared by several call sites; [selector] decides what it does.
 */
class DispatchingLambda(@JvmField val selector: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts both arguments to the types it expects, so passing other types to an
     * instance fails with a cast exception before any work is done. The value of the when is the
     * return value: a Bundle or null for 9, a position for 10 and 11, an Int for the fallback,
     * Unit for the composer branches, and for 0 to 5 whatever the holder's setter returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(t: Any?, p: Any?): Any? = when (selector) {
        0 -> {
            val arg0 = t as a_2
            val arg1 = p as OneArgFunction
            // requireHolder runs on every call, so the value goes to whichever holder arg0
            // resolves to at that moment; nothing is cached between calls.
            HolderLookup.requireHolder(arg0).setUpdateBlock(arg1)
        }

        1 -> {
            val arg0 = t as a_2
            val arg1 = p as OneArgFunction
            HolderLookup.requireHolder(arg0).setReleaseBlock(arg1)
        }

        2 -> {
            val arg0 = t as a_2
            val arg1 = p as ViewModifier
            HolderLookup.requireHolder(arg0).setModifier(arg1)
        }

        3 -> {
            val arg0 = t as a_2
            val arg1 = p as Density
            HolderLookup.requireHolder(arg0).setDensity(arg1)
        }

        4 -> {
            val arg0 = t as a_2
            val arg1 = p as LifecycleOwner
            HolderLookup.requireHolder(arg0).setLifecycleOwner(arg1)
        }

        5 -> {
            val arg0 = t as a_2
            val arg1 = p as SavedStateOwner
            HolderLookup.requireHolder(arg0).setSavedStateRegistryOwner(arg1)
        }

        6 -> {
            val arg0 = t as a_2
            val arg1 = p as LayoutDirection
            // The enum is stored as an Int: Ltr gives 0 and Rtl gives 1. Any other value throws
            // NoWhenBranchMatchedException, so nothing is stored in that case.
            when (arg1) {
                LayoutDirection.Ltr -> 0
                LayoutDirection.Rtl -> 1
                else -> throw NoWhenBranchMatchedException()
            }.let { HolderLookup.requireHolder(arg0).layoutDirection = it }
        }

        7 -> {
            // Number.toInt accepts any boxed numeric type for the second argument. The real logic
            // for this selector sits in the typed invoke overload below, and this branch always
            // returns Unit.
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        8 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        // Saves the navigation controller's state into a bundle, or returns null when there is nothing to save
        9 -> {
            val arg0 = t as SaveScope
            val arg1 = p as NavController
            val hashMap1 = arg1.navigatorProvider.navigators
            val hashMap2 = MapCopies.copyOf(hashMap1)
            val arrayList0 = ArrayList<String>()
            val bundle0 = Bundle()
            // Each navigator with state to save is named in the list and its bundle stored under
            // its name.
            for ((k, v) in hashMap2) {
                val key = k as String
                // Navigators whose onSaveState returns null are left out of both the name list and
                // the bundle, so the names list and the bundle's keys always match.
                val savedState = (v as Navigator).onSaveState()
                if (savedState != null) {
                    arrayList0.add(key)
                    bundle0.putBundle(key, savedState)
                }
            }

            var ret: Bundle? = null
            // The navigator bundle is attached only when at least one navigator saved something;
            // otherwise ret stays null and the later sections decide whether a Bundle is created
            // at all.
            if (!arrayList0.isEmpty()) {
                ret = Bundle()
                bundle0.putStringArrayList("android-support-nav:controller:navigatorState:names", arrayList0)
                ret.putBundle("android-support-nav:controller:navigatorState", bundle0)
            }

            val backQueue = arg1.backQueue
            if (!backQueue.isEmpty()) {
                // Each later section reuses ret if an earlier one created it, or else creates it
                // and stores it back in ret. All sections therefore write into one Bundle, and a
                // controller with nothing in any section yields null.
                val bundle1 =
                    ret ?: Bundle().also {
                        ret = it
                    }
                // The array is sized from backQueue.count and filled in iteration order, so the
                // saved entries keep the queue's order. Each BackStackEntry is wrapped in a
                // BackStackEntryState, and that wrapper is what gets parcelled.
                val parcelArray = arrayOfNulls<Parcelable>(backQueue.count)
                var index = 0
                for (obj in backQueue) {
                    val parcel = obj as BackStackEntry
                    parcelArray[index++] = BackStackEntryState(parcel)
                }

                bundle1.putParcelableArray("android-support-nav:controller:backStack", parcelArray)
            }

            val hashMap4 = arg1.backStackMap
            if (!hashMap4.isEmpty()) {
                val bundle2 =
                    ret ?: Bundle().also {
                        ret = it
                    }
                // Destination ids and back-stack ids are written as two parallel collections
                // filled in the same loop, so index i in both comes from the same map entry.
                // Example: entries 3 to "a" and 7 to "b" give the arrays [3, 7] and ["a", "b"].
                val idArray = IntArray(hashMap4.size)
                val idList = ArrayList<String>()
                var index = 0
                for ((k, v) in hashMap4) {
                    val key = (k as Int).toInt()
                    val value = v as String
                    idArray[index++] = key
                    idList.add(value)
                }
                bundle2.putIntArray("android-support-nav:controller:backStackDestIds", idArray)
                bundle2.putStringArrayList("android-support-nav:controller:backStackIds", idList)
            }

            val hashMap5 = arg1.backStackStates
            if (!hashMap5.isEmpty()) {
                val bundle3 =
                    ret ?: Bundle().also {
                        ret = it
                    }
                val idList = ArrayList<String>()
                for ((k, v) in hashMap5) {
                    val navigatorName = k as String
                    val backStack = v as ArrayQueue<*>
                    idList.add(navigatorName)
                    val parcelArray = arrayOfNulls<Parcelable>(backStack.count)
                    var index = 0
                    for (backStackItem in backStack) {
                        parcelArray[index++] = (backStackItem as BackStackEntryState)
                    }
                    // Each navigator's saved stack goes under its own key, the shared prefix
                    // followed by the navigator name. The names list written after the loop tells
                    // a reader which of those keys exist.
                    val extras = "android-support-nav:controller:backStackStates:" + navigatorName
                    bundle3.putParcelableArray(extras, parcelArray)
                }
                bundle3.putStringArrayList("android-support-nav:controller:backStackStates", idList)
            }

            // The flag is written only when it is true, so a false deepLinkHandled never causes a
            // Bundle to be created on its own.
            if (arg1.deepLinkHandled) {
                val nonNullBundle = if (ret == null) Bundle().also {
                    ret = it
                } else ret
                nonNullBundle!!.putBoolean("android-support-nav:controller:deepLinkHandled", arg1.deepLinkHandled)
                nonNullBundle
            } else ret
        }

        10 -> {
            val arg0 = t as SaveScope
            val arg1 = p as CameraPositionState
            // The saved value is whatever positionState currently holds, cast to CameraPosition;
            // the cast fails if the state holds something else.
            arg1.positionState.getValue() as CameraPosition
        }

        11 -> {
            val arg0 = t as SaveScope
            val arg1 = p as MarkerPositionState
            // Same pattern as branch 10, but the current value is cast to LatLng.
            arg1.positionState.getValue() as LatLng
        }

        12 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        13 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        14 -> {
            val arg0 = t as HttpURLConnection
            val arg1 = p as HttpRequest
            val httpURLConnection = arg0
            val httpRequest = arg1
            // The timeouts come from HttpTimeouts for every request, while the cache flag, the
            // method and the headers come from the request itself.
            httpURLConnection.connectTimeout = HttpTimeouts.CONNECT_TIMEOUT
            httpURLConnection.readTimeout = HttpTimeouts.READ_TIMEOUT
            httpURLConnection.useCaches = httpRequest.useCaches()
            httpURLConnection.requestMethod = httpRequest.method().value
            val headers = httpRequest.headers()
            for ((key, value) in headers) {
                // setRequestProperty replaces any earlier value for the same key.
                httpURLConnection.setRequestProperty(key as String, value as String)
            }
            if (HttpMethod.POST == httpRequest.method()) {
                // doOutput must be true before outputStream is requested, because
                // HttpURLConnection refuses output on a connection not set up for it. Non-POST
                // methods never open the stream and send no body.
                httpURLConnection.doOutput = true
                val map0 = httpRequest.bodyHeaders()
                if (map0 != null) {
                    // Body headers are set after the general headers and before the stream is
                    // opened, because request properties can no longer be set once the connection
                    // is open. A key present in both maps ends up with the body header's value.
                    for ((key2, value2) in map0) {
                        httpURLConnection.setRequestProperty(key2 as String, value2 as String)
                    }
                }
                val outputStream = httpURLConnection.outputStream
                // use closes the stream whether writeBody returns or throws; an exception from
                // writeBody reaches the caller after the stream is closed.
                outputStream.use {
                    val inputStream = it
                    httpRequest.writeBody(inputStream)
                    Unit
                }
            }
            Unit
        }

        15 -> {
            val arg0 = t as Handler
            val arg1 = p as ContentItem
            Unit
        }

        16 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        17 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        18 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        19 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        20 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        21 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        22 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        23 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        24 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        25 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        26 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        27 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        28 -> {
            invoke(t as ComposerHandle, (p as Number).toInt())
            Unit
        }

        // Orders priority and pinned entries relative to the others
        else -> {
            // Any selector without its own branch lands here, including 29, which ENTRY_COMPARATOR
            // uses. It returns 1 when only the first entry is a PriorityEntry or PinnedEntry, -1
            // when only the second is, and 0 otherwise, so an ascending sort puts those entries
            // after the rest. Example: PinnedEntry against a plain entry gives 1, and
            // PriorityEntry against PinnedEntry gives 0.
            val arg0 = t as ListEntry
            val left0 = p as ListEntry
            (if ((arg0 is PriorityEntry || arg0 is PinnedEntry) && !(left0 is PriorityEntry || left0 is PinnedEntry)) {
                1
            } else if ((left0 is PriorityEntry || left0 is PinnedEntry) && !(arg0 is PriorityEntry || arg0 is PinnedEntry)) {
                -1
            } else {
                0
            })
        }
    }

    /**
     * Every branch first tests masked bits of p; when they equal 2 and the composer reports
     * skipping, it skips to the group end. Branches 7, 8, 12, 13 and the fallback do nothing more.
     * The other branches return after skipping and otherwise emit their preview, passing t as the
     * composer.
     */
    fun invoke(t: ComposerHandle, p: Int) {
        when (selector) {
            // Mask 3 keeps only the two lowest bits. For example, p = 2 or 6 reaches the skip
            // check, while p = 1 or 3 does not.
            7 -> if ((p and 3) == 2) {
                // t is cast to DefaultComposer only inside the bit test, so a different
                // ComposerHandle fails only when the test passes.
                val composer = t as DefaultComposer
                if (composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }

            8 -> if ((p and 3) == 2) {
                val composer = t as DefaultComposer
                if (composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }

            // From here the mask is 0xb, which keeps bits 0, 1 and 3. For example, p = 6 passes
            // because 6 and 0xb is 2, but p = 10 fails because 10 and 0xb is 10.
            12 -> if ((p and 0xb) == 2) {
                val composer = t as DefaultComposer
                if (composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }

            13 -> if ((p and 0xb) == 2) {
                val composer = t as DefaultComposer
                if (composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        // The return keeps the preview from being emitted after its group was
                        // skipped. When the bits match but the composer is not skipping, the
                        // preview is still drawn.
                        return
                    }
                }
                ItemPreview(t, 0)
            }

            17 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ImageItemPreview(t, 0)
            }

            18 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ImageItemPreview(t, 0)
            }

            19 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ItemPreview(t, 0)
            }

            20 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ImageItemPreview(t, 0)
            }

            21 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ImageItemPreview(t, 0)
            }

            22 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ItemAltPreview(t, 0)
            }

            23 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ItemAltPreview(t, 0)
            }

            24 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ChangeLanguageTextPreview(t, 0)
            }

            25 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ChangeLanguageTextPreview(t, 0)
            }

            26 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The picker is drawn with fixed sample values: an empty selection, prefilled
                // email, phone and name field states, and the shared picker defaults and style.
                val selection = SelectionState(null, EmptyItems.INSTANCE)
                val pattern: Pattern = FieldPatterns.pattern
                PhoneNumberPicker(
                    "Example, Inc.",
                    selection,
                    EmailFieldStates.create("email@me.co", false),
                    PhoneFieldStates.create("5555555555", null, false, 14),
                    TextFieldState(TextValidator(), false, "My Name", 2),
                    PickerDefaults.action,
                    true,
                    true,
                    true,
                    null,
                    PickerStyles.style,
                    null,
                    t,
                    920359494,
                    6,
                    2048
                )
            }

            27 -> {
                if ((p and 0xb) == 2) {
                    val composer = t as DefaultComposer
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The progress bar gets nulls and zeros for its leading parameters and
                // ContentLambdas.progressContent as its content, with t passed through as the
                // composer.
                CircularIndeterminateProgressBar(
                    null,
                    null,
                    0L,
                    0L,
                    null,
                    0.0f,
                    ContentLambdas.progressContent,
                    t,
                    1572864,
                    63
                )
            }

            else -> if ((p and 0xb) == 2) {
                // Selector 28 and any other selector without its own branch only run the skip
                // check and never emit content.
                val composer = t as DefaultComposer
                if (composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Each constant is a DispatchingLambda with a fixed selector, so two constants differ only in
     * which invoke branch they run.
     */
    companion object {
        /**
         * Selectors 0 to 5 each expect an a_2 first and the matching value second.
         */
        @JvmField
        val SET_UPDATE_BLOCK = DispatchingLambda(0)

        @JvmField
        val SET_RELEASE_BLOCK = DispatchingLambda(1)

        @JvmField
        val SET_MODIFIER = DispatchingLambda(2)

        @JvmField
        val SET_DENSITY = DispatchingLambda(3)

        @JvmField
        val SET_LIFECYCLE_OWNER = DispatchingLambda(4)

        @JvmField
        val SET_SAVED_STATE_OWNER = DispatchingLambda(5)

        @JvmField
        val SET_LAYOUT_DIRECTION = DispatchingLambda(6)

        /**
         * This constant and EMPTY_CONTENT_ALT reach branches that mask with 3, while the legacy
         * constants reach branches that mask with 0xb.
         */
        @JvmField
        val EMPTY_CONTENT = DispatchingLambda(7)

        @JvmField
        val EMPTY_CONTENT_ALT = DispatchingLambda(8)

        /**
         * Expects a SaveScope and a NavController, and returns the Bundle or null built in branch
         * 9.
         */
        @JvmField
        val SAVE_NAV_STATE = DispatchingLambda(9)

        @JvmField
        val SAVE_CAMERA_POSITION = DispatchingLambda(10)

        @JvmField
        val SAVE_MARKER_POSITION = DispatchingLambda(11)

        @JvmField
        val EMPTY_LEGACY_CONTENT = DispatchingLambda(12)

        @JvmField
        val EMPTY_LEGACY_CONTENT_ALT = DispatchingLambda(13)

        /**
         * Expects an HttpURLConnection and an HttpRequest in that order. It has to run before the
         * connection is opened, because it sets timeouts and request properties.
         */
        @JvmField
        val CONFIGURE_CONNECTION = DispatchingLambda(14)

        @JvmField
        val IGNORE_EVENT = DispatchingLambda(15)

        @JvmField
        val ITEM_PREVIEW_CONTENT = DispatchingLambda(16)

        @JvmField
        val IMAGE_ITEM_PREVIEW_CONTENT = DispatchingLambda(17)

        @JvmField
        val IMAGE_ITEM_PREVIEW_CONTENT_ALT = DispatchingLambda(18)

        @JvmField
        val ITEM_PREVIEW_CONTENT_ALT = DispatchingLambda(19)

        @JvmField
        val IMAGE_ITEM_PREVIEW_CONTENT_THIRD = DispatchingLambda(20)

        @JvmField
        val IMAGE_ITEM_PREVIEW_CONTENT_FOURTH = DispatchingLambda(21)

        @JvmField
        val ITEM_ALT_PREVIEW_CONTENT = DispatchingLambda(22)

        @JvmField
        val ITEM_ALT_PREVIEW_CONTENT_ALT = DispatchingLambda(23)

        @JvmField
        val LANGUAGE_PREVIEW_CONTENT = DispatchingLambda(24)

        @JvmField
        val LANGUAGE_PREVIEW_CONTENT_ALT = DispatchingLambda(25)

        @JvmField
        val PHONE_NUMBER_PICKER_PREVIEW_CONTENT = DispatchingLambda(26)

        /**
         * Selector 28 falls into the typed overload's fallback branch, which only runs the skip
         * check.
         */
        @JvmField
        val EMPTY_LEGACY_CONTENT_THIRD = DispatchingLambda(28)

        /**
         * Selector 29 has no branch of its own in either invoke, so this instance runs the
         * ListEntry comparison and needs two ListEntry arguments.
         */
        @JvmField
        val ENTRY_COMPARATOR = DispatchingLambda(29)
    }
}
