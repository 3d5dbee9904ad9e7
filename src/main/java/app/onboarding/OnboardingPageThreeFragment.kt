/*
 * Shows one onboarding page hosted in the activity's ViewPager, with a row of indicator dots for
 * the whole pager. onCreateView inflates the page and finds the pager and bottom layout through
 * the activity. onViewCreated then needs those fields to build one inactive dot per page and
 * attach a page-change listener. That listener marks the dot for the selected page as active. On
 * the last page it hides both the bottom layout and the indicator row, and it restores them on any
 * other page.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import com.pelnelio.ugi.R

class OnboardingPageThreeFragment : BaseFragment() {

    lateinit var linearLayoutIndicator: LinearLayout
    var viewPager: ViewPager? = null
    var bottomLayout: RelativeLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.fragment_prelogin_pagethree, container, false)

        linearLayoutIndicator = rootView.findViewById(R.id.layoutOnboardingIndicators)

        // These lookups go through the activity's view tree, so they stay null if the host lacks
        // these ids, and the later safe calls then do nothing.
        viewPager = activity?.findViewById(R.id.swipeviewpager)
        bottomLayout = activity?.findViewById(R.id.bottomlayout_Onboarding)

        return rootView

    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<ImageView>(R.id.iv_tutorial_image).contentDescription =
            getMlString(R.string.ML_On_boarding)

        val tutorialcardview = requireView().findViewById<CardView>(R.id.tutorialcardview)

        styleCard(tutorialcardview)

        // Null when there is no pager or adapter, which leaves the indicator row empty; otherwise
        // the array is sized to the adapter's page count.
        var dots = viewPager?.adapter?.let { arrayOfNulls<ImageView?>(it.count) }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are in pixels, and one params object is shared by all dots.
        params.setMargins(8, 0, 8, 0)

        dots?.forEachIndexed { index, imageView ->
            dots?.set(index, ImageView(context))
            dots?.get(index)?.setImageDrawable(context?.let {
                ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive)
            })
            dots?.get(index)?.layoutParams = params
            linearLayoutIndicator.addView(dots?.get(index))
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val size = viewPager?.adapter?.count
                val childCount: Int = linearLayoutIndicator.childCount
                // Only the child at the selected position gets the active drawable. With four
                // pages and position 1, the second dot is active and the other three are inactive.
                for (i in 0 until childCount) {
                    val imageView: ImageView = linearLayoutIndicator.getChildAt(i) as ImageView
                    if (i == position) {
                        imageView.setImageDrawable(context?.let {
                            ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_active)
                        })
                    } else {
                        imageView.setImageDrawable(context?.let {
                            ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive)
                        })
                    }
                }
                // With four pages, position 3 is the last one, so the bottom layout and the dots
                // turn invisible. INVISIBLE keeps their space in the layout, unlike GONE.
                size?.let {
                    if (position == it - 1) {
                        bottomLayout?.visibility = View.INVISIBLE
                        linearLayoutIndicator.visibility = View.INVISIBLE
                    } else {
                        bottomLayout?.visibility = View.VISIBLE
                        linearLayoutIndicator.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })


    }

    fun onPageSelected() {
    }


    fun onPageHidden() {
    }

}
