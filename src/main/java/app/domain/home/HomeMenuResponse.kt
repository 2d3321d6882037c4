package app.domain.home

import app.wine.HomeMenu

/** One answer of the home menu fetch: the menu entries as stored locally. */
typealias HomeMenuResponse = List<HomeMenu>
