/*
 * Wraps a Stripe expiry-date field in the shared error-capable input layout, lets callers fill it
 * from a numeric month and year, and exposes the field's validated date. initializeViewHolder
 * inflates the binding and stores the edit text. It then hooks both a text watcher and the field's
 * error-message listener to removeErrorMessages.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.stripe.android.model.ExpirationDate
import com.stripe.android.view.ExpiryDateEditText
import com.soltator.views.databinding.CustomExpiryDateTextInputWithErrorBinding
import com.soltator.views.designcomponents.CustomTextInputFieldWithError

class ExpiryDateTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextInputFieldWithError(context, attrs, defStyleAttr) {
    lateinit var expiryEditText: ExpiryDateEditText

    /**
     * If either value is null the field is cleared; otherwise the text is the month and the last
     * two digits of the year joined by a slash, so month 12 and year 2027 give "12/27".
     */
    fun setExpiryDate(month: Int?, year: Int?) {
        if (month == null || year == null) {
            expiryEditText.setText("")
            return
        }
        expiryEditText.setText(
            listOf(
                "${month.toString().padStart(2)}",
                "${year.toString().takeLast(2).padStart(2)}"
            ).joinToString("/")
        )
    }

    val validatedDate: ExpirationDate.Validated?
        get() = expiryEditText.validatedDate

    override fun initializeViewHolder() {
        val binding = CustomExpiryDateTextInputWithErrorBinding.inflate(LayoutInflater.from(context), this, true)
        holder = ViewHolder(
            binding.clContent,
            binding.textInputLayout,
            binding.editText,
            binding.ivError,
            binding.errorText
        )
        expiryEditText = binding.editText
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                removeErrorMessages()
            }
        })
        // Every error-message callback from the edit text also ends in removeErrorMessages.
        expiryEditText.setErrorMessageListener { removeErrorMessages() }
    }
}
