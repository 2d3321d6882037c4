/*
 * Gathers helpers for the shipping-destination flow. One launches the destination picker screen
 * with its arguments, and another starts a country pick whose result goes to a
 * CountryPickCallback. The rest narrow address field entries by a list of state filters and check
 * whether a ShipTo's field list names a zip or state field. None of these methods sets the two
 * instance fields.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;

import app.callbacks2.ListFilterPredicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ShipToHelper {
    public ShipToScrollListener shipToScrollListener;
    public View shippingContainerView;

    public interface ShippingEventListener {
    }

    /**
     * The shopping cart id is added only when given. The keys of countryNames, not its values,
     * become the state filter list.
     */
    public static void startSelectShippingDestination(Context context, ScanSource from, String source, String countryCode, boolean fromPill, QuantityPickerBottomSheetDialogFragment2.CheckoutArgs checkoutArgs, Long shoppingCartId, Map<String, String> countryNames) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.SelectShippingDestinationActivity");
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("FROM_SCREEN", from);
        intent.putExtra("source", source);
        intent.putExtra("ARG_FROM_PILL", fromPill);
        if (shoppingCartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId.longValue());
        }
        intent.putExtra("arg_model", checkoutArgs);
        if (countryNames != null) {
            intent.putExtra("ARG_STATE_FILTERS", new ArrayList(countryNames.keySet()));
        }
        // From an Activity, the screen is started for a result with request code 6000, which that
        // activity's result handling must match; from any other Context, it is started with no
        // result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 6000);
        } else {
            context.startActivity(intent);
        }
    }

    public final void pickCountry(ScanSource scanSource, Activity activity, RecyclerView recyclerView, View newShipToHeader, Float shipToHeaderTriggerPos, Map<String, String> regionNamesMap) {
        // Reads the saved country code, defaulting to an empty string, and hands the callback this
        // helper together with the list, header, trigger position and region names.
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        CartCounter.selectCountry(activity, new CountryPickCallback(this, regionNamesMap, scanSource, activity, recyclerView, newShipToHeader, shipToHeaderTriggerPos), countryCode);
    }

    public static List<String> filterFieldEntries(Field selectedField, List<String> stateFilters) {
        // Returns null rather than an empty list when there are no filters, no field or no entry
        // list, so callers must handle null.
        if (stateFilters == null || stateFilters.isEmpty() || selectedField == null) {
            return null;
        }
        FieldListEntry fieldListEntry = selectedField.list;
        if (fieldListEntry == null || fieldListEntry.entries == null) {
            return null;
        }
        Collection entries = fieldListEntry.entries;
        // Each entry is flattened by FieldEntryFlattener, the result is kept only where
        // ListFilterPredicate accepts it against the filters, and the survivors are collected into
        // a new list in stream order.
        return (List) entries.stream().flatMap(new FieldEntryFlattener(0)).filter(new ListFilterPredicate(stateFilters, 1)).collect(Collectors.toList());
    }

    public static boolean hasZipField(ShipTo shipTo) {
        // A null ShipTo or a null field list counts as having no zip field.
        if (shipTo == null || shipTo.fields == null || !shipTo.fields.contains("zip")) {
            return false;
        }
        return true;
    }

    public static boolean hasStateField(ShipTo shipTo) {
        // Uses the same null rules as hasZipField, but looks for state.
        if (shipTo == null || shipTo.fields == null || !shipTo.fields.contains("state")) {
            return false;
        }
        return true;
    }
}
