/*
 * Shows a dish score card. onCreate reads the dish model from the arguments and asks the activity
 * to finish when it is absent. onCreateView binds the model into the card through DishScoreBinder.
 * When the discover_food_pairings check passes, a tap on the card opens DiscoveryActivity in dish
 * mode. That tap needs the discover response, a best-match category and a dish-type filter; if any
 * is missing, nothing happens.
 */
package com.soltator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.soltator.activities.DiscoveryActivity
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.DishScoreBinder
import com.soltator.jsonModels.DishScoreModel
import com.soltator.jsonModels.FilterValue
import app.extensions.getSerializableCompat
import javax.inject.Inject
import app.binding.WineCardBinding
import soltator.web.app.R

class EvvaRixScoreFragment : Hilt_EvvaRixScoreFragment() {

    @Inject lateinit var analysis: AnalysisLogger

    var dishScore: DishScoreModel? = null
    private lateinit var binding: WineCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dishScore = arguments?.getSerializableCompat<DishScoreModel>(
            "dish",
            DishScoreModel::class.java
        )
        if (dishScore == null) {
            // Finishing is only requested, not immediate, so onCreateView still runs afterwards
            // and sees dishScore as null.
            activity?.supportFinishAfterTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WineCardBinding.bind(inflater.inflate(R.layout.fragment_food_pairing_score, null, false))
        DishScoreBinder.bindDishScore(dishScore, binding, analysis)

        // The card click handler is attached only when this check passes for
        // ConfigKey.discover_food_pairings; otherwise the card is display-only.
        if (kotlin.jvm.internal.p_2.isTweakEnabled(analysis, ConfigKey.discover_food_pairings)) {
            (binding.cardContainer as MaterialCardView).setOnClickListener {

                // Each return@let leaves only this lambda, so a null response, a null category or
                // a null from fromDishType drops the tap without starting anything.
                dishScore?.discoverResponse?.let { discoverResponse ->

                    val pairingIntent =
                        DiscoveryActivity.configureModeDish(DishScoreBinder.generateXFactors(dishScore),
                            FilterValue.fromDishType(discoverResponse.bestMatch?.dish?.category ?: return@let,
                                requireContext()
                            ) ?: return@let,
                            FilterValue.PRICE,
                            "Filters_Category",
                            discoverResponse,
                            requireContext()
                        )
                    requireActivity().run {
                        // The intent is started from the host activity, not the fragment, with the
                        // X factors the binder derives from the same dishScore.
                        startActivity(pairingIntent)
                    }
                }
            }
        }
        return binding.root
    }
}
