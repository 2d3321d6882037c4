/*
 * Form for adding an online shop by name and website address. Labels and clear icons all go
 * through one onClick handler. Saving happens in submitShop, which runs from either the add menu
 * item or the editor action on the address field. submitShop validates both fields, stores the
 * shop with ShopLocationHelper.save, and returns its name, address and location id to the caller
 * with RESULT_OK.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.callbacks2.AddOnlineShopTouchListener;
import app.callbacks2.OnlineShopTextWatcher;
import app.callbacks2.OnlineShopTextWatcher2;
import app.callbacks2.OnlineShopTouchListener;

import com.soltator.helpers.Common;
import com.soltator.helpers.ShopLocationHelper;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class AddOnlineShopActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    public TextView nameLabel;

    public TextView addressLabel;

    /**
     * shopAddressField and shopNameField are assigned in onCreate, so submitShop and onClick rely
     * on onCreate having run.
     */
    public EditText shopAddressField;

    public EditText shopNameField;

    public ImageView nameClearButton;

    public ImageView addressClearButton;

    /**
     * This is set when the options menu is inflated and is null before onCreateOptionsMenu.
     */
    public MenuItem addMenuItem;

    public final void init() {
        //When we launch the AddOnlineShopActivity we open the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // toggleSoftInput hides the keyboard if it is already showing, so this relies on the
            // keyboard being closed when the screen opens. SHOW_FORCED keeps it up until it is
            // closed explicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public final void submitShop() {
        // Reset errors.
        shopNameField.setError(null);
        shopAddressField.setError(null);

        boolean cancel;

        // Validate address
        String address = shopAddressField.getText().toString();

        // An empty address and an address that Patterns.WEB_URL rejects, such as text with spaces,
        // both set the invalid-website error and cancel the save.
        if (!TextUtils.isEmpty(address) && (TextUtils.isEmpty(address) || Patterns.WEB_URL.matcher(address).matches())) {
            cancel = false;
        } else {
            shopAddressField.setError(getString(R.string.invalid_website));
            cancel = true;
        }

        // Check for an empty shop name.
        if (TextUtils.isEmpty(shopNameField.getText().toString())) {
            shopNameField.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt to add location.
            return;
        }

        // The shop is saved before the result is built, and the returned id goes back to the
        // caller as location_id.
        long locationId = ShopLocationHelper.save(this, shopNameField.getText().toString(), shopAddressField.getText().toString());

        Intent returnIntent = new Intent();
        returnIntent.putExtra("shop_name", shopNameField.getText().toString());
        returnIntent.putExtra("shop_address_url", shopAddressField.getText().toString());
        returnIntent.putExtra("location_id", locationId);
        setResult(RESULT_OK, returnIntent);

        // Finishes with any shared-element return transition instead of a plain finish.
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping a label moves focus to its field and clicks it. The two fields share this
        // listener, so their own clicks also land here but match no branch.
        if (id == R.id.imgNameClear) {
            shopNameField.setText("");
        } else if (id == R.id.imgUrlClear) {
            shopAddressField.setText("");
        } else if (id == R.id.txtAddressUrl) {
            shopAddressField.requestFocus();
            shopAddressField.performClick();
        } else if (id == R.id.txtName) {
            shopNameField.requestFocus();
            shopNameField.performClick();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_online_shop);

        init();

        nameLabel = (TextView) findViewById(R.id.txtName);
        addressLabel = (TextView) findViewById(R.id.txtAddressUrl);
        shopAddressField = (EditText) findViewById(R.id.edtAddressUrl);
        shopNameField = (EditText) findViewById(R.id.edtName);
        nameClearButton = (ImageView) findViewById(R.id.imgNameClear);
        addressClearButton = (ImageView) findViewById(R.id.imgUrlClear);

        nameClearButton.setOnClickListener(this);
        addressClearButton.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
        addressLabel.setOnClickListener(this);
        shopAddressField.setOnClickListener(this);
        shopNameField.setOnClickListener(this);

        shopNameField.addTextChangedListener(new OnlineShopTextWatcher(this));
        shopAddressField.addTextChangedListener(new OnlineShopTextWatcher2(this));

        shopNameField.setOnTouchListener(new OnlineShopTouchListener(this));
        shopAddressField.setOnTouchListener(new AddOnlineShopTouchListener(this));

        shopNameField.setOnEditorActionListener(this);
        shopAddressField.setOnEditorActionListener(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_online_shop, menu);
        addMenuItem = menu.findItem(R.id.action_add);

        return true;
    }

    @Override
    public final boolean onEditorAction(TextView v, int idEvent, KeyEvent eventExtended) {
        /*If we are on Address edit text, the next (enter) key launch the add method*/
        if (v.getId() == R.id.edtAddressUrl && (eventExtended == null || eventExtended.getAction() == KeyEvent.ACTION_DOWN)) {
            // eventExtended is null for IME actions and is the down event for a hardware Enter, so
            // one key press submits once rather than on both down and up.
            submitShop();
        }

        // Returning false lets the default editor handling run as well.
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add) {
            // The keyboard is hidden first, even when validation then fails and the screen stays
            // open.
            Common.hideKeyboard(this);
            submitShop();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
