/*
 * Shows the discovery screen for a dish, reading the extras that configureModeDish writes.
 * onCreate reads the serialized DishDiscoverResponse and closes at once if it holds no best-match
 * dish. Otherwise it titles the screen with the dish's name, or its category when the name is
 * null. It then lists the x-factor strings one per line in a single TextView.
 */
package com.soltator.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.extensions.getSerializableCompat
import com.soltator.jsonModels.DishDiscoverResponse
import com.soltator.jsonModels.FilterValue

/** Wines to discover for a dish: opened from a dish score with the dish's filter and sort. */
class DiscoveryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val response = intent.extras?.getSerializableCompat<DishDiscoverResponse>(
            EXTRA_DISCOVER_RESPONSE, DishDiscoverResponse::class.java)
        val dish = response?.bestMatch?.dish
        // A missing response, a missing best match or a missing dish all lead here, before any
        // content is set.
        if (dish == null) {
            finish()
            return
        }
        title = dish.name ?: dish.category
        // A missing list becomes an empty one, so the text view shows nothing instead of failing.
        val factors = intent.getStringArrayListExtra(EXTRA_X_FACTORS).orEmpty()
        // For example, the factors ["light", "fresh"] show as two lines.
        setContentView(TextView(this).apply { text = factors.joinToString("\n") })
    }

    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_X_FACTORS = "x_factors"
        const val EXTRA_FILTER = "filter"
        const val EXTRA_SORT = "sort"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_DISCOVER_RESPONSE = "discover_response"

        /** Opens the screen in dish mode. */
        fun configureModeDish(xFactors: ArrayList<String>, filter: FilterValue, sort: FilterValue,
                              source: String, discoverResponse: DishDiscoverResponse,
                              context: Context): Intent =
            Intent(context, DiscoveryActivity::class.java)
                .putExtra(EXTRA_MODE, "dish")
                .putStringArrayListExtra(EXTRA_X_FACTORS, xFactors)
                .putExtra(EXTRA_FILTER, filter)
                .putExtra(EXTRA_SORT, sort)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_DISCOVER_RESPONSE, discoverResponse)
    }
}
