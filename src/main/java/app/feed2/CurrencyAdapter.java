/*
 * Lists currencies as rows reading "display name (code)" in the app locale, and puts a checkmark
 * on the row whose code matches selectedCode. getView reuses rows through a holder kept in the
 * view tag. The holder caches the dividers' layout params, so their margins can be reset and
 * adjusted for each position. Dividers are inset by a side margin, except the first row's top
 * divider and the last row's bottom divider, which run full width; the last row also gets bottom
 * padding.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.locale.LocaleManager;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

public final class CurrencyAdapter extends BaseAdapter {

    /** The context to be used for operations. */
    public final Context context;

    /** The available currencies. */
    public ArrayList<Currency> currencies = new ArrayList<>();

    /**
     * Bottom padding in pixels, converted from 1 dp in the constructor and applied only to the
     * last row.
     */
    public final int bottomPaddingPx;

    /**
     * Divider side inset in pixels, converted from 15 dp, used on both dividers of inner rows.
     */
    public final int sideMarginPx;

    /**
     * Code of the row that gets the checkmark, compared case-insensitively so "usd" matches "USD";
     * getView calls equalsIgnoreCase on it, so it must be non-null before rows are drawn.
     */
    public String selectedCode;

    /**
     * Stored as the row's tag so a recycled row skips findViewById; the params fields are the
     * dividers' own objects, mutated and reassigned on every bind.
     */
    public static final class CurrencyViewHolder {
        public TextView nameView;
        public View topDivider;
        public View bottomDivider;

        public LinearLayout.LayoutParams topDividerParams;
        public LinearLayout.LayoutParams bottomDividerParams;
    }

    /**
     * Public constructor for making a currency list adapter.
     * @param _context - The context where the adapter used.
     * @param _currencies - A list containing the currencies.
     */
    public CurrencyAdapter(final Context _context, final ArrayList<Currency> _currencies) {
        super();
        context = _context;
        currencies = _currencies;

        final int PADDING_BOTTOM = 1;
        final int MARGIN_SIDE = 15;

        bottomPaddingPx = (int) ViewUtils.dipToPixelNew(context, PADDING_BOTTOM);
        sideMarginPx = (int) ViewUtils.dipToPixelNew(context, MARGIN_SIDE);
    }

    /** {@inheritDoc}. */
    @Override
    public int getCount() {
        return currencies.size();
    }

    /** {@inheritDoc}. */
    @Override
    public Object getItem(final int _position) {
        return currencies.get(_position);
    }

    /** {@inheritDoc}. */
    @Override
    public long getItemId(final int _position) {
        // The position is the id, so ids shift whenever the list changes.
        return _position;
    }

    /** {@inheritDoc}. */
    @Override
    public View getView(final int _position, View _convertView, final ViewGroup _parent) {
        CurrencyViewHolder holder;
        // A recycled view without a tag is treated like no view, and a fresh row is inflated.
        if (_convertView == null || _convertView.getTag() == null) {
            _convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_currency_item, null);
            holder = new CurrencyViewHolder();
            holder.nameView = (TextView) _convertView.findViewById(R.id.txtCurrencyName);
            holder.topDivider = _convertView.findViewById(R.id.divider1);
            holder.bottomDivider = _convertView.findViewById(R.id.divider2);

            // These casts require both dividers to sit directly in a LinearLayout.
            holder.topDividerParams = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
            holder.bottomDividerParams = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
           _convertView.setTag(holder);

        } else {
            holder = (CurrencyViewHolder) _convertView.getTag();

        }

        // Set divider margins
        holder.topDividerParams.setMargins(sideMarginPx, 0, sideMarginPx, 0);
        holder.bottomDividerParams.setMargins(sideMarginPx, 0, sideMarginPx, 0);

        // Margins are reset to the inset first because a recycled row may still hold the zeros
        // from an earlier first or last position; with 3 currencies, row 0 gets a flush top
        // divider, row 2 a flush bottom divider plus padding, and row 1 stays inset on both.
        if (_position == 0) holder.topDividerParams.setMargins(0, 0, 0, 0);
        // With a single currency, row 0 is both first and last and gets both flush dividers.
        if (_position == currencies.size() - 1) {
            _convertView.setPadding(0, 0, 0, bottomPaddingPx);
            holder.bottomDividerParams.setMargins(0, 0, 0, 0);
        } else {
            // Padding is cleared explicitly because this view may have been the last row before.
            _convertView.setPadding(0, 0, 0, 0);
        }
        
        // Reassigning the params makes the layout pick up the changed margins.
        holder.topDivider.setLayoutParams(holder.topDividerParams);
        holder.bottomDivider.setLayoutParams(holder.bottomDividerParams);

        Currency currency = currencies.get(_position);
        String currencyCode = currency.getCurrencyCode();
        String currencyName = currency.getDisplayName(LocaleManager.getInstance().getLocale());

        if (selectedCode.equalsIgnoreCase(currencyCode)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_checkmark), null);
        } else {
            // The icon is cleared explicitly because a recycled row may still show the checkmark.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        holder.nameView.setText(currencyName + " (" + currencyCode + ")");

        return _convertView;
    }
}
