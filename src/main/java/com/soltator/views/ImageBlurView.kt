/*
 * Shows a blurred, shrunken copy of whatever image it is given. setImageBitmap converts the bitmap
 * to ARGB_8888 off the main thread and passes it on to setImageDrawable. While `blurred` is false,
 * that method renders the drawable to a bitmap in a background coroutine and hashes its pixels
 * with MD5. It then either reuses a blurred bitmap from the shared cache, or scales the image
 * down, blurs it with RenderScript and caches the result. The result is fed back into
 * setImageDrawable on the main thread with `blurred` set to true, so that second call goes
 * straight to the superclass and clears the flag again.
 */
package com.soltator.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.util.LruCache
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageBlurView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Small blurred output of the latest uncached blur; it is assigned inside the background
     * coroutine, not on the main thread.
     */
    lateinit var blurredBitmap: Bitmap
    /**
     * Set to true only just before the blurred drawable is passed back in, so that one call skips
     * reprocessing; the else branch resets it.
     */
    var blurred = false

    companion object {
        /**
         * Width and height are integer-divided by this, e.g. 1080x1920 becomes 67x120, which cuts
         * the pixel count about 256-fold before blurring.
         */
        private const val SCALE_FACTOR = 16
        /**
         * Shared by every instance and keyed by the MD5 hex of the source pixels; with the default
         * sizeOf, each entry counts as one, so it holds at most 40 bitmaps.
         */
        val blurCache = LruCache<String, Bitmap>(40)
    }

    /**
     * Runs a radius-10 intrinsic blur from bkg into dst, and the caller passes a dst with bkg's
     * dimensions; each call creates and destroys its own RenderScript context and allocations.
     */
    private fun blur(bkg: Bitmap, dst: Bitmap) {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bkg, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE)
        val output = Allocation.createFromBitmap(rs, dst)
        val script = ScriptIntrinsicBlur.create(rs, input.element)
        script.setRadius(10f)
        script.setInput(input)
        script.forEach(output)
        // forEach writes into the output allocation, so the pixels must be copied back into the
        // dst bitmap.
        output.copyTo(dst)

        input.destroy()
        output.destroy()
        script.destroy()
        rs.destroy()
    }

    /**
     * Key depends only on raw pixel bytes, so equal images give the same key even when they come
     * from different drawables; the buffer is sized by byteCount to fit exactly what
     * copyPixelsToBuffer writes.
     */
    fun md5(bitmap: Bitmap): String {
        System.currentTimeMillis()
        val digest = MessageDigest.getInstance("MD5")
        val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(byteBuffer)
        byteBuffer.rewind()
        val md5Bytes = digest.digest(byteBuffer.array())
        // Each byte becomes two zero-padded lowercase hex digits (0x0a gives "0a"), so the 16-byte
        // digest yields a 32-character key.
        val md5Hash = md5Bytes.joinToString("") { "%02x".format(it) }
        System.currentTimeMillis()
        return md5Hash
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // The copy runs on the Default dispatcher so the format conversion stays off the UI
        // thread; only the drawable assignment returns to Main.
        CoroutineScope(Dispatchers.Default).launch {
            val compatible = bm?.copy(Bitmap.Config.ARGB_8888, false)
            withContext(Dispatchers.Main) {
                this@ImageBlurView.setImageDrawable(BitmapDrawable(resources, compatible))
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A null drawable and the re-entrant call carrying an already blurred image both take the
        // else branch.
        if (!blurred && drawable != null) {
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    val bm = drawable.toBitmap()
                    val md5 = md5(bm)
                    val cachedBitmap = blurCache[md5]
                    // On a cache hit, scaling and blurring are skipped entirely.
                    if (cachedBitmap != null) {
                        withContext(Dispatchers.Main) {
                            blurred = true
                            this@ImageBlurView.setImageDrawable(BitmapDrawable(resources, cachedBitmap))
                        }
                        return@launch
                    }
                    // If either side is under 16 px, the size here is 0, createBitmap throws, and
                    // the catch leaves the view unchanged.
                    val bitmapWidth = bm.width / SCALE_FACTOR
                    val bitmagHeight = bm.height / SCALE_FACTOR
                    blurredBitmap = Bitmap.createBitmap(bitmapWidth, bitmagHeight, Bitmap.Config.ARGB_8888)
                    // Nearest-neighbour shrink (filter false); the blur that follows smooths out
                    // the resulting blockiness.
                    val scaledBlurBitmap = Bitmap.createScaledBitmap(bm, bitmapWidth, bitmagHeight, false)

                    blur(scaledBlurBitmap, blurredBitmap)
                    scaledBlurBitmap.recycle()
                    val newBitmap = Bitmap.createScaledBitmap(blurredBitmap, bitmapWidth, bitmagHeight, true)
                    blurCache.put(md5, newBitmap)

                    // The small bitmap is shown as-is, and the view scales it to its bounds
                    // according to its scale type.
                    withContext(Dispatchers.Main) {
                        blurred = true
                        this@ImageBlurView.setImageDrawable(BitmapDrawable(resources, newBitmap))
                    }
                } catch (e: Exception) {
                }

            }
        } else {
            // Clearing the flag after display lets the next image passed in be blurred again.
            super.setImageDrawable(drawable)
            blurred = false
        }
    }
}
