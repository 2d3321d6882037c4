package com.soltator.activities;

import app.callbacks2.BaseAboutActivity;

/**
 * All behaviour comes from BaseAboutActivity. This class adds nothing to it.
 */
public class AboutActivity extends BaseAboutActivity {

}
