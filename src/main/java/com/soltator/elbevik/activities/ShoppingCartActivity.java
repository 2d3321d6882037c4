/*
 * Shopping cart screen whose behaviour comes entirely from its base class.
 */
package com.soltator.elbevik.activities;

import app.clicks.BaseShoppingCartActivity;

public class ShoppingCartActivity extends BaseShoppingCartActivity {

}
