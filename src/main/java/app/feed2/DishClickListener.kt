/*
 * Mirrors a dish checkbox click into the adapter: checking stores this dish's id as
 * selectedDishId, unchecking resets it, and the optional selection listener gets the id and the
 * new state.
 */
package app.feed2

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.soltator.jsonModels.DishBackend

class DishClickListener(
  private val adapter: DishSearchAdapter,
  private val dish: DishBackend,
  adapterPosition: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    val checkBox: AppCompatCheckBox = view as AppCompatCheckBox
    if (checkBox.isChecked) {
      adapter.selectedDishId = dish.id.toLong()
      adapter.selectionListener?.onSelectionChanged(dish.id.toLong(), true)
    } else {
      // 0 stands for no dish selected.
      adapter.selectedDishId = 0L
      adapter.selectionListener?.onSelectionChanged(dish.id.toLong(), false)
    }
  }
}
