/*
 * A concrete location picker activity; all of its behaviour comes from HiltLocationPickerActivity.
 */
package com.soltator.checkout.activities;

public class LocationPickerActivity extends HiltLocationPickerActivity {

}
