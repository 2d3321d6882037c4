/*
 * Collects unrelated helpers behind one class. The class acts as a SQLite open-helper factory that
 * hands each request to the framework factory. It also trims repeated blocks from stack traces and
 * returns the result of zzow.zzc() through get. Its companion holds a shared instance and
 * stateless helpers: SQLite file deletion, write-ahead logging, cancellable raw queries, a binary
 * matrix built from a GF(2^m) field and a polynomial, an overflow code-to-name mapping, okio
 * buffer wrappers and index-bound checks. The helpers keep no state between calls, so they can be
 * called in any order.
 */
package app.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.internal.measurement.zzow
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import okio.buffer
import org.bouncycastle.pqc.math.linearalgebra.GF2Matrix
import org.bouncycastle.pqc.math.linearalgebra.GF2mField
import org.bouncycastle.pqc.math.linearalgebra.PolynomialGF2mSmallM

import java.io.File
import java.util.HashMap

class SqlUtils : ff.a2_2, StackTraceTrimmingStrategy, SupportSQLiteOpenHelper.Factory {
    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // A new framework factory is built on each call, so the returned helper depends only on
        // the configuration passed in.
        return FrameworkSQLiteOpenHelperFactory().create(config)
    }

    override fun get(): Any? {
        // The result of zzow.zzc() is narrowed with toInt() and returned boxed as Any?.
        return zzow.zzc().toInt()
    }

    /**
     * Keeps the first appearance of each frame and lets a block that immediately repeats itself be
     * copied up to nine more times, ten copies in all; later back-to-back repeats are dropped. Any
     * frame that does not start a repeat is written singly and resets the count. seen maps each
     * frame to the last index where it was examined, so the length of a candidate block is the gap
     * between that index and the current one.
     */
    override fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val seen: MutableMap<StackTraceElement?, Int?> = HashMap<StackTraceElement?, Int?>()
        @Suppress("UNCHECKED_CAST")
        val reduced = arrayOfNulls<StackTraceElement>(stackTrace.size) as Array<StackTraceElement?>
        var repeats = 1
        var idx = 0
        var numWritten = 0
        var rep: Int
        while (idx < stackTrace.size) {
            val element = stackTrace[idx]
            var next = idx

            val seenAt: Int? = seen.get(element)
            rep = 0
            if (seenAt != null) {
                val repeatStart = seenAt.toInt()

                val repeatLength = idx - repeatStart

                // A repeat only counts when the whole candidate block fits before the end of the
                // array; otherwise rep stays 0 and the frame is written singly.
                if (idx + repeatLength <= stackTrace.size) {
                    for (j in 0..<repeatLength) {
                        if (stackTrace[repeatStart + j] != stackTrace[idx + j]) {
                            rep = -1
                            break
                        }
                    }
                    // After the loop, rep is 1 on a full match and 0 on a mismatch, because a
                    // mismatch sets it to -1 first.
                    rep += 1
                }
                if (rep != 0) {
                    val reps = idx - seenAt
                    // Example: [A,B,A,B,A,B] writes A and B, then copies [A,B] at index 2 and
                    // again at index 4 while repeats goes from 1 to 3, so all six frames stay;
                    // from the tenth back-to-back copy on, blocks are skipped without being
                    // written.
                    if (repeats < 10) {
                        System.arraycopy(
                            stackTrace,
                            idx,
                            reduced,
                            numWritten,
                            reps
                        )
                        numWritten += reps
                        repeats++
                    }

                    // Whether or not it was copied, the matched block is skipped, so the loop
                    // resumes just after it.
                    next = idx + reps - 1
                }
            }

            if (rep == 0) {
                reduced[numWritten] = stackTrace[idx]
                numWritten++
                repeats = 1
            }
            seen.put(element, idx)
            idx = next + 1
        }

        // When nothing was dropped, the input array itself is returned, not a copy.
        if (numWritten < stackTrace.size) {
            return java.util.Arrays.copyOf(reduced, numWritten) as Array<StackTraceElement?>
        }

        return stackTrace
    }

    companion object {
        /**
         * Shared instance, exposed as a static field to Java callers.
         */
        @kotlin.jvm.JvmField
        val instance: SqlUtils = SqlUtils()

        fun deleteDatabaseFile(file: File) {
            android.database.sqlite.SQLiteDatabase.deleteDatabase(file)
        }

        fun setWriteAheadEnabled(
            openHelper: android.database.sqlite.SQLiteOpenHelper,
            enabled: Boolean
        ) {
            openHelper.setWriteAheadLoggingEnabled(enabled)
        }

        fun isWriteAheadEnabled(db: android.database.sqlite.SQLiteDatabase): Boolean {
            return db.isWriteAheadLoggingEnabled
        }

        fun rawQueryWithSignal(
            db: android.database.sqlite.SQLiteDatabase,
            sql: String,
            selectionArgs: Array<String>?,
            cancellationSignal: CancellationSignal,
            factory: android.database.sqlite.SQLiteDatabase.CursorFactory?
        ): android.database.Cursor {
            // The edit-table argument is passed as null; cancelling the signal can abort the query
            // while it runs.
            val cursor: Cursor = db.rawQueryWithFactory(
                factory,
                sql,
                selectionArgs,
                null as String?,
                cancellationSignal
            )
            return cursor
        }

        /**
         * Builds a GF(2) matrix from a field of degree m and a polynomial g of degree t. Entry (i,
         * x) holds the sum over k from 0 to i of x^k / g(x) times coefficient t+k-i of g, and each
         * entry is expanded into m bits. The matrix has t*m rows and n = 2^m columns.
         */
        fun computeLookupTable(
            pp: GF2mField,
            ip: PolynomialGF2mSmallM
        ): GF2Matrix {
            val m: Int = pp.getDegree()
            val n = 1 shl m

            val deg = ip.getDegree()
            val ip_len = if (ip.getCoefficient(deg) != 0) deg else -1
            val xPows = Array(ip_len) { IntArray(n) }
            val result = Array(ip_len) { IntArray(n) }

            var i: Int
            var j: Int

            i = 0
            while (i < n) {
                // Horner evaluation of the polynomial at i
                var d = ip.getDegree()
                var value = ip.getCoefficient(d)
                d--
                while (d >= 0) {
                    value = pp.mult(value, i) xor ip.getCoefficient(d)
                    d--
                }
                // The Horner loop above evaluates g at field element i, so result[0][i] is 1/g(i).
                result[0][i] = pp.inverse(value)
                i++
            }
            i = 1
            while (i < ip_len) {
                j = 0
                while (j < n) {
                    // Each row is the previous one multiplied by j, so result[i][j] = j^i / g(j).
                    result[i][j] = pp.mult(result[i - 1][j], j)
                    j++
                }
                i++
            }
            i = 0
            while (i < ip_len) {
                j = 0
                while (j < n) {
                    var k = 0

                    while (k <= i) {
                        // Addition in GF(2^m) is xor. With i = 0 only the leading coefficient is
                        // used; each higher i adds one more term.
                        xPows[i][j] = xPows[i][j] xor pp.mult(result[k][j], ip.getCoefficient(ip_len + k - i))

                        k++
                    }
                    j++
                }
                i++
            }

            val columnVectors: Array<IntArray> = Array((ip_len * m)) {
                IntArray((n + 31) ushr 5)
            }
            i = 0
            while (i < n) {
                // Column i is packed into 32-bit words; for i = 37 the word is 1 and the mask is 1
                // shl 5.
                val word = i ushr 5
                val bit = 1 shl (i and 0x1f)
                j = 0
                while (j < ip_len) {
                    val element = xPows[j][i]
                    var k = 0
                    while (k < m) {
                        if ((element ushr k and 0x01) != 0) {
                            // Bit k of entry j goes to row (j+1)*m-k-1, so the high bit comes
                            // first within each block of m rows; with m = 4 and j = 0, bit 3 goes
                            // to row 0 and bit 0 to row 3.
                            val row = (j + 1) * m - k - 1
                            columnVectors[row][word] = columnVectors[row][word] xor bit
                        }
                        k++
                    }
                    j++
                }
                i++
            }
            return GF2Matrix(n, columnVectors)
        }

        fun overflowToString(overflow: Int): String? {
            // Codes 1, 2 and 3 map to names; any other value, including 0, gives "Invalid", so the
            // result is never null despite the nullable type.
            return if ((overflow == 1)) "Clip" else if ((overflow == 2)) "Ellipsis" else if ((overflow == 3)) "Visible" else "Invalid"
        }
        fun newEmptyBuffer() = okio.Buffer()
        /**
         * Both wrappers return a buffered view over the given source or sink through okio's
         * buffer() extension.
         */
        fun wrapReader(k0: okio.Source): okio.BufferedSource {
            return k0.buffer()
        }

        fun wrapWriter(m0: okio.Sink): okio.BufferedSink {
            return m0.buffer()
        }
        /**
         * Accepts indices from 0 up to size-1; index == size is rejected here but accepted by
         * checkPositionIndex.
         */
        fun checkIndex(index: Int, size: Int) {
            if ((index < 0) || (index >= size)) {
                throw IndexOutOfBoundsException("index: " + index + ", size: " + size)
            }
        }
        fun checkPositionIndex(index: Int, size: Int) {
            if ((index < 0) || (index > size)) {
                throw IndexOutOfBoundsException("index: " + index + ", size: " + size)
            }
        }
        fun checkRangeBounds(
            fromIndex: Int,
            toIndex: Int,
            size: Int
        ) {
            // Bounds are checked before order, so fromIndex 5, toIndex 3, size 2 throws
            // IndexOutOfBoundsException, not IllegalArgumentException; an empty range with
            // fromIndex == toIndex passes.
            if ((fromIndex < 0) || (toIndex > size)) {
                throw IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size
                )
            }

            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex)
            }
        }
    }
}
