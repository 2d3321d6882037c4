package app.search3

import android.content.Context
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.WineStyle

/**
 * The grape or regional style a search is filtered by, with the context its "learn more" link
 * opens the grape or style page from. The grape wins when both are set.
 */
class SearchFilterState(val context: Context, val grape: Grape?, val style: WineStyle?)
