/*
 * Wraps one object and implements several unrelated interfaces by casting it to the type each
 * method needs: FlagConfig, Provider, TaskCompletionSource, zzcbw, a String log tag, or an
 * AdSessionImpl from createMediaEvents. A call works only when the wrapped object has the type
 * that method casts to; otherwise it fails with ClassCastException.
 */
package app.session

import adsession.AdSessionImpl
import adsession.Owner
import android.text.TextUtils
import android.util.Log
import app.callbacks.ComposeFlagUtils
import app.flags.FlagConfig
import com.google.android.gms.internal.ads.zzaqu
import com.google.android.gms.internal.ads.zzaqz
import com.google.android.gms.internal.ads.zzcbw
import com.soltator.helpers.PremiumBillingManager
import logging.LogSink
import javax.inject.Provider
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.OnCanceledListener
import java.util.logging.Level

class ForwardingDelegate(val target: Any) : zzaqu,
    OnCanceledListener, Provider<Any>, LogSink {
    constructor(config: FlagConfig) : this(config as Any)

    constructor(billing: PremiumBillingManager) : this(billing as Any)

    val billingManager: Any get() = target

    /**
     * Returns true only when the config has no identifier and its checker reports 3 as enabled; a
     * non-empty identifier skips the checker entirely.
     */
    fun isPendingUpload(): Boolean {
        val config = target as FlagConfig
        if (TextUtils.isEmpty(config.identifier)) {
            val checker = config.checker
            FlagConfig.ensureInitialized(checker)
            if (checker.isEnabled(3)) {
                return true
            }
        }
        return false
    }

    override fun get(): Any {
        // A null from the wrapped provider becomes a NullPointerException instead of being passed
        // on.
        return (target as Provider<*>).get()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * trySetException leaves an already completed task unchanged rather than throwing.
     */
    override fun onCanceled() { (target as TaskCompletionSource<Any?>).trySetException(java.util.concurrent.CancellationException("Task canceled")) }

    override fun zza(event: zzaqz): Unit = (target as zzcbw).zzd(event)

    override fun logWithThrowable(level: java.util.logging.Level, message: String, throwable: Throwable) {
        // OFF writes nothing; every other level goes through toLogPriority, with the wrapped
        // String as the tag.
        if (level != java.util.logging.Level.OFF) {
            Log.println(toLogPriority(level), target as kotlin.String, (message + "\n") + Log.getStackTraceString(throwable))
        }
    }

    companion object {
        @JvmStatic
        fun createMediaEvents(adSession: AdSessionImpl?): ForwardingDelegate {
            val session = adSession as AdSessionImpl?
            ComposeFlagUtils.checkNotNull(adSession, "AdSession is null")
            // Checks run in order (native media-events owner, not started, still active, no
            // existing MediaEvents), and the first failure throws.
            if (Owner.NATIVE != session!!.configuration.mediaEventsOwner) {
                throw IllegalStateException("Cannot create MediaEvents for JavaScript AdSession")
            }
            if (session.isStarted) {
                throw IllegalStateException("AdSession is started")
            }
            ComposeFlagUtils.checkSessionActive(session)
            val publisher = session.statePublisher
            if (publisher.mediaEvents != null) {
                throw IllegalStateException("MediaEvents already exists for AdSession")
            }
            val forwardingDelegate: ForwardingDelegate = ForwardingDelegate(session)
            // Registering on the publisher makes a second call for the same session throw.
            publisher.mediaEvents = forwardingDelegate
            return forwardingDelegate
        }

        // Maps java.util.logging levels to android.util.Log priorities
        @JvmStatic
        fun toLogPriority(level: Level): Int {
            // Thresholds are java.util.logging intValues. For example, WARNING is 900: it fails
            // the first two tests and passes < 1000, giving 5, Android's WARN.
            val intValue = level.intValue()
            if (intValue < 800) {
                if (intValue < 500) {
                    return 2
                }
                return 3
            }
            if (intValue < 900) {
                return 4
            }
            if (intValue < 1000) {
                return 5
            }
            return 6
        }
    }

    override fun logMessage(level: java.util.logging.Level, message: String) {
        if (level != java.util.logging.Level.OFF) {
            Log.println(toLogPriority(level), target as kotlin.String, message)
        }
    }
}
