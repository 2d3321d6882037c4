package com.soltator.helpers

import app.defaults.UserHelper

object DealCountryUtils {

    /** Whether the market of the current country offers deals. */
    @JvmStatic
    fun isDealCountry(): Boolean = UserHelper.getMarketSettings().getHas_deals()
}
