/*
 * Adds no members of its own; everything is inherited from NetPromoterHiltBase.
 */
package com.soltator.dialogfragments;

import app.dialogs.NetPromoterHiltBase;

public class NetPromoterDialogFragment extends NetPromoterHiltBase {


}
