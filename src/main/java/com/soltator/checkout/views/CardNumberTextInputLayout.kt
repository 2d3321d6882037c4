/*
 * Wraps a Stripe card-number field in the shared error-capable input layout and shows the detected
 * card brand's icon at the end of the field. initializeViewHolder inflates the binding, hands its
 * views to the base class holder and keeps the edit text. It then registers a watcher through the
 * base class that refreshes the icon and calls removeErrorMessages after each change.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardNumberEditText
import com.soltator.views.databinding.CustomCardNumberTextInputWithErrorBinding
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import androidx.core.content.ContextCompat

class CardNumberTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextInputFieldWithError(context, attrs, defStyleAttr) {
    /**
     * Assigned only in initializeViewHolder, so reading it, or brand, before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardNumberEditText: CardNumberEditText
    val brand: CardBrand
        get() = cardNumberEditText.cardBrand

    override fun initializeViewHolder() {
        val binding = CustomCardNumberTextInputWithErrorBinding.inflate(LayoutInflater.from(context), this, true)
        holder = ViewHolder(
            binding.clContent,
            binding.textInputLayout,
            binding.editText,
            binding.ivError,
            binding.errorText
        )
        cardNumberEditText = binding.editText
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty input shows the generic card icon instead of a guessed brand
                val cardBrandIconResId = ContextCompat.getDrawable(
                    context,
                    (if (cardNumberEditText.text.isNullOrEmpty()) CardBrand.Unknown else cardNumberEditText.cardBrand).icon
                )
                // Passing null for the other three slots removes any start, top or bottom
                // drawable, so the brand icon is the only compound drawable left.
                cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    cardBrandIconResId,
                    null
                )

                removeErrorMessages()
            }
        })
    }
}
