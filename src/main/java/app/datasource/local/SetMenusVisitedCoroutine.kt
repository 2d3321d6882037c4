package app.datasource.local

class SetMenusVisitedCoroutine constructor(
    private val dataSource: HomeMenuLocalDataSourceImpl
) {

    public suspend operator fun invoke() {
        // The count is saved only while below 2, so the stored value stops at 1. Every call after
        // the first therefore reaches 2 and takes the branch below.
        var menuCounter =  dataSource.keyValueStore.getInt("home_menu_items_session_count", 0)
        menuCounter++
        if(menuCounter<2){
            dataSource.keyValueStore.putObject(menuCounter, "home_menu_items_session_count")
        }

        //only from the second session on
        if(menuCounter>1){
            val menuState = dataSource.getExpandStates()
            //if the menu state map is already set, do not update
            if(menuState!=null){
                return
            }
            //if not set, set
            dataSource.updateMenu("shop", false)
            dataSource.updateMenu("community", false)
        }

    }
}
