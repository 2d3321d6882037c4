/*
 * Builds a form in code with name and address fields, a map that fills the remaining height, and a
 * Save button, then hands the place back to the caller as the activity result. The text watcher,
 * the keyboard listener and the map-ready callback each get this activity as their argument, so
 * its public fields and getters are what they can reach. Save and the Done item both start
 * disabled and both end in save(), which puts the trimmed name, the trimmed address and the stored
 * coordinates into the result and finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.soltator.elbevik.R;

import app.callbacks2.AddPlaceTextWatcher;
import app.callbacks2.KeyboardVisibilityListener;
import app.callbacks2.MapReadyCallback;

/**
 * Adds a place by hand: a name, an address and a point picked on the map (MapReadyCallback sets
 * the map up, a map click picks the point). Done returns them to the caller as the result.
 */
public class AddPlaceActivity extends BaseFragmentActivity {
    /**
     * These are the extra keys of the result Intent built in save(), and a caller reads the place
     * back under these names.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    public GoogleMap googleMap;
    public EditText nameField;
    public EditText addressField;
    /** The Done item; null until the options menu exists. */
    public MenuItem doneMenuItem;
    /** Saves like Done; enabled once a point is picked with name and address filled in. */
    public Button saveButton;
    /** Set once a point has been picked on the map. */
    public boolean hasLocation;
    public boolean keyboardVisible;
    /** Icon of the picked-point marker; null draws the default marker. */
    public BitmapDescriptor markerIcon;
    /**
     * Both stay 0.0 until something assigns them, and save() writes them as they are, so they only
     * mean something once hasLocation is set.
     */
    public double latitude;
    public double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameField = new EditText(this);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        addressField = new EditText(this);
        addressField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        FrameLayout mapContainer = new FrameLayout(this);
        // The map fragment is placed by container id, so the container needs a unique id before
        // the transaction below runs.
        mapContainer.setId(View.generateViewId());
        saveButton = new Button(this);
        saveButton.setText(R.string.save);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> save());
        root.addView(nameField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(addressField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the map take all the height left after the two fields
        // and the button.
        root.addView(mapContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        AddPlaceTextWatcher watcher = new AddPlaceTextWatcher(this);
        nameField.addTextChangedListener(watcher);
        addressField.addTextChangedListener(watcher);
        // KeyboardVisibilityListener is called on every global layout of the root view, not only
        // once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment synchronously, before getMapAsync is called on it. The
        // GoogleMap itself arrives later, so googleMap is still null when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(mapContainer.getId(), mapFragment).commitNow();
        mapFragment.getMapAsync(new MapReadyCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // It starts disabled to match saveButton.
        doneMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done goes through the same save() as the button, and any other item, such as home, goes
        // to the superclass.
        if (item.getItemId() == R.id.action_done) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Returns the name, address and picked point to the caller. */
    private void save() {
        Intent result = new Intent();
        // The value is trimmed, so " Cellar " comes back as "Cellar".
        result.putExtra(EXTRA_NAME, nameField.getText().toString().trim());
        result.putExtra(EXTRA_ADDRESS, addressField.getText().toString().trim());
        result.putExtra(EXTRA_LATITUDE, latitude);
        result.putExtra(EXTRA_LONGITUDE, longitude);
        // Leaving by back instead of saving gives the caller RESULT_CANCELED with no data.
        setResult(RESULT_OK, result);
        finish();
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public EditText getNameInput() {
        return nameField;
    }

    public EditText getAddressInput() {
        return addressField;
    }

    /**
     * This getter and the setter below give the helpers that receive this activity access to
     * hasLocation.
     */
    public boolean getLocationPicked() {
        return hasLocation;
    }

    public void setLocationPicked(boolean picked) {
        hasLocation = picked;
    }
}
