package androidx.activity

import android.content.res.Resources

class j0_2 : (Resources) -> Boolean {
    // True when the night bits of uiMode are set.
    override fun invoke(resources: Resources): Boolean {
        // 0x30 masks the night bits and 32 (0x20) means night. Undefined (0) and not-night (0x10)
        // both give false.
        return (resources.configuration.uiMode and 0x30) == 32
    }

    companion object {
        @JvmField
        val h = j0_2()
    }
}
