package app.home

interface MenuItemTransform {
    /**
     * Execute transform on menu item
     */
    fun transform(item: HomeMenuItem): HomeMenuItem
}
