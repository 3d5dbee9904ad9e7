/*
 * Shows one onboarding page that lives inside a ViewPager owned by the host activity, and adds
 * sign-in and registration entry points. onCreateView inflates the page and looks up the
 * activity's pager and bottom layout. onViewCreated relies on those fields, so the fragment
 * lifecycle fixes the order. onViewCreated builds one indicator dot per pager page, then registers
 * a listener on the shared pager that highlights the dot for the selected page and hides the
 * bottom layout on the last page. The login button is wired to ClickDispatcher, and the sign-up
 * link leaves for registration.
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
import app.login.ClickDispatcher
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.registration.view.RegistrationActivity
import com.pelnelio.ugi.R
import text.LinkifyHelper
import resources.ResourceStrings
import app.span.LinkSpan.OnSpanClickListener

class OnboardingPageFiveFragment : BaseFragment() {

    lateinit var linearLayoutIndicator: LinearLayout

    companion object {
        const val INITIAL_PAGE = 0
    }

    var viewPager: ViewPager? = null
    var bottomLayout: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_prelogin_pagefive, container, false)
        linearLayoutIndicator = rootView.findViewById(R.id.layoutOnboardingIndicators)

        // Both views are found through the activity, not this page's layout, so they are null when
        // the host has no views with these ids.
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

        val signup: String = ResourceStrings.getString(R.string.ML_Register_Btn_SignUp)
        val tutorialcardview: CardView = requireView().findViewById<CardView>(R.id.tutorialcardview)

        styleCard(tutorialcardview)

        // The array has one slot per pager page, so five pages give five inactive dots. It is null
        // when there is no pager or adapter, and then no dots are added.
        var dots = viewPager?.adapter?.let { arrayOfNulls<ImageView?>(it.count) }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The margins are in pixels, and the same params object is shared by every dot.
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
                // The loop walks this page's own indicator row, so each page's listener keeps its
                // own dots in step with the pager.
                val childCount: Int = linearLayoutIndicator.childCount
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
                // With five pages, selecting position 4 hides the bottom layout, and on this page
                // the indicator row keeps whatever visibility it had. Any earlier position shows
                // both.
                size?.let {
                    if (position == it - 1) {
                        bottomLayout?.visibility = View.INVISIBLE
                    } else {
                        bottomLayout?.visibility = View.VISIBLE
                        linearLayoutIndicator.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        val btnlogin: SCMButton =
            requireView().findViewById<SCMButton>(R.id.btn_Login)
        btnlogin.setOnClickListener(ClickDispatcher(this, 20))

        val textView = requireView().findViewById<SCMTextView>(R.id.tvRegisterNow)
        // Tapping the sign-up text finishes the current activity before starting registration at
        // its first step, so the onboarding activity is not left on the back stack.
        LinkifyHelper.linkify(textView, signup, signup, object: OnSpanClickListener {
            override fun onSpanClick(widget: View, span: String) {
                activity?.finish()
                startActivity(context?.let {
                    RegistrationActivity.getIntent(it, "REG_STEP_ONE")
                })
            }
        })
    }

    fun onPageSelected() {
    }


    fun onPageHidden() {
    }

}
