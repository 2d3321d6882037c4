/*
 * Turns a list of Section descriptions into one flat list of (layout id, model) pairs for a list
 * display. transformToUiState walks the sections in order and picks a builder from the display
 * mode and the section layout. Each builder turns the section's item ids into objects through
 * resolveSectionItems, which queries the local database, calls the merchant service, or builds
 * values in memory. The builder then wraps those objects into pill or card models stamped with
 * section and card positions. addSectionItems adds each section's output as an optional header,
 * then the rows, then a divider.
 */
package app.discover

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.jsonModels.LayoutType
import com.soltator.jsonModels.Section
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.wineexplorer.fragments.WineExplorerFragment.DisplayMode
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import database.DatabaseHelper
import app.explore.DiscoverDoubleCardHolder
import app.explore.DiscoverDoubleCardHolder.DoubleCardData
import app.explore.DiscoverDoublePillHolder
import app.explore.DiscoverDoublePillHolder.DoublePillData
import app.explore.DiscoverFullWidthPillViewHolder
import app.explore.DiscoverFullWidthPillViewHolder.PillModel
import app.explore.DiscoverHeaderViewHolder
import app.explore.DiscoverHeaderViewHolder.DiscoverHeaderModel
import app.explore.DiscoverEntryItem.DiscoverEntryModel
import app.explore.DiscoverSectionHorizontalCardViewHolder
import app.explore.DiscoverSectionHorizontalCardViewHolder.DiscoverSectionModel
import app.explore.DividerHolder
import app.explore.DividerHolder.DividerData
import app.explore.FullWidthCardHolder
import app.explore.FullWidthCardHolder.FullWidthCardData
import app.explore.PillSectionHolder
import app.explore.PillSectionHolder.PillSectionData
import qu.WineCategory

import app.model.offer.DiscoverOffer

class DiscoverSectionUiParser(
    viewModel: DiscoverSectionViewModel
) {

    private val merchantRepository: SectionLoader = viewModel

    private companion object {
        const val ZERO = 0
    }

    /**
     * Any display mode other than HORIZONTAL or VERTICAL yields an empty list. Sections are
     * emitted in input order, each as header, rows and divider.
     */
    suspend fun transformToUiState(
        sections: List<Section>,
        displayMode: DisplayMode
    ): List<Pair<Int, DiscoverEntryModel>> = mutableListOf<Pair<Int, DiscoverEntryModel>>().apply {

        // Only the horizontal and vertical modes produce items
        if (displayMode != DisplayMode.HORIZONTAL && displayMode != DisplayMode.VERTICAL) return@apply

        // Counts every input section, including those that produce nothing. With three sections
        // where the second resolves to nothing, the headers carry positions 0 and 2.
        var sectionIndex = ZERO

        sections.forEach { section ->

            val layoutId = when (section.layout) {
                // Layouts map to 1–4, and any other layout maps to 0, which falls through to the
                // double-card builder below.
                LayoutType.FULL_WIDTH_PILL -> 1
                LayoutType.DOUBLE_PILL -> 2
                LayoutType.DOUBLE_CARD -> 3
                LayoutType.FULL_WIDTH_THEN_DOUBLE_CARD -> 4
                else -> ZERO
            }

            // Always equal to sectionIndex, so horizontal and vertical builders receive the same
            // position value.
            val globalCardPosition = sectionIndex

            // In HORIZONTAL mode, the two pill layouts give one pill row and every other layout
            // gives one card carousel. For example, HORIZONTAL with DOUBLE_CARD goes to
            // singleCardHorizontal. In VERTICAL mode the layout id selects the builder.
            val sectionItems = when {
                displayMode == DisplayMode.HORIZONTAL && (layoutId == 1 || layoutId == 2) ->
                    singlePillHorizontal(section, sectionIndex)

                displayMode == DisplayMode.HORIZONTAL ->
                    singleCardHorizontal(section, sectionIndex)

                layoutId == 1 -> singlePill(section, globalCardPosition)
                layoutId == 2 -> doublePill(section, globalCardPosition)
                layoutId == 3 -> doubleCard(section, globalCardPosition)
                layoutId == 4 -> fullWidthThenDoubleCard(section, globalCardPosition)
                else -> doubleCard(section, globalCardPosition)
            }

            addSectionItems(
                items = sectionItems,
                outputList = this,
                section = section,
                sectionIndex = sectionIndex
            )

            sectionIndex++
        }
    }

    /**
     * Emits the header whenever buildHeader returns one, even if items is empty. The divider is
     * added only after a non-empty set of rows, so a titled section with no resolved items shows a
     * header and no divider.
     */
    private fun addSectionItems(
        items: List<Pair<Int, DiscoverEntryModel>>,
        outputList: MutableList<Pair<Int, DiscoverEntryModel>>,
        section: Section,
        sectionIndex: Int
    ) {
        section.buildHeader(sectionIndex)?.let(outputList::add)
        if (items.isNotEmpty()) {
            outputList += items
            outputList += DividerHolder.layoutId to DividerData()
        }
    }

    /**
     * Builds a header only when showTitle is exactly true, so null behaves like false. A null
     * showMore is treated as false.
     */
    private fun Section.buildHeader(sectionIndex: Int): Pair<Int, DiscoverEntryModel>? =
        if (showTitle == true) {
            DiscoverHeaderModel(hasShowMore = showMore ?: false).apply {
                sectionType = this@buildHeader.sectionType
                this.sectionPosition = sectionIndex
            }.let { DiscoverHeaderViewHolder.headerLayoutId to it }
        } else null

    /**
     * Builds a FullWidthCardData carrying the section type and both positions, then binds the
     * resolved item with the section's hexColors. All card-based builders use it.
     */
    private fun Section.createPillItem(
        item: Any,
        sectionPosition: Int,
        cardPosition: Int
    ): FullWidthCardData =
        FullWidthCardData().apply {
            sectionType = this@createPillItem.sectionType
            this.sectionPosition = sectionPosition
            this.cardPosition = cardPosition
            bind(item, hexColors)
        }

    /**
     * Variant on a nullable receiver that builds a PillModel. With a null section, both the
     * section type and the colors passed to bind are null.
     */
    private fun Section?.createNullablePillItem(
        item: Any,
        sectionPosition: Int,
        cardPosition: Int
    ): PillModel =
        PillModel().apply {
            sectionType = this@createNullablePillItem?.sectionType
            this.sectionPosition = sectionPosition
            this.cardPosition = cardPosition
            bind(item, this@createNullablePillItem?.hexColors)
        }

    // Maps each id to its position in the section, used to keep the section's order
    private fun parseIdToIndexMap(items: List<String>): Map<Long, Int> =
        items.map { it.toLong() }.mapIndexed { index, id -> id to index }.toMap()

    /**
     * Emits one full-width pill per resolved item with card positions 0, 1, 2…. If resolution
     * returns null, the list stays empty.
     */
    private suspend fun singlePill(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, PillModel>> = mutableListOf<Pair<Int, PillModel>>().apply {
        resolveSectionItems(section.items, section)?.let { items ->

            var cardCounter = ZERO
            items.forEach { item ->
                add(
                    DiscoverFullWidthPillViewHolder.pillLayoutId to
                            section.createNullablePillItem(item, sectionPosition, cardCounter)
                )
                cardCounter++
            }
        }
    }

    /**
     * Packs every resolved item into a single PillSectionData entry, so the whole section becomes
     * one horizontal row. A null or empty resolution adds nothing, and then addSectionItems adds
     * no divider.
     */
    private suspend fun singlePillHorizontal(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, DiscoverEntryModel>> = mutableListOf<Pair<Int, DiscoverEntryModel>>().apply {
        resolveSectionItems(section.items, section)?.let { items ->
            val pillList = mutableListOf<PillModel>()
            var currentPosition = ZERO

            if (items.isNotEmpty()) {
                items.forEach { item ->
                    pillList += PillModel().apply {
                        sectionType = section.sectionType
                        this.sectionPosition = sectionPosition
                        this.cardPosition = currentPosition
                        bind(item, section.hexColors)
                    }
                    currentPosition++
                }

                val pills = PillSectionData(ArrayList(pillList)).apply {
                    sectionType = section.sectionType
                }
                add(PillSectionHolder.layoutId to pills)
            }
        }
    }

    /**
     * Resolves ids two at a time, one lookup per pair. The counter advances by two per row whether
     * or not each side exists, so positions follow the pair slots: ids a,b,c give a=0, b=1, c=2
     * and the counter ends at 4.
     */
    private suspend fun doublePill(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, DoublePillData>> = mutableListOf<Pair<Int, DoublePillData>>().apply {
        var cardCounter = ZERO

        section.items.chunked(2).forEach { pair ->

            val next = resolveSectionItems(pair, section)

            // Resolution drops ids it cannot find, so left and right are taken from the resolved
            // list, not the id slots. If the first id of a pair is missing, the second becomes
            // left.
            val left = next?.getOrNull(index = ZERO)?.let {
                section.createNullablePillItem(it, sectionPosition, cardCounter)
            }
            // A row is added even when resolution returns null, with both sides null.
            cardCounter++

            val right = next?.getOrNull(index = 1)?.let {
                section.createNullablePillItem(it, sectionPosition, cardCounter)
            }
            cardCounter++

            add(
                DiscoverDoublePillHolder.layoutId to
                        DoublePillData(left to right)
            )
        }
    }

    /**
     * Wraps all resolved items as cards in one carousel model. pillCounter++ inside map gives
     * positions 0, 1, 2… in resolved order.
     */
    private suspend fun singleCardHorizontal(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, DiscoverEntryModel>> = mutableListOf<Pair<Int, DiscoverEntryModel>>().apply {
        var pillCounter = ZERO

        resolveSectionItems(section.items, section)
            ?.map {
                section.createPillItem(
                    item = it,
                    sectionPosition = sectionPosition,
                    cardPosition = pillCounter++
                )
            }
            ?.takeIf { it.isNotEmpty() }
            ?.let { cards ->
                val sectionModel = DiscoverSectionModel(ArrayList(cards)).apply {
                    sectionType = section.sectionType
                }
                add(DiscoverSectionHorizontalCardViewHolder.sectionListLayoutId to sectionModel)
            }
    }

    /**
     * Pairs that resolve to null or empty are skipped entirely. The counter advances only for
     * cards actually built, so positions stay contiguous: ids a,b,c give rows (a=0, b=1) and (c=2,
     * null).
     */
    private suspend fun doubleCard(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, DiscoverEntryModel>> = mutableListOf<Pair<Int, DiscoverEntryModel>>().apply {
        var cardCounter = ZERO

        section.items.chunked(2).forEach { pair ->

            val next = resolveSectionItems(pair, section)?.takeIf { it.isNotEmpty() } ?: return@forEach

            val left = next.getOrNull(index = ZERO)?.let {
                section.createPillItem(it, sectionPosition, cardCounter++)
            }

            val right = next.getOrNull(index = 1)?.let {
                section.createPillItem(it, sectionPosition, cardCounter++)
            }

            add(
                DiscoverDoubleCardHolder.LAYOUT_RES to
                        DoubleCardData(left to right)
            )
        }
    }

    /**
     * Shows the first id as one full-width card, then lays the remaining ids out as double-card
     * rows that continue the same counter. If the first id does not resolve, no full-width card is
     * added and the first pair row starts at position 0.
     */
    private suspend fun fullWidthThenDoubleCard(
        section: Section,
        sectionPosition: Int
    ): List<Pair<Int, DiscoverEntryModel>> = mutableListOf<Pair<Int, DiscoverEntryModel>>().apply {
        var cardCounter = ZERO

        resolveSectionItems(section.items.take(1), section)
            ?.takeIf { it.isNotEmpty() }
            ?.getOrNull(0)
            ?.let { first ->
                add(
                    FullWidthCardHolder.layoutId to
                            section.createPillItem(
                                item = first,
                                sectionPosition = sectionPosition,
                                cardPosition = cardCounter++
                            )
                )
            }

        // A failure while building the remaining rows keeps the items built so far
        runCatching {
            // When section.items is empty, subList(1, 0) throws, and runCatching absorbs it. The
            // section then yields only whatever was added before.
            section.items.subList(1, section.items.size).chunked(2).forEach { row ->
                resolveSectionItems(row, section)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        val left = it.getOrNull(index = 0)?.let {
                            section.createPillItem(it, sectionPosition, cardCounter++)
                        }
                        val right = it.getOrNull(index = 1)?.let {
                            section.createPillItem(
                                it, sectionPosition, cardCounter++
                            )
                        }

                        add(DiscoverDoubleCardHolder.LAYOUT_RES to DoubleCardData(left to right))
                    }
            }
        }.exceptionOrNull()?.message
    }

    /**
     * Dispatches on the section type. A null section or an unhandled type returns null, which
     * every caller treats as no items. The database branches return only ids that were found,
     * re-sorted into the order the ids were given.
     */
    private suspend fun resolveSectionItems(items: List<String>, section: Section?): List<Any>? =
        when (section?.sectionType) {

            SectionType.WINE_STYLE -> {
                // parseIdToIndexMap uses toLong, so a non-numeric id throws here. With duplicate
                // ids, the last index wins.
                val orderedIds = parseIdToIndexMap(items)
                DatabaseHelper.getWineStyleDao2()
                    .queryBuilder()
                    .apply { where(WineStyleDao.Properties.Id.`in`(items)) }
                    .list()
                    ?.let { wineStyleList ->
                        wineStyleList.sortedBy { orderedIds[it.id] }
                    }
            }

            SectionType.MERCHANT -> {
                processMerchant(items)
            }

            // Country items are codes kept as strings, so there is no numeric parsing. The order
            // map is keyed on the code itself.
            SectionType.COUNTRY -> {
                val orderedIds = items.mapIndexed { index, id ->
                    id to index
                }.toMap()

                DatabaseHelper.getCountryDao2().queryBuilder()
                    .apply { where(CountryDao.Properties.Code.`in`(items)) }
                    .list()
                    ?.let { countryList ->
                        countryList.sortedBy { orderedIds[it.code] }
                    }
            }

            SectionType.REGION -> {
                val orderedIds = parseIdToIndexMap(items)
                DatabaseHelper.getRegionDao2().queryBuilder()
                    .apply { where(RegionDao.Properties.Id.`in`(items)) }
                    .list()
                    ?.let { regionList -> regionList.sortedBy { orderedIds[it.id] } }
            }

            SectionType.GRAPE -> {
                val orderedIds = parseIdToIndexMap(items)
                DatabaseHelper.getGrapeDao2().queryBuilder()
                    .apply { where(GrapeDao.Properties.Id.`in`(items)) }
                    .list()
                    ?.let { grapeList -> grapeList.sortedBy { orderedIds[it.id] } }
            }

            SectionType.FOOD_PAIRING -> {
                val orderedIds = parseIdToIndexMap(items)
                DatabaseHelper.getFoodDao2().queryBuilder()
                    .apply { where(FoodDao.Properties.Id.`in`(items)) }
                    .list()
                    ?.let { foodList -> foodList.sortedBy { orderedIds[it.id] } }
            }

            // Offers need no lookup: each id string is wrapped directly.
            SectionType.OFFER -> {
                items.map {
                    DiscoverOffer(it)
                }
            }

            // Ids that are not integers are skipped silently. Every other value goes either to
            // WineCategory.NATURAL or to WineType.get.
            SectionType.WINE_TYPE -> {
                mutableListOf<Any>().apply {
                    items.forEach {
                        it.toIntOrNull()
                            ?.let { intValue ->
                                // -1 stands for natural wines, which have no WineType
                                if (intValue == -1) {
                                    add(WineCategory.NATURAL)
                                } else {
                                    add(WineType.get(intValue))
                                }
                            }
                    }
                }
            }

            else -> {
                // The string result is discarded, and this branch always yields null.
                section?.sectionType.toString()
                null
            }

        }

    /**
     * Returns an empty list without a network call when no ids are given. The call uses Retrofit's
     * synchronous execute, so it blocks the calling thread. A null body, as on an unsuccessful
     * response, gives an empty list.
     */
    private suspend fun processMerchant(merchantIds: List<String>): List<MerchantBackend> {
        val merchants = mutableListOf<MerchantBackend>()
        if (merchantIds.isEmpty()) return merchants

        // An id that is not numeric becomes 0L rather than being dropped, so it is still sent in
        // the request.
        val merchantIdList = merchantIds.map { it.toLongOrNull() ?: 0L }

        (com.soltator.retrofit.ApiClient.getService().getMerchants(merchantIdList).execute().body() ?: emptyList())
            .filter { merchant ->
                merchantIdList.any { it == merchant.id }
            }
            .forEach {
                merchants.add(it)
            }
        return merchants
    }

}
