/*
 * Lists dish suggestions grouped into sections, each row being a DishSearchListItem with a title
 * and its dishes shown as checkable chips. bindItem rebuilds the chips from scratch on every bind
 * and checks the one whose id equals selectedDishId. A titled section that is not expanded stops
 * after ten chips and shows a show-all link, which flips isExpanded and rebinds the row. After the
 * selection changes, updateSelection redraws the sections that hold the affected dish.
 */
package app.feed2

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.extensions.dipToPx
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.ui.dishsearch.DishSearchListItem
import com.soltator.jsonModels.DishBackend
import com.soltator.views.databinding.DishSearchSectionItemBinding
import soltator.web.app.R
import kotlin.math.roundToInt

/**
 * Adapter class for dish suggestion list
 * @param selectedDishId selected dish id to highlight
 */
class DishSearchAdapter(var selectedDishId: Long?) : StableMultiAdapter() {

    var selectionListener: DishSelectionListener? = null

    /**
     * Every row uses the same section layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishSectionViewHolder {
        val binding = DishSearchSectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DishSectionViewHolder(this, binding)
    }

    /**
     * Refreshes every section that contains the dish with the provided id
     */
    fun updateSelection(id: Long) {
        // A dish listed in several sections refreshes each of them. Every item must be a
        // DishSearchListItem or the cast throws.
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if ((item as DishSearchListItem).dishes.any { it.id == id }) {
                notifyItemChanged(i)
            }
        }
    }

    inner class DishSectionViewHolder(
        adapter: DishSearchAdapter,
        val itemBinding: DishSearchSectionItemBinding
    ) :
        MultiViewHolder<DishSearchListItem, DishSearchSectionItemBinding>(
            adapter = adapter,
            binding = itemBinding
        ) {
        /**
         * Rebinding starts from an empty chip group and a hidden show-all link, so a recycled
         * holder carries nothing over from its previous section.
         */
        override fun bindItem(item: DishSearchListItem) {
            with(itemBinding) {
                chipGroupDishes.clearCheck()
                chipGroupDishes.removeAllViews()
                tvShowAll.fadeOut(false)
                val name = item.title
                if (name.isNotEmpty()) {
                    // The literal title Recent is replaced by the localized string and any other
                    // non-empty title is shown as it is; an empty title hides the name view.
                    tvName.text = if (name == "Recent") tvName.context.getString(R.string.recent) else name
                    tvName.fadeIn(false)
                } else {
                    tvName.fadeOut(false)
                }
                val dishes = item.dishes
                if (dishes.isNotEmpty()) {
                    // limit maximum dishes
                    for (j in 0 until dishes.size) {
                        // Example: a titled, collapsed section with 14 dishes adds chips 0 to 9,
                        // shows the underlined show-all link at j = 10 and stops. An untitled or
                        // expanded section adds all 14.
                        if (j >= 10 && name.isNotEmpty() && !item.isExpanded) {
                            tvShowAll.paintFlags = tvShowAll.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            tvShowAll.fadeIn(false)
                            break
                        }
                        // position is this holder's position at bind time, and each chip's click
                        // listener receives it as the section position.
                        addDishChip(dishes[j], position)
                    }
                }

                // Flipping isExpanded and rebinding makes the next bindItem either add every dish
                // or stop again at ten.
                tvShowAll.setOnClickListener {
                    // change the state of view
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(bindingAdapterPosition)
                }

            }
        }

        fun addDishChip(dish: DishBackend, sectionPosition: Int) {
            with(itemBinding) {
                val checkBox = LayoutInflater.from(chipGroupDishes.context)
                    .inflate(R.layout.dish_chip, chipGroupDishes, false) as AppCompatCheckBox


                checkBox.text = dish.name
                // highlight the selected
                checkBox.isChecked = selectedDishId == dish.id

                // The same params object goes to both addView calls, so the checkbox and its
                // wrapper each get the 8dp bottom margin.
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // add margin between dish chip
                layoutParams.setMargins(0, 0, 0, 8f.dipToPx().roundToInt())

                // Each chip sits in its own LinearLayout wrapper, and that wrapper is what goes
                // into the chip group.
                val linearLayout = LinearLayout(chipGroupDishes.context)
                linearLayout.addView(checkBox, layoutParams)

                chipGroupDishes.addView(linearLayout, layoutParams)

                checkBox.setOnClickListener(DishClickListener(this@DishSearchAdapter, dish, sectionPosition))
            }
        }
    }

    /**
     * Interface for updating selected dish back
     */
    interface DishSelectionListener {
        fun onSelectionChanged(dishId: Long, isSelected: Boolean)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
