/*
 * Fills a list with one row for each cart item whose price carries a producer or importer address.
 * Each row shows the winery name, the vintage name and whichever of the two addresses are
 * non-empty.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

public class AddressesActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresses);
		// A cart passed in the intent takes precedence; otherwise the cart ID falls back to 0 when
		// the extra is missing.
		CartBackend cart = getIntent().hasExtra("ARG_CART_BACKEND")
				? (CartBackend) getIntent().getSerializableExtra("ARG_CART_BACKEND")
				: CartCounter.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0));
		LayoutInflater inflater = LayoutInflater.from(this);
		// Rows are added to this container in cart item order.
		ViewGroup container = (ViewGroup) findViewById(R.id.addresses);
		// Items without a price, or with both addresses empty, get no row at all.
		for (CartItemBackend item : cart.items) {
			if(item.price != null && (!TextUtils.isEmpty(item.price.importer_address) || !TextUtils.isEmpty(item.price.producer_address))) {
				// Inflated with attachToRoot false so the row can be filled in before addView
				// attaches it.
				View itemView = inflater.inflate(R.layout.address_item, container, false);
				((TextView)itemView.findViewById(R.id.winery_name)).setText(item.vintage.wine.winery.getName());
				((TextView)itemView.findViewById(R.id.wine_name_and_year)).setText(item.vintage.getName());
				// Each address line is made visible only when its own address is non-empty, so a
				// row can show one or both lines.
				if(!TextUtils.isEmpty(item.price.producer_address)) {
					TextView producedBy = (TextView)itemView.findViewById(R.id.produced_by);
					producedBy.setVisibility(View.VISIBLE);
					producedBy.setText(getString(R.string.produced_by, item.price.producer_address));
				}
				if(!TextUtils.isEmpty(item.price.importer_address)) {
					TextView importedBy = (TextView)itemView.findViewById(R.id.imported_by);
					importedBy.setVisibility(View.VISIBLE);
					importedBy.setText(getString(R.string.imported_by, item.price.importer_address));
				}
				container.addView(itemView);
			}
		}
	}
}
