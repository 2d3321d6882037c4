package com.soltator.dialogfragments

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import viewbindings.DualLayoutBinding
import viewbindings.OfflineBinding

// The filter search sheet's views under their layout names. The sheet's binding is the card
// variant of DualLayoutBinding (clear, divider, done, edit_text, empty_search, footer,
// recycler_view, search_container); its empty state is the ConstraintLayout variant of
// OfflineBinding (btn_try_new_search, tv_no_result).

/** The clear icon of the search field. */
val DualLayoutBinding.imageView: ImageView get() = sixthView

/** The done button. */
val DualLayoutBinding.button: Button get() = seventhView as Button

/** The search field; the wine page variant reads the same slot as its app bar (getEditText). */
val DualLayoutBinding.searchField: EditText get() = eighthView as EditText

val DualLayoutBinding.emptySearch: OfflineBinding get() = firstView as OfflineBinding

val DualLayoutBinding.searchContainer: ViewGroup get() = fifthView

val OfflineBinding.btnTryNewSearch: Button get() = secondView as Button

val OfflineBinding.tvNoResult: TextView get() = emptyView as TextView
