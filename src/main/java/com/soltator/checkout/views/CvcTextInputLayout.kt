/*
 * Wraps a Stripe CVC field in the shared error-capable input layout, caps its length and calls
 * removeErrorMessages after each edit. initializeViewHolder inflates the binding, passes its views
 * to the base class holder and stores the edit text. Only after that does it apply the length
 * filter, since setInputFilters needs cvcEditText to be set.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.stripe.android.view.CvcEditText
import com.soltator.views.databinding.CustomCvcTextInputWithErrorBinding
import com.soltator.views.designcomponents.CustomTextInputFieldWithError

class CvcTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextInputFieldWithError(context, attrs, defStyleAttr) {
    lateinit var cvcEditText: CvcEditText
    @JvmField
    val maxLength = 3

    /**
     * Replaces the whole filter array, so any filters set elsewhere are dropped; for example
     * setInputFilters(4) lets four characters through, while the default keeps three.
     */
    fun setInputFilters(maxLength: Int = this.maxLength) {
        cvcEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    override fun initializeViewHolder() {
        val binding = CustomCvcTextInputWithErrorBinding.inflate(LayoutInflater.from(context), this, true)
        holder = ViewHolder(
            binding.clContent,
            binding.textInputLayout,
            binding.editText,
            binding.ivError,
            binding.errorText
        )
        cvcEditText = binding.editText
        setInputFilters()

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                removeErrorMessages()
            }
        })
    }
}
