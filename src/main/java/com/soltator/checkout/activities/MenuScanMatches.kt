package com.soltator.checkout.activities

import android.content.Intent
import com.soltator.restmanager.jsonModels.MenuScanMatch

/** The matches of a scanned wine list that the intent carries. */
fun Intent.getMenuScanMatches(): ArrayList<MenuScanMatch<*>>? = CartExtras.getMenuScanMatches(this)
