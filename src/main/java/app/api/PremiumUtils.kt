/*
 * Gathers static helpers around premium purchases and general utilities: connecting the billing
 * manager, turning a Play Billing Purchase into a PremiumSubscription, reading the stored
 * subscription back from a KeyValueStore, plus placeholder building, lazy creation, locale lookup
 * and two hash functions. hash128 reads its blocks through readLongLittleEndian, and purchaseTime
 * and toPremiumSubscription both single out purchaseState 1. Every helper lives in the companion
 * and is exposed to Java as a static; the class itself only implements ValueProvider and f_2 by
 * delegation.
 */
package app.api

import android.content.res.Configuration
import android.os.Build
import app.extensions.daysSince
import app.extensions.toDate
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import app.helpers.AppUtils
import com.android.billingclient.api.Purchase
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumSubscription
import com.soltator.models.PremiumSubscriptionPlatform
import com.soltator.models.PremiumSubscriptionStatus
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode as LazyMode
import kotlin.jvm.functions.Function0 as Initializer
import io.split.android.client.utils.f_2
import app.logging.Logger2
import java.math.BigInteger
import java.net.URI
import java.util.Locale

/**
 * Instances hold no fields, so the single INSTANCE below can serve every caller.
 */
class PremiumUtils : ValueProvider<Any>, f_2 {

    /**
     * a hands the whole URI check to AppUtils.isValidUri and adds no logic of its own.
     */
    override fun a(uri: URI): Boolean = AppUtils.isValidUri(uri)

    /**
     * Reads DefaultsProvider.flags afresh on every call rather than caching it.
     */
    override fun provide(): Any? = DefaultsProvider.flags

    companion object {
        /** Connects the billing client when it is not ready yet, so isPremium reads a current state. */
        @JvmStatic
        fun ensureInitialized(context: android.content.Context) {
            // The manager is fetched through a Hilt entry point on the application, so the context
            // passed in only serves to reach the application.
            val manager = dagger.hilt.android.EntryPointAccessors
                .fromApplication(context, PremiumBillingProvider::class.java).premiumBillingManager()
            // startConnection is called only when the manager reports it is not ready; each call
            // made before it becomes ready calls startConnection again.
            if (!manager.isReady()) {
                manager.startConnection()
            }
        }

        /**
         * Shared instance, reachable from Java as a static field.
         */
        @JvmField
        val INSTANCE = PremiumUtils()

        /** Appends [count] comma separated "?" placeholders to [builder]. */
        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // For count 3 this appends "?,?,?"; a count of zero or less appends nothing.
            for (i in 0 until count) {
                builder.append("?")
                // The comma follows every mark but the last, so no trailing separator is left.
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero and negative values are rejected; 0 gives the message "Expected positive
            // parallelism level, but got 0".
            if (parallelism < 1) {
                val message = "Expected positive parallelism level, but got " + parallelism
                throw IllegalArgumentException(message.toString())
            }
        }

        /**
         * Returns the purchase time passed through daysSince only when purchaseState is 1, the
         * same state toPremiumSubscription maps to ACTIVE; any other state returns 0.
         */
        @JvmStatic
        fun purchaseTime(purchase: Purchase): Long =
            if (purchase.purchaseState == 1) purchase.purchaseTime.daysSince() else 0L

        @JvmStatic
        fun readLongLittleEndian(offset: Int, bytes: ByteArray): Long {
            // Each byte is masked with 0xff before shifting so a negative byte adds only its own 8
            // bits instead of sign-extending; byte -1 contributes 255. Bytes offset through
            // offset+7 must exist, or the array access throws.
            val low = (bytes[offset].toLong() and 0xffL) or
                ((bytes[offset + 1].toLong() and 0xffL) shl 8) or
                ((bytes[offset + 2].toLong() and 0xffL) shl 16) or
                ((bytes[offset + 3].toLong() and 0xffL) shl 24) or
                ((bytes[offset + 4].toLong() and 0xffL) shl 32) or
                ((bytes[offset + 5].toLong() and 0xffL) shl 40) or
                ((bytes[offset + 6].toLong() and 0xffL) shl 48)
            // The byte at offset+7 fills the top 8 bits: bytes 01 00 00 00 00 00 00 00 read as 1,
            // and a top byte of 0x80 or more makes the result negative.
            return ((bytes[offset + 7].toLong() and 0xffL) shl 56) or low
        }

        /**
         * Configuration.locales exists from API 24 and the first, highest priority entry is taken;
         * older versions fall back to the single locale field.
         */
        @JvmStatic
        fun getLocaleCompat(configuration: Configuration): Locale =
            if (isAtLeastSdk(24)) configuration.locales.get(0) else configuration.locale

        @JvmStatic
        fun getPremiumSubscription(store: KeyValueStore): PremiumSubscription? =
            try {
                // The value under "premium_subscription" is read with a null default and handed to
                // ObjectSerializer with the target class; the nullable cast lets a null result
                // through.
                ObjectSerializer.INSTANCE.deserialize(
                    PremiumSubscription::class.java,
                    store.getString("premium_subscription", null)
                ) as PremiumSubscription?
            } catch (e: Throwable) {
                // Any throwable from reading, deserializing or casting is logged and turned into a
                // null result instead of propagating.
                Logger2.log("Failed to read subscription from KeyValueStore ", e.message, "TAG")
                null
            }

        /**
         * Compares with the running device's SDK_INT, so isAtLeastSdk(24) is true on API 24 and
         * above.
         */
        @JvmStatic
        fun isAtLeastSdk(version: Int): Boolean = Build.VERSION.SDK_INT >= version

        /**
         * Maps each mode to itself by ordinal (0 SYNCHRONIZED, 1 PUBLICATION, 2 NONE) and wraps
         * the initializer; any other ordinal throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun <T> lazy(mode: LazyMode, initializer: Initializer<T>): Lazy<T> =
            when (mode.ordinal) {
                0 -> kotlin.lazy(LazyMode.SYNCHRONIZED, initializer::invoke)
                1 -> kotlin.lazy(LazyMode.PUBLICATION, initializer::invoke)
                2 -> kotlin.lazy(LazyMode.NONE, initializer::invoke)
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Uses SYNCHRONIZED, so the initializer runs at most once even when several threads read
         * the value.
         */
        @JvmStatic
        fun <T> lazy(initializer: Initializer<T>): Lazy<T> = kotlin.lazy(LazyMode.SYNCHRONIZED, initializer::invoke)

        /**
         * Builds a subscription with no id, the purchase token as externalId, the ANDROID platform
         * and the Play Store flag set; validUntil comes from purchaseTime through toDate, and
         * planId from the first plan whose externalSubscriptionId appears among the purchase's
         * products, or null when none matches.
         */
        @JvmStatic
        fun toPremiumSubscription(purchase: Purchase, premiumPlans: List<PremiumPlan>) =
            PremiumSubscription(
                id = null,
                externalId = purchase.purchaseToken,
                status = when (purchase.purchaseState) {
                    // State 1 is the only one mapped to ACTIVE; every other purchase state becomes
                    // UNKNOWN.
                    1 -> PremiumSubscriptionStatus.ACTIVE
                    else -> PremiumSubscriptionStatus.UNKNOWN
                },
                validUntil = purchase.purchaseTime.toDate(),
                planId = premiumPlans.find { purchase.products.contains(it.externalSubscriptionId) }?.planId?.toString(),
                platform = PremiumSubscriptionPlatform.ANDROID,
                isFromPlayStore = true
            )

        /** 32-bit hash of the UTF-8 encoding of the first [length] chars of [sequence]. */
        @JvmStatic
        fun hash32(length: Int, seed: Int, sequence: CharSequence): Long {
            // hash starts at the seed; buffer holds bitCount pending bits, and byteCount adds 4
            // per mixed word plus the leftover tail bytes, so at the end it equals the UTF-8 byte
            // length.
            var hash = seed
            var bitCount = 0
            var byteCount = 0
            var buffer = 0
            var index = 0
            // Only the first length chars are read, so length must not exceed sequence.length.
            while (index < length) {
                var next = index + 1
                // code is rebuilt below as the char's UTF-8 bytes packed lowest byte first, with
                // width giving their size in bits.
                var code = sequence[index].code
                var width = 8
                if (code >= 128) {
                    if (code < 2048) {
                        // Two-byte form with the lead byte lowest: for 'é' (233) code becomes
                        // 0xA9C3, which is bytes C3 then A9.
                        code = (((code and 0x3f) or 0x80) shl 8) or ((code shr 6) or 0xc0)
                        width = 16
                    } else if (code >= 55296 && code <= 57343 && next < length) {
                        // surrogate pair encoded as four bytes
                        val codePoint = ((code - 55232) shl 10) + (sequence[next].code and 0x3ff)
                        // The code point is built from both chars of the pair and emitted as four
                        // bytes, lead byte lowest and the three continuation bytes above it.
                        code = (((codePoint and 0x3f) or 0x80) shl 24) or
                            ((((codePoint shr 12) and 0x3f) or 0x80) shl 8) or
                            (((codePoint shr 18) or 0xf0) and 0xff) or
                            ((((codePoint shr 6) and 0x3f) or 0x80) shl 16)
                        width = 32
                        // The second char of the pair is consumed here, so the loop skips it.
                        next++
                    } else {
                        // Three-byte form, used for other chars from 2048 up and for a surrogate
                        // with no char after it: lead byte lowest, then two continuation bytes.
                        code = (((code and 0x3f) or 0x80) shl 16) or
                            ((code shr 12) or 0xe0 or ((((code shr 6) and 0x3f) or 0x80) shl 8))
                        width = 24
                    }
                }
                // New bytes go above those already buffered; bits shifted past 32 are lost here
                // and recovered below from code.
                buffer = (code shl bitCount) or buffer
                bitCount += width
                // Once 32 bits are buffered, the full word is multiplied, rotated, multiplied
                // again and xored into hash.
                if (bitCount >= 32) {
                    val k = buffer * -862048943
                    val mixed = (((k ushr 17) or (k shl 15)) * 461845907) xor hash
                    bitCount -= 32
                    byteCount += 4
                    // Bits of code that did not fit are carried over: with 24 bits buffered and a
                    // 16-bit char, bitCount drops to 8 and buffer keeps code ushr 8, the char's
                    // second byte.
                    buffer = if (bitCount != 0) code ushr (width - bitCount) else 0
                    // hash is then rotated left by 13, multiplied by 5 and offset by a constant
                    // before the next word.
                    hash = (((mixed ushr 19) or (mixed shl 13)) * 5) - 430675100
                }
                index = next
            }
            // A partial word of 1 to 3 bytes is mixed in without the rotate, multiply and add step
            // used for full words, and its bytes are added to byteCount.
            if (bitCount > 0) {
                byteCount += bitCount shr 3
                val k = buffer * -862048943
                hash = hash xor (((k shl 15) or (k ushr 17)) * 461845907)
            }
            // The byte length is xored in, then alternating shifts and multiplies spread every
            // input bit across the result.
            var h = hash xor byteCount
            h = (h xor (h ushr 16)) * -2048144789
            h = (h xor (h ushr 13)) * -1028477387
            // Masking returns the 32-bit hash as a non-negative Long, so an Int hash of -1 comes
            // back as 4294967295.
            return (h xor (h ushr 16)).toLong() and 0xffffffffL
        }

        @JvmStatic
        fun newStringBuilder(): StringBuilder = StringBuilder()

        /** 128-bit hash of [bytes], returned as two unsigned 64-bit halves. */
        @JvmStatic
        fun hash128(bytes: ByteArray): Array<BigInteger> {
            val length = bytes.size
            // Input is consumed in 16-byte blocks: 37 bytes give 2 blocks and a 5-byte tail.
            val blockCount = length shr 4
            // Both halves start at zero, so no seed takes part.
            var h1 = 0L
            var h2 = 0L
            for (block in 0 until blockCount) {
                val blockOffset = block shl 4
                // Each block is read as two little-endian longs, bytes 0 to 7 into k1 and bytes 8
                // to 15 into k2.
                val k1 = readLongLittleEndian(blockOffset, bytes)
                val k2 = readLongLittleEndian(blockOffset + 8, bytes)
                // h1 and h2 are each added into the other every block, so the order of blocks
                // changes the result.
                h1 = (java.lang.Long.rotateLeft(
                    (java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L) xor h1, 27
                ) + h2) * 5L + 1390208809L
                h2 = 944331445L + (java.lang.Long.rotateLeft(
                    (java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L) xor h2, 31
                ) + h1) * 5L
            }
            val offset = blockCount shl 4
            val tail = length - offset
            // Tail bytes 8 to 14 form k2 and bytes 0 to 7 form k1, each little-endian; a 5-byte
            // tail builds only k1, from bytes 0 to 4.
            if (tail > 0) {
                // remaining bytes after the full 16-byte blocks
                if (tail > 8) {
                    var k2 = 0L
                    for (j in tail - 1 downTo 8) {
                        k2 = k2 xor ((bytes[offset + j].toLong() and 0xffL) shl ((j - 8) * 8))
                    }
                    h2 = h2 xor (java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L)
                }
                var k1 = 0L
                for (j in minOf(tail, 8) - 1 downTo 0) {
                    k1 = k1 xor ((bytes[offset + j].toLong() and 0xffL) shl (j * 8))
                }
                h1 = h1 xor (java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L)
            }
            // The length is xored into both halves, so inputs differing only by trailing zero
            // bytes still hash apart.
            val totalLength = length.toLong()
            h2 = h2 xor totalLength
            h1 = (h1 xor totalLength) + h2
            h2 += h1
            // Each half goes through the same xor-shift and multiply finalizer before the two are
            // added into each other.
            var mixed1 = (h1 xor (h1 ushr 33)) * -49064778989728563L
            mixed1 = (mixed1 xor (mixed1 ushr 33)) * -4265267296055464877L
            mixed1 = mixed1 xor (mixed1 ushr 33)
            var mixed2 = (h2 xor (h2 ushr 33)) * -49064778989728563L
            mixed2 = (mixed2 xor (mixed2 ushr 33)) * -4265267296055464877L
            mixed2 = mixed2 xor (mixed2 ushr 33)
            h1 = mixed1 + mixed2
            h2 = mixed2 + h1
            // toBinaryString yields the unsigned bit pattern, so each half comes back as a
            // BigInteger from 0 to 2^64 - 1; a half of -1 becomes 18446744073709551615.
            return arrayOf(
                BigInteger(java.lang.Long.toBinaryString(h1), 2),
                BigInteger(java.lang.Long.toBinaryString(h2), 2)
            )
        }
    }
}
