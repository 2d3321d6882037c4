/*
 * Exposes app.callbacks2.AboutActivity unchanged under this package.
 */
package com.soltator.activities;



public class AboutActivity extends app.callbacks2.AboutActivity {

}
