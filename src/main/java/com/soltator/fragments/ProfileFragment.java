/*
 * Adds nothing to ProfileFragmentBase; all its behaviour comes from that base.
 */
package com.soltator.fragments;

import app.callbacks4.ProfileFragmentBase;

public class ProfileFragment extends ProfileFragmentBase {

}
