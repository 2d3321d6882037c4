/*
 * Fills a dish-score card and supplies small helpers around it. loadRecentDishes reads up to ten
 * dishes from the local DAO session, newest update first, and turns them into DishBackend objects.
 * bindDishScore writes the score text, dish name and image into a WineCardBinding. It then picks
 * the title icon, image tint, card background colour and border from the numeric score, calling
 * setScoreIcon for the icon. The click listener is attached only when the feature check on the
 * given AnalysisLogger passes.
 */
package com.soltator.helpers

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.DishDao
import com.soltator.jsonModels.DishBackend
import com.soltator.jsonModels.DishScoreModel
import com.soltator.views.PicassoHelper
import app.binding.WineCardBinding
import app.extensions.dipToPx
import app.extensions.setDrawableColor
import com.squareup.picasso.Picasso
import app.listeners4.MultiActionClickListener
import soltator.web.app.R

object DishScoreBinder {

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must handle null.
     * Example: 25 stored dishes give the 10 with the latest UpdatedAt, in that order.
     */
    fun loadRecentDishes(session: DaoSession): ArrayList<DishBackend>? {
        val dishes = session.dishDao.queryBuilder().run {
            orderDesc(DishDao.Properties.UpdatedAt)
            limit(10)
            list()
        }

        return if (dishes.isNotEmpty()) {
            // Each DishBackend gets the dish id widened to Long, null as its second argument and
            // the dish name; the list is pre-sized to the row count.
            dishes.mapTo(ArrayList(dishes.size)) { dish ->
                DishBackend(dish.dishId.toLong(), null, dish.name)
            }
        } else {
            null
        }
    }

    fun bindDishScore(dishScore: DishScoreModel?, binding: WineCardBinding, analysis: AnalysisLogger) {
        val context = binding.rootGroup.context
        // A null score leaves every view of the binding unchanged.
        if (dishScore != null) {

            val scoreText = dishScore.scoreText
            binding.title.text = scoreText
            binding.dishName.text = dishScore.dish.name

            // Load the dish image, or clear it when there is none
            if (dishScore.dish.image != null) {
                // With an image, the picture is shifted 20 dp right and down and its tint is made
                // transparent. Without one, the image is cleared and the shift is reset to zero,
                // so a binding that earlier showed an image returns to its unshifted state.
                val requestCreator = Picasso.get().load(dishScore.dish.image)
                requestCreator.fit()
                requestCreator.centerCrop()
                requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage(R.drawable.ic_fallback_food_pairing))
                requestCreator.into(binding.image, null)
                binding.image.backgroundTintList = context.getColorStateList(R.color.transparent)
                binding.image.translationX = 20f.dipToPx()
                binding.image.translationY = 20f.dipToPx()
            } else {
                binding.image.setImageDrawable(null)
                binding.image.translationX = 0f
                binding.image.translationY = 0f
            }

            val userRating = dishScore.score
            // True for a null or empty image string, and only then does the score branch below
            // replace the image tint; a loaded picture therefore keeps the transparent tint set
            // above.
            val shouldBindSmiley = dishScore.dish.image.isNullOrEmpty()
            
            with(binding) {
                // Scores 1 to 4 use ruby, warning, light green and positive colours with the red,
                // yellow, light green and green borders, and 0 uses the grey border. Any other
                // score leaves the title icon, tint, background and border as they were.
                when (userRating) {
                    1 -> {
                        setScoreIcon(title, 1)
                        if (shouldBindSmiley) image.backgroundTintList = context.getColorStateList(R.color.ruby)
                        setDrawableColor(rootGroup.background, ContextCompat.getColor(context, R.color.surface_critical_subdued))
                        cardBorder.setBackgroundResource(R.drawable.rounded_border_with_transparent_background_red)
                    }

                    2 -> {
                        setScoreIcon(title, 2)
                        if (shouldBindSmiley) image.backgroundTintList = context.getColorStateList(R.color.base_warning)
                        setDrawableColor(rootGroup.background, ContextCompat.getColor(context, R.color.surface_warning_subdued))
                        cardBorder.setBackgroundResource(R.drawable.rounded_border_with_transparent_background_yellow)
                    }

                    3 -> {
                        setScoreIcon(title, 3)
                        if (shouldBindSmiley) image.backgroundTintList = context.getColorStateList(R.color.green400)
                        setDrawableColor(rootGroup.background, ContextCompat.getColor(context, R.color.green200))
                        cardBorder.setBackgroundResource(R.drawable.rounded_border_with_transparent_background_light_green)
                    }

                    4 -> {
                        setScoreIcon(title, 4)
                        if (shouldBindSmiley) image.backgroundTintList = context.getColorStateList(R.color.base_positive)
                        setDrawableColor(rootGroup.background, ContextCompat.getColor(context, R.color.surface_positive_medium))
                        cardBorder.setBackgroundResource(R.drawable.rounded_border_with_transparent_background_green)
                    }

                    0 -> {
                        setScoreIcon(title, 0)
                        if (shouldBindSmiley) image.backgroundTintList = context.getColorStateList(R.color.border_subdued)
                        setDrawableColor(rootGroup.background, ContextCompat.getColor(context, R.color.glass_bright))
                        cardBorder.setBackgroundResource(R.drawable.rounded_border_with_transparent_background_grey)
                    }
                }
            }

            // Only when this check on analysis and ConfigKey.discover_food_pairings returns true
            // does the card container get a MultiActionClickListener built from the score and the
            // value 1; otherwise no listener is set here.
            if (kotlin.jvm.internal.p_2.isTweakEnabled(analysis, ConfigKey.discover_food_pairings)) {
                // Click listener
                (binding.cardContainer as MaterialCardView).setOnClickListener(
                    MultiActionClickListener(
                        dishScore,
                        1
                    )
                )
            }
        }
    }

    /** The factors a discovery screen shows for a dish score: the dish name and the score text. */
    fun generateXFactors(dishScore: DishScoreModel?): ArrayList<String> =
        if (dishScore == null) ArrayList() else arrayListOf(dishScore.dish.name, dishScore.scoreText)

    /**
     * Sets the left compound drawable of the text view at its intrinsic size: 1 gets the sad
     * smiley, 2 the neutral one, and 3 and 4 the same super-happy one. 0 removes all four compound
     * drawables, and any other value leaves the text view unchanged.
     */
    fun setScoreIcon(textView: TextView, score: Int) {
        when (score) {
            1 -> textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(textView.context, R.drawable.ic_smiley_sad_outline),
                null,
                null,
                null
            )

            2 -> textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(textView.context, R.drawable.ic_smiley_neutral_outline),
                null,
                null,
                null
            )

            3 -> textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    textView.context,
                    R.drawable.ic_smiley_super_happy_outline
                ),
                null,
                null,
                null
            )

            4 -> textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    textView.context,
                    R.drawable.ic_smiley_super_happy_outline
                ),
                null,
                null,
                null
            )

            0 -> textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
