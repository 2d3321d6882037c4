package com.soltator.helpers

import fragments.TabFragment

/** A screen with two tab pages; posted tasks refresh them through this. */
interface TabFragmentHelper {
    val firstTab: TabFragment
    val secondTab: Any?
}
