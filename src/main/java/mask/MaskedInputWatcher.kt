package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats what is typed into an [EditText] by a mask: `[0]` takes one digit, `[_]` takes any
 * character, `[A]` one letter, and every other character of the mask is written as it stands.
 * Of the primary mask and the affine masks, the one that keeps the most of the typed characters
 * is used.
 */
class MaskedInputWatcher private constructor(
    private val editText: EditText,
    private val masks: List<String>,
    private val listener: ValueListener?,
) : TextWatcher {

    fun interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val best = masks.map { apply(it, s.toString()) }.maxByOrNull { it.second.length } ?: return
        val (formatted, extracted, filled) = best
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
        }
        listener?.onTextChanged(filled, extracted, formatted)
    }

    companion object {
        /** Installs the watcher on [editText]; a null field is left alone. */
        @JvmStatic
        fun attach(editText: EditText?, primaryMask: String, affineMasks: List<String>, listener: ValueListener?): MaskedInputWatcher? {
            editText ?: return null
            val masks = (listOf(primaryMask) + affineMasks).distinct()
            val watcher = MaskedInputWatcher(editText, masks, listener)
            editText.addTextChangedListener(watcher)
            return watcher
        }

        /** Returns the formatted text, the characters kept, and whether every slot was filled. */
        private fun apply(mask: String, text: String): Triple<String, String, Boolean> {
            val input = text.filter { it.isLetterOrDigit() || it == ' ' }
            val out = StringBuilder()
            val kept = StringBuilder()
            var i = 0
            var m = 0
            while (m < mask.length) {
                if (mask[m] == '[' && m + 2 < mask.length && mask[m + 2] == ']') {
                    val slot = mask[m + 1]
                    while (i < input.length && !accepts(slot, input[i])) i++
                    if (i >= input.length) return Triple(out.toString(), kept.toString(), false)
                    out.append(input[i])
                    kept.append(input[i])
                    i++
                    m += 3
                } else {
                    if (i >= input.length) return Triple(out.toString(), kept.toString(), false)
                    out.append(mask[m])
                    if (input[i] == mask[m]) i++
                    m++
                }
            }
            return Triple(out.toString(), kept.toString(), true)
        }

        private fun accepts(slot: Char, c: Char): Boolean = when (slot) {
            '0' -> c.isDigit()
            'A' -> c.isLetter()
            else -> c != ' '
        }
    }
}
