/*
 * Overrides Kotlin's internal hook for attaching suppressed exceptions, which the file-level
 * Suppress annotation makes reachable. Below SDK 19 it uses the base behaviour. In every other
 * case, including when the SDK level cannot be read, it calls Throwable.addSuppressed directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.suppress

open class ThrowableSuppressor : kotlin.internal.PlatformImplementations() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            return super.addSuppressed(cause, exception)
        }
        cause.addSuppressed(exception)
    }

    object SdkVersion {
        val sdkInt: Int?

        init {
            // sdkInt is null when the Build field cannot be read, and a value of 0 or below is
            // also treated as unknown.
            sdkInt = sdkVersion()?.takeIf { it > 0 }
        }

        private fun sdkVersion(): Int? {
            return runCatching {
                // Reading the field through reflection avoids a compile-time reference to
                // android.os.Build.
                val cls = Class.forName("android.os.Build\$VERSION")
                val field = cls.getField("SDK_INT")
                field.get(null) as? Int
            }.getOrNull()
        }
    }
}
