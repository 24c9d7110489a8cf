/*
 * Gathers several unrelated adapters behind one class: JSON and token parsers, a report encoder,
 * value providers, a bitmap downloader, and a sender that delivers event bundles to a bound
 * receiver service. For sending, resolveReceiverIntent first picks a signature-checked target. The
 * code then binds to it, waits for the binder, sends one bundle in a single binder transaction and
 * unbinds. Bitmaps are decoded twice, first for bounds and then with a power-of-two sample size,
 * and each pass opens its own connection through loadBitmap. The companion holds shared instances
 * and small static lookups over enum entries.
 */
package app.events

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.util.JsonReader

import callbacks.Callback

import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.x6_2
import com.google.android.gms.internal.measurement.z6_2
import com.stripe.android.model.StripeIntent

import composition.CompositionScopes

import config.SharedConfig

import crashshield.CrashShield

import defaults.Defaults

import flags.FlagRegistry
import flags.FlagSupplier

import java.io.IOException
import java.io.StringWriter
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.suspendCancellableCoroutine

import locals.ProviderScope
import locals.ValueProvider

import models.Model

import org.json.JSONObject

import parsers.ModelParser

import parsing.ScaledValues
import parsing.ValueParser

import payments.ConfirmPaymentParams
import payments.IntentSecret
import payments.PaymentCategory
import payments.PaymentMethodCreateParams
import payments.PaymentType

import priority.PriorityValue

import receiver.ReceiverServiceProxy
import receiver.ReceiverServiceStub

import reports.Report
import reports.ReportFile

import sdk.Sdk

import serialization.ObjectParser
import serialization.ReportJson

import timing.TimeSource

import tokens.TokenReader

import transport.Transformer

import validation.SignatureValidator

class EventHelper() : ValueProvider, FlagSupplier, Transformer, ValueParser, ModelParser, ObjectParser,
    wk.h_2, TimeSource, Callback {

    constructor(retryEventBus: m3_2) : this()

    /**
     * Wall-clock milliseconds, so successive values can jump backwards or forwards if the device
     * clock changes.
     */
    fun now() = System.currentTimeMillis()

    /**
     * Builds an IntentSecret from the object's client_secret and id fields; how an absent field is
     * handled depends on JsonFields.optString.
     */
    override fun parse(obj: JSONObject): Model =
        IntentSecret(
            clientSecret = JsonFields.optString("client_secret", obj),
            id = JsonFields.optString("id", obj)
        )

    /**
     * Reads one JSON object into a ReportFile; keys may come in any order and unknown keys are
     * skipped. Contents are Base64 text decoded with flag 2 (NO_WRAP). All missing keys are
     * reported together, so an object with only "filename" fails with "Missing required
     * properties: contents".
     */
    override fun parse(reader: JsonReader): Any {
        val encoder = ReportJson.encoder
        var filename: String? = null
        var contents: ByteArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
                "contents" -> contents = Base64.decode(reader.nextString(), 2) ?: throw NullPointerException("Null contents")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        val missing = buildString {
            if (filename == null) append(" filename")
            if (contents == null) append(" contents")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ReportFile(filename!!, contents!!)
    }

    /**
     * Any argument that is not a Report, including null, makes the cast throw before anything is
     * written.
     */
    override fun apply(o: Any?): Any {
        val report = o as Report
        val encoder = ReportJson.encoder
        val writer = StringWriter()
        try {
            encoder.encode(writer, report)
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        // The JSON text is returned as UTF-8 bytes.
        return writer.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun get(): Any {
        val flags = FlagRegistry.all
        x6_2.w.a() as z6_2
        return z6_2.o.b() as Long
    }

    override fun provide(scope: ProviderScope): Any? {
        val rootScope = CompositionScopes.root
        // Invokes the shared Defaults.factory; the cast throws if it is not a no-argument
        // function.
        return (Defaults.factory as () -> Any?).invoke()
    }

    override fun parse(reader: TokenReader, scale: Float): Any =
        ScaledValues.read(reader, scale)

    /**
     * Returns null when CrashShield has flagged this object or a Throwable escapes. It returns
     * SERVICE_NOT_AVAILABLE when no intent resolves or no binder arrives in time. It returns
     * SERVICE_ERROR when binding is refused or the wait or call is interrupted or fails remotely.
     * Otherwise it returns OPERATION_SUCCESS.
     */
    fun sendEventsToService(eventType: EventType, applicationId: String, list: List<*>): ServiceResult? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            var result = ServiceResult.SERVICE_NOT_AVAILABLE
            val context = Sdk.getApplicationContext()
            val serviceIntent = resolveReceiverIntent(context) ?: return result
            val connection = ReceiverServiceConnection()
            // Flag 1 asks the system to create the service if needed; the unbind in the finally
            // block is reached only after this bind has succeeded.
            if (!context.bindService(serviceIntent, connection, 1)) {
                return ServiceResult.SERVICE_ERROR
            }
            try {
                // await returns false on timeout instead of throwing, so after 5 seconds the code
                // simply checks whether the connection has stored a binder.
                connection.latch.await(5L, TimeUnit.SECONDS)
                val binder: IBinder? = connection.binder
                if (binder != null) {
                    val service = ReceiverServiceStub.asInterface(binder)
                    // When the bundle is null no transaction is made, yet the result below is
                    // still set to OPERATION_SUCCESS.
                    val bundle: Bundle? = EventBundles.build(eventType, applicationId, list)
                    if (bundle != null) {
                        val proxy = service as ReceiverServiceProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        try {
                            // transaction 1 of the receiver interface carries one bundle
                            data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService")
                            // The 1 marks a non-null Bundle ahead of its parcel data, following
                            // the standard AIDL parcel layout.
                            data.writeInt(1)
                            bundle.writeToParcel(data, 0)
                            proxy.remote.transact(1, data, reply, 0)
                            // readException rethrows any exception the remote side reported. A
                            // RemoteException lands in the catch below, and other exceptions reach
                            // the outer handler and yield null. The reply int is read and
                            // discarded.
                            reply.readException()
                            reply.readInt()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                    }
                    result = ServiceResult.OPERATION_SUCCESS
                }
            } catch (e: InterruptedException) {
                result = ServiceResult.SERVICE_ERROR
            } catch (e: RemoteException) {
                result = ServiceResult.SERVICE_ERROR
            } finally {
                // Runs after timeouts and failures too, so the binding is released on those paths
                // as well.
                context.unbindService(connection)
            }
            result
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
            null
        }
    }

    /**
     * Tries the primary package, then the fallback. A candidate is returned only if its
     * ReceiverService action resolves and SignatureValidator accepts that package; otherwise, or
     * on any Throwable (passed to CrashShield), the result is null.
     */
    fun resolveReceiverIntent(context: Context): Intent? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            val packageManager = context.packageManager ?: return null
            val explicitIntent = Intent("ReceiverService")
            explicitIntent.setPackage("com.facebook.katana")
            if (packageManager.resolveService(explicitIntent, 0) != null) {
                if (SignatureValidator.validateSignature(context, "com.facebook.katana")) {
                    return explicitIntent
                }
            }
            val explicitIntent2 = Intent("ReceiverService")
            explicitIntent2.setPackage("com.facebook.wakizashi")
            if (packageManager.resolveService(explicitIntent2, 0) != null) {
                if (SignatureValidator.validateSignature(context, "com.facebook.wakizashi")) {
                    return explicitIntent2
                }
            }
            return null
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
            return null
        }
    }

    suspend fun loadScaledBitmap(
        loadUrl: String,
        desiredWidth: Int,
        desiredHeight: Int
    ): Bitmap? {
        val options = BitmapFactory.Options()
        // first pass only reads the image bounds
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this pass yields no bitmap and only fills outWidth and
        // outHeight; the image is downloaded again for the real decode.
        loadBitmap(options, loadUrl)
        var originalHeight = options.outHeight
        val originalWidth = options.outWidth
        var inSampleSize = 1
        if (originalHeight > (desiredHeight) || originalWidth > desiredWidth) {
            var halfHeight = originalHeight / 2
            var halfWidth = originalWidth / 2
            // Doubling continues while both halved dimensions still cover the target. This gives
            // the largest power of two that keeps the decode at least the requested size. Example:
            // 4000x3000 into 1000x750 gives halves 2000x1500; the size goes 1, 2, 4, and then
            // 2000/4 = 500 < 1000 stops it. So inSampleSize is 4 and the decode is 1000x750.
            while (halfHeight / inSampleSize >= desiredHeight && halfWidth / inSampleSize >= desiredWidth) {
                inSampleSize *= 2
            }
            // originalHeight is reused here to hold the sample size, not a height; it stays 1 when
            // the image is no larger than the target.
            originalHeight = inSampleSize
        } else {
            originalHeight = inSampleSize
        }
        options.inSampleSize = originalHeight
        options.inJustDecodeBounds = false

        return loadBitmap(options, loadUrl)
    }

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null
        @JvmField
        val defaultInstance = EventHelper()
        @JvmField
        val sharedConfig = SharedConfig()
        @JvmField
        val bitmapLoader = EventHelper()
        @JvmField
        val eventSender = EventHelper()
        @JvmField
        val backupSender = EventHelper()
        @JvmField
        val timestampSource = EventHelper()
        @JvmField
        val priorityValue = PriorityValue(13)
        @JvmField
        val jsonParser = EventHelper()
        @JvmField
        val payloadMapper = EventHelper()

        @JvmStatic
        fun buildParams(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String
        ): ConfirmPaymentParams {
            return ConfirmPaymentParams(
                clientSecret = clientSecret,
                paymentMethodCreateParams = paymentMethodCreateParams
            )
        }

        @JvmStatic
        suspend fun loadBitmap(
            options: BitmapFactory.Options,
            loadUrl: String
        ): Bitmap? = suspendCancellableCoroutine { continuation ->
            val result = runCatching {
                // The blocking connect, read and decode run directly inside the
                // suspendCancellableCoroutine block on the caller's thread, with 10000 ms timeouts
                // for connect and read. runCatching captures any failure, and resumeWith rethrows
                // it to the caller.
                val uRLConnection = URL(loadUrl).openConnection()
                uRLConnection.connectTimeout = 10000
                uRLConnection.readTimeout = 10000
                val inputStream = uRLConnection.getInputStream()
                // Registered once the stream is open; from then on, cancellation aborts an
                // in-progress decode and closes the stream.
                continuation.invokeOnCancellation {
                    options.requestCancelDecode()
                    inputStream.close()
                }
                inputStream.use { stream ->
                    BitmapFactory.decodeStream(stream, null, options)
                }
            }
            continuation.resumeWith(result)
        }

        /**
         * These three lookups scan entries in declaration order and return the first exact,
         * case-sensitive match, or null when nothing matches.
         */
        @JvmStatic
        fun findCategoryByValue(value: String): PaymentCategory? {
            return PaymentCategory.entries.firstOrNull { it.code == value }
        }

        @JvmStatic
        fun findTypeByValue(value: String): PaymentType? {
            // Compares against a whole codes collection, so one type can answer to several
            // strings.
            return PaymentType.entries.firstOrNull { it.codes.contains(value) }
        }

        @JvmStatic
        fun findStatusByValue(value: String): StripeIntent.Status? {
            return StripeIntent.Status.entries.firstOrNull { it.code == value }
        }

        @JvmStatic
        fun markReferrerUpdated() {
            // Mode 0 opens the preferences privately. apply() updates memory at once but writes to
            // disk asynchronously.
            val prefs = Sdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
            prefs.edit().putBoolean("is_referrer_updated", true).apply()
        }
    }
}
