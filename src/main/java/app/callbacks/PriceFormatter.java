package app.callbacks;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.checkout.payment.CheckoutPaymentMethod;

/**
 * Small shared helpers: price text in the user's locale and fragment transactions. An instance is
 * the address listener of a payment method that is only being prepared: there is no screen waiting
 * for the answer, so the result is just logged.
 */
public final class PriceFormatter implements CheckoutPaymentMethod.AddressCheckListener {
    private static final String TAG = "PriceFormatter";

    /** Both arguments are the same manager at every call site; the transaction comes from it. */
    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager owner) {
        return (manager != null ? manager : owner).beginTransaction();
    }

    public static FragmentTransaction newTransaction(FragmentManager manager, FragmentManager owner) {
        return beginTransaction(manager, owner);
    }

    /**
     * The amount with its currency in the default locale, e.g. 12.5 and "EUR" give "€12.50" in an
     * English locale. Without a known currency code the bare number is shown.
     */
    public static String format(double amount, String currencyCode) {
        Locale locale = Locale.getDefault();
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        if (currencyCode != null) {
            try {
                Currency currency = Currency.getInstance(currencyCode);
                format = NumberFormat.getCurrencyInstance(locale);
                format.setCurrency(currency);
                int digits = Math.max(currency.getDefaultFractionDigits(), 0);
                format.setMinimumFractionDigits(digits);
                format.setMaximumFractionDigits(digits);
            } catch (IllegalArgumentException unknownCode) {
                // Keeps the plain number format.
            }
        }
        return format.format(amount);
    }

    public static String format(float amount, String currencyCode) {
        return format((double) amount, currencyCode);
    }

    public static String format(double amount, Currency currency) {
        return format(amount, currency != null ? currency.getCurrencyCode() : null);
    }

    public static String format(float amount, Currency currency) {
        return format((double) amount, currency);
    }

    public static String formatPrice(double amount, String currencyCode) {
        return format(amount, currencyCode);
    }

    public static String formatPrice(double amount, Currency currency) {
        return format(amount, currency);
    }

    /** Reports a lateinit property that was read before it was set. */
    public static void handle(Object propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    @Override
    public void onAddressChecked(CheckoutPaymentMethod method, boolean isAddressReady) {
        Log.d(TAG, method.getClass().getSimpleName() + " address ready: " + isAddressReady);
    }
}
