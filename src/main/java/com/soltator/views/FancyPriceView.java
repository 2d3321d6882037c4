/*
 * Shows a price as spanned text made of an optional prefix, a currency symbol, the amount and an
 * optional postfix. The symbol is raised as a superscript on whichever side the formatted amount
 * puts it, and the postfix uses a smaller grey font. Every setPrice overload converts its input to
 * a float and a Currency and ends in setPrice(float, Currency, boolean), which builds the spans
 * and sets the text. Prefix and postfix come from XML attributes or their setters and must be set
 * before setPrice to appear. The chosen symbol stays in symbolLeft or symbolRight until reset or a
 * call without a currency.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.locale.LocaleManager;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import androidx.core.content.ContextCompat;

import fonts.FontLoader;

import strings.StringUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FancyPriceView extends AppCompatTextView {

	private final static String TAG = "FancyPriceView";

	private String symbolLeft = "";
	private String symbolRight = "";
	private String prefixText = "";
	private String postfixText = "";

	public FancyPriceView(Context context) {
		super(context);
		init(null, 0);
	}

	public FancyPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public FancyPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		setTextColor(getCurrentTextColor());

		TypedArray a = null;

		try {
			// Attributes are read with the caller's defStyle. Any exception while reading them is
			// ignored, and the finally block still recycles the array.
			a = getContext().obtainStyledAttributes(attrs, R.styleable.FancyPriceView, defStyle, 0);

			String preFixString = a.getString(R.styleable.FancyPriceView_prefixText);

			if (preFixString != null)
				setPreFixText(preFixString);

			String postFixString = a.getString(R.styleable.FancyPriceView_postfixText);

			if (postFixString != null)
				setPostFixText(postFixString);

		} catch (Exception e) {
		} finally {
			if (a != null)
				a.recycle();
		}

	}

	/**
	 * Reset prices symbols
	 */
	public void reset() {
		symbolLeft = "";
		symbolRight = "";
		setText("");
	}

	public void setPostFixText(String postFix) {
		this.postfixText = StringUtils.concat(" ", postFix);
	}

	public void setPreFixText(String preFix) {
		this.prefixText = preFix + " ";
	}

	public void setPrice(MarketPrice price, Currency currency) {
		setPrice(price.getAmount(), currency);
	}

	public void setPrice(CartBackend cart) {
		setPrice(cart.total_amount.floatValue(), cart.currency);
	}

	public void setPrice(CheckoutPriceBackend checkoutPriceBackend) {
		// A null currency code passes a null Currency, and the text is then built without a
		// symbol.
		setPrice(checkoutPriceBackend.amount, checkoutPriceBackend.currency == null ? null : Currency.getInstance(checkoutPriceBackend.currency));
	}

	/**
	 * A backend amount with its ISO 4217 currency code. With no amount, the current text is left
	 * as it was.
	 */
	public void setPrice(Double priceIn, String currencyCode) {
		if (priceIn != null) {
			// Currency.getInstance throws IllegalArgumentException for a code that is not a known
			// ISO 4217 code.
			setPrice(priceIn.floatValue(), currencyCode == null ? null : Currency.getInstance(currencyCode));
		}
	}

	public void setPrice(Double priceIn, Currency currencyIn) {
		if (priceIn != null) {
			setPrice(priceIn.floatValue(), currencyIn);
		}
	}

	public void setPrice(Float priceIn, String currencyCode) {
		if (priceIn != null) {
			setPrice(priceIn.floatValue(), currencyCode == null ? null : Currency.getInstance(currencyCode));
		}
	}

	public void setPrice(BigDecimal priceIn, Currency currencyIn) {
		setPrice(priceIn.floatValue(), currencyIn);
	}

	public void setPrice(BigDecimal priceIn, Currency currencyIn, boolean isPer100ml) {
		setPrice(priceIn.floatValue(), currencyIn, isPer100ml);
	}

	public void setPrice(PriceAvailability availability) {
		// Without a median the text stays as it was and only a warning is logged.
		if (availability.getMedian() != null) {
			setPrice(availability.getMedian().getAmount(), availability.getCurrency());
		} else {
			Log.w(TAG, "No median price!");
		}
	}

	public void setPrice(float priceIn, Currency currencyIn) {
		setPrice(priceIn, currencyIn, false);
	}

	public void setPrice(float priceIn, Currency currencyIn, boolean isPer100ml) {


		String formattedPrice = TextUtils.avgPriceFormatter(priceIn, currencyIn, LocaleManager.getInstance().getLocale(), isPer100ml);
		String centralAmount = "";

		if (currencyIn != null) {

			// Both the currency code and the locale symbol are stripped, leaving the number and
			// any spacing. If the formatter returned "12,50 €" and the symbol is "€",
			// centralAmount is "12,50 " with a trailing space.
			String withoutCurrencyCode = formattedPrice.replace(currencyIn.getCurrencyCode(), "");

			String withoutCurrency = withoutCurrencyCode.replace(currencyIn.getSymbol(LocaleManager.getInstance().getLocale()), "");
			centralAmount = withoutCurrency;

			String isoCode = currencyIn.getSymbol(LocaleManager.getInstance().getLocale());

			// A leading digit means the symbol follows the amount, so "12,50 €" sets symbolRight
			// and "$12.50" sets symbolLeft. The other field is not cleared here.
			if (formattedPrice.length() > 0 && Character.isDigit(formattedPrice.charAt(0)))
				symbolRight = isoCode;
			else
				symbolLeft = isoCode;
		} else {
			symbolLeft = "";
			symbolRight = "";
		}

		String finalPriceString = prefixText + symbolLeft + centralAmount + symbolRight + postfixText;
		SpannableStringBuilder spannableString = new SpannableStringBuilder(finalPriceString);


		if (!android.text.TextUtils.isEmpty(symbolLeft)) {
			// Span offsets follow the concatenation order of finalPriceString, so the left symbol
			// starts right after the prefix.
			int realSymbolLeftIndex = prefixText.length();
			spannableString.setSpan(new CustomSuperscriptSpan(), realSymbolLeftIndex, realSymbolLeftIndex + symbolLeft.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (!android.text.TextUtils.isEmpty(symbolRight)) {
			// The right symbol starts after the prefix, the left symbol and the amount. With
			// prefix "From " and amount "12,50 " it spans 11 to 12.
			int realSymbolLeftIndex = prefixText.length() + symbolLeft.length() + centralAmount.length();
			spannableString.setSpan(new CustomSuperscriptSpan(), realSymbolLeftIndex, realSymbolLeftIndex + symbolRight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		if (!android.text.TextUtils.isEmpty(postfixText)) {


			// The postfix is always the last part, so its range is measured back from the end.
			int postfixStartIndex = spannableString.length() - postfixText.length();
			int postfixEndIndex = spannableString.length();

			Typeface font = FontLoader.load(R.font.graphik_regular, getContext());
			spannableString.setSpan(new SpannableTextView.CustomTypefaceSpan(font), postfixStartIndex, postfixEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			int smokeColor = ContextCompat.getColor(getContext(), R.color.smoke);
			spannableString.setSpan(new ForegroundColorSpan(smokeColor), postfixStartIndex, postfixEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Converts 14sp to pixels, because AbsoluteSizeSpan with this constructor takes
			// pixels.
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
			spannableString.setSpan(new AbsoluteSizeSpan(size), postfixStartIndex, postfixEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		this.setText(spannableString);

	}
}
