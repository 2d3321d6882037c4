/*
 * Declares an activity with no members of its own; all of its behaviour comes from
 * InjectableActivity2.
 */
package com.soltator.activities;

import app.callbacks2.InjectableActivity2;

public class SmartOrderChangeValuesActivity extends InjectableActivity2 {
}
