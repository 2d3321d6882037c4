package com.soltator.checkout.fragments

import app.locationpicker.LocationPickerFragmentBase

/**
 * Map screen for choosing a pickup location. The behaviour is in
 * app.locationpicker.LocationPickerFragment2 and the Hilt set-up in [LocationPickerFragmentBase];
 * this is the concrete, injectable fragment (app.locationpicker.LocationPickerListener).
 *
 * Arguments are read by LocationPickerFragment2 (e.g. the merchant id).
 */
class LocationPickerFragment : LocationPickerFragmentBase()
