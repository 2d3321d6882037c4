package com.soltator.wineexplorer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.retrofit.ApiClient
import com.google.gson.reflect.TypeToken
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.Result
import com.soltator.jsonModels.DiscoverSection
import com.soltator.jsonModels.Section
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.wineexplorer.fragments.WineExplorerFragment
import app.defaults.UserHelper
import app.discover.DiscoverSectionUiParser
import app.discover.SectionLoader
import app.explore.DiscoverEntryItem
import app.discover2.FunctionPredicate
import app.discover2.MerchantOrOfferFilter
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiscoverSectionViewModel @Inject constructor(
    @JvmField val api: SoltatorGoRestInterface,
    analysis: AnalysisLogger,
) : ViewModel(), SectionLoader {
    @JvmField
    val sections = MutableLiveData<Result<List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>>>>()
    @JvmField
    val foodPairingsNewLabel: String = analysis.getValue("discover_food_pairings_new_label") ?: "off"

    /**
     * Runs on the IO dispatcher. postValue lets the list be published off the main thread, and the
     * fragment's observer receives it.
     */
    override suspend fun transform(list: ArrayList<*>): Any {
        return withContext(Dispatchers.IO) {
            sections.postValue(
                Result.Success(list as List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>>)
            )
        }
    }

    /**
     * Lines are appended without separators, so the JSON is read as one continuous string.
     */
    suspend fun getDiscoverySectionDefault(`is`: InputStream): List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>> {
        return withContext(Dispatchers.IO) {
            try {
                val br = BufferedReader(InputStreamReader(`is`))
                val sb = java.lang.StringBuilder()

                var line: String?
                try {
                    // A read error ends the loop silently, and whatever text was read so far is
                    // still parsed.
                    while ((br.readLine().also { line = it }) != null) {
                        sb.append(line)
                    }
                } catch (e: Exception) {
                }


                // The TypeToken keeps the map's generic types, so Gson builds DiscoverSection
                // values instead of plain maps.
                val listType = object :
                    TypeToken<MutableMap<String?, DiscoverSection?>>() {}.type


                val sectionsItem =
                    ApiClient.GSON.fromJson<MutableMap<String, DiscoverSection>>(sb.toString(), listType)


                val discoverSections = pickSectionsForCountry(sectionsItem)


                // The parser receives this view model as its SectionLoader. Its UI list is the
                // result of the whole call.
                DiscoverSectionUiParser(this@DiscoverSectionViewModel).transformToUiState(
                    discoverSections,
                    WineExplorerFragment.Orientation.HORIZONTAL,
                )

            } catch (e: Throwable) {
                // Any failure, from a null parse to a parser error, yields an empty list. The
                // message is not used.
                e.message
                listOf()
            }
        }
    }


    /**
     * The current country's entry wins over "default". For example, if the country code is absent
     * and "default" exists, the default sections are used. If neither key exists, an empty list is
     * returned.
     */
    fun pickSectionsForCountry(sectionsItem: MutableMap<String, DiscoverSection>): MutableList<Section> {
        val country = ApiClient.getCountryCode()
        val discoverSection: DiscoverSection? = if (!sectionsItem.containsKey(country)) {
            if (sectionsItem.containsKey("default")) {
                sectionsItem["default"]
            } else {
                null
            }
        } else {
            sectionsItem[country]
        }

        val sections: MutableList<Section>
        if (discoverSection != null && discoverSection.sections.isNotEmpty()) {
            if (!UserHelper.hasMarketFeatures()) {
                // The list is filtered in place, so the parsed map's DiscoverSection is changed.
                // The returned list is that same instance.
                discoverSection.sections.removeIf(
                    FunctionPredicate(
                        MerchantOrOfferFilter
                    )
                )
            }
            sections = discoverSection.sections
        } else {
            sections = ArrayList()
        }
        return sections
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
