package com.soltator.checkout.activities

import android.content.Intent

/** The matches of a scanned wine list that the intent carries. */
fun Intent.getMenuScanMatches(): ArrayList<*> = CartExtras.getMenuScanMatches(this)
