/*
 * Passes a tapped tab to the activity's HomeViewModel so it becomes the selected tab.
 */
package com.soltator.activities.home

import app.home.prompts.NavTab
import app.viewmodels.HomeViewModel

class HomeActivityItemClickHandler(val homeActivity: HomeActivity) : Function1<NavTab, Unit> {
    override fun invoke(it: NavTab) {
        (homeActivity.viewModel as HomeViewModel).selectTab(it)
    }
}
