/*
 * Shows one page of a slide pager. The page index comes from the "position_param" argument, the
 * layout's four required views are bound by hand in onCreateView, and onViewCreated picks the
 * text, image and visibility from that index. Page 0 shows the confirmed title and confetti image
 * and fades in the second and third views. Every other index shows the subtitle text and truck
 * image and hides those two views.
 */
package com.soltator.checkout.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import ui.binding.SwitchableGroupBinding
import com.soltator.checkout.R
import app.extensions.fadeIn
import app.extensions.setInvisible

class ScreenSlidePageFragment : Fragment() {

    private var position: Int = 0
    private var binding: SwitchableGroupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, position stays 0 and the page renders as the first page.
        arguments?.let {
            position = it.getInt("position_param")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false)
        // Tracks the id of the view being looked up, for the error message below
        var id = R.id.img
        val img = ViewBindings.findChildViewById<ImageView>(view, id)
        if (img != null) {
            id = R.id.img_logo
            val imgLogo = ViewBindings.findChildViewById<ImageView>(view, id)
            if (imgLogo != null) {
                id = R.id.sub_title
                val subTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (subTitle != null) {
                    id = R.id.title
                    val titleView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (titleView != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root throws ClassCastException.
                        val root = view as ConstraintLayout
                        binding = SwitchableGroupBinding(root, img, imgLogo, subTitle, titleView, 0)
                        return root
                    }
                }
            }
        }
        // This is reached only after a failed lookup. If img and img_logo were found but sub_title
        // was not, for example, id is R.id.sub_title and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title: Int
        val confettiImg: Int
        // binding is assigned in onCreateView, which runs before onViewCreated, so the non-null
        // assertions below hold.
        if(position == 0) {
            title = R.string.subscription_confirmed
            confettiImg = R.drawable.ic_soltator_confetti
            binding!!.secondView.fadeIn(false)
            binding!!.thirdView.fadeIn(false)
        } else {
            title = R.string.subscription_confirmed_subtitle
            confettiImg = R.drawable.ic_truck_of_wine
            binding!!.secondView.setInvisible()
            binding!!.thirdView.setInvisible()
        }
        (binding!!.fourthView as TextView).setText(title)
        (binding!!.firstView as ImageView).setImageResource(confettiImg)
    }
}
