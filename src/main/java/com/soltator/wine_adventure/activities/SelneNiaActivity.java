package com.soltator.wine_adventure.activities;

import app.adventure.SelneNiaBaseActivity;

/**
 * All behaviour comes from SelneNiaBaseActivity. FlurpFragment's intents target this class.
 */
public class SelneNiaActivity extends SelneNiaBaseActivity {
}
