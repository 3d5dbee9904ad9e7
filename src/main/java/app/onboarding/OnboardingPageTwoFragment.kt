/*
 * Shows the second onboarding page with the same dot row as page one. onCreateView fetches the
 * pager and bottom bar from the activity. onViewCreated styles the card, builds one inactive dot
 * per adapter page and registers a listener that redraws the dots on each page change. Unlike page
 * one, it marks no dot after building them, so all dots stay inactive until the first page change.
 * Views that have been looked up are cached until onDestroyView.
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

class OnboardingPageTwoFragment : BaseFragment() {
    lateinit var linearLayoutIndicator: LinearLayout
    var viewPager: ViewPager? = null
    var bottomLayout : RelativeLayout? = null
    /**
     * Keyed by view id and cleared in onDestroyView, so a recreated view is not served stale
     * references.
     */
    val cachedViews = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prelogin_pagetwo, container, false)
        linearLayoutIndicator = view.findViewById(R.id.layoutOnboardingIndicators)
        bottomLayout = activity?.findViewById<RelativeLayout>(R.id.bottomlayout_Onboarding)
        viewPager = activity?.findViewById<ViewPager>(R.id.swipeviewpager)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast throws if the layout lacks the id, because findCachedView then returns null.
        val tvTutorialImage = findCachedView(R.id.iv_tutorial_image) as ImageView
        tvTutorialImage.contentDescription=getMlString(R.string. ML_On_boarding)
        val tutorialcardview = findCachedView(R.id.tutorialcardview) as CardView
        styleCard(tutorialcardview)


        val adapter = viewPager?.adapter
        val dotsCount = adapter?.count
        // Null when the pager or its adapter is missing, which skips the loop below. Otherwise
        // there is one slot per page.
        val dots = dotsCount?.let { arrayOfNulls<ImageView?>(dotsCount) }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These margins are raw pixels, not density-scaled units.
        layoutParams.setMargins(8, 0, 8, 0)

        if (dots != null) {
            for (i in dots.indices) {
                val ivOnboardingIndicators = ImageView(context)
                dots[i] = ivOnboardingIndicators
                dots[i]?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive)})
                dots[i]?.layoutParams = layoutParams
                linearLayoutIndicator.addView(ivOnboardingIndicators)
            }
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                val adapter = viewPager?.adapter
                // If this is null, the visibility block below is skipped.
                val dotsCount = viewPager?.let {
                    adapter?.count
                }
                val childCount = linearLayoutIndicator.childCount
                // Every child of the row is cast to ImageView. Only the child at position is drawn
                // active.
                for (i in 0 until childCount) {
                    val ivOnboardingIndicators = linearLayoutIndicator.getChildAt(i) as ImageView
                    if (i == position) {
                        ivOnboardingIndicators.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_active)})
                    } else {
                        ivOnboardingIndicators.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive)})
                    }
                }
                // Hide the indicators and the bottom bar on the last page
                dotsCount?.let {
                    // With 4 pages, position 3 is the last page, so the bottom bar and the dots
                    // become INVISIBLE, which keeps their space. Any other position shows them
                    // again.
                    if(position == it-1){
                        bottomLayout?.visibility=View.INVISIBLE
                        linearLayoutIndicator.visibility=View.INVISIBLE
                    }else{
                        bottomLayout?.visibility=View.VISIBLE
                        linearLayoutIndicator.visibility=View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun findCachedView(viewId: Int): View? {
        // Returns the cached view, or else searches this fragment's root view and stores any hit.
        // Missing ids are not cached, and before the view exists the result is null.
        return cachedViews[viewId] ?: view?.findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
    }

    override fun clearViews() {
        cachedViews.clear()
    }

    fun initializeScreen() {
    }

    fun loadScreenData() {
    }

    override fun getToolbarConfig(): ToolbarConfig? = null
}
