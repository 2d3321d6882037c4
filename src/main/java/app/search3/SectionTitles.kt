package app.search3

import android.widget.TextView
import app.discover.SectionBinder
import app.explore.DiscoverEntryItem

/** The title of an entry, as the binder shows it for its section. */
internal fun SectionBinder.bindTitle(data: DiscoverEntryItem.DiscoverEntryModel, tvTitle: TextView) =
    SectionBinder.bindTitle(data, tvTitle)
