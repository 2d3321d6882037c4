/*
 * Adds no members; all behaviour is inherited from BaseVCActivity.
 */
package com.soltator.checkout;

import checkoutbase.BaseVCActivity;

public class VCLinkActivity extends BaseVCActivity {
}
