/*
 * Shows one onboarding page that sits inside the activity's ViewPager and draws its own row of
 * dots, one per pager page. onCreateView inflates the page and fetches the pager and bottom bar
 * from the host activity. onViewCreated builds the dots, marks page 0 and subscribes to page
 * changes, which updateIndicators turns into redraws. Views that have been looked up stay in a map
 * until onDestroyView clears it.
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

class OnboardingPageOneFragment : BaseFragment() {

    companion object {
        /**
         * This dot is marked as soon as the dots are built, because no page-change event arrives
         * for the page shown first.
         */
        const val INITIAL_PAGE = 0
    }

    /**
     * Set in onCreateView. Calling updateIndicators before that throws, because the property is
     * still uninitialized.
     */
    lateinit var linearLayoutIndicator: LinearLayout
    /**
     * Taken from the activity, not this layout. It stays null if the activity lacks it, and then
     * no dots and no listener are created.
     */
    var viewPager: ViewPager? = null
    var bottomLayout: RelativeLayout? = null
    /**
     * Keyed by view id and emptied in onDestroyView, so a recreated view never gets the old view's
     * references.
     */
    val cachedViews = mutableMapOf<Int, View>()

    /**
     * Every child of the row is cast to ImageView, so any other child type makes this throw.
     */
    fun updateIndicators(position: Int) {
        val adapter = viewPager?.adapter
        val dotsCount = viewPager?.let { adapter?.count }
        val childCount = linearLayoutIndicator.childCount

        for (i in 0 until childCount) {
            val ivOnboardingIndicators = linearLayoutIndicator.getChildAt(i) as ImageView
            if (i == position) {
                ivOnboardingIndicators.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_active) }
                )
            } else {
                ivOnboardingIndicators.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive) }
                )
            }
        }

        // Hide the indicators and the bottom bar on the last page
        dotsCount?.let {
            // With 3 pages, position 2 equals 3 - 1, so both views are hidden. INVISIBLE keeps
            // their space. If the pager or adapter is missing, visibility is left unchanged.
            if (position == it - 1) {
                bottomLayout?.visibility = View.INVISIBLE
                linearLayoutIndicator.visibility = View.INVISIBLE
            } else {
                bottomLayout?.visibility = View.VISIBLE
                linearLayoutIndicator.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prelogin_pageone, container, false)
        linearLayoutIndicator = view.findViewById(R.id.layoutOnboardingIndicators)
        viewPager = activity?.findViewById<ViewPager>(R.id.swipeviewpager)
        bottomLayout = activity?.findViewById<RelativeLayout>(R.id.bottomlayout_Onboarding)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvTutorialImage = findCachedView(R.id.iv_tutorial_image) as ImageView
        tvTutorialImage.contentDescription = getMlString(R.string.ML_On_boarding)

        val adapter = viewPager?.adapter
        val dotsCount = viewPager?.let { adapter?.count }
        // One slot per adapter page. With 0 pages the row stays empty.
        val dots = dotsCount?.let { arrayOfNulls<ImageView?>(it) }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, not density-scaled units.
        layoutParams.setMargins(8, 0, 8, 0)

        dots?.let {
            for (i in it.indices) {
                val ivOnboardingIndicators = ImageView(context)
                it[i] = ivOnboardingIndicators
                it[i]?.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.onboarding_indicator_inactive) }
                )
                it[i]?.layoutParams = layoutParams
                linearLayoutIndicator.addView(ivOnboardingIndicators)
            }
        }

        updateIndicators(INITIAL_PAGE)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        val tutorialcardview = findCachedView(R.id.tutorialcardview) as CardView
        styleCard(tutorialcardview)
    }

    override fun findCachedView(viewId: Int): View? {
        // Returns the cached view, or else searches the root view and stores any hit. A missing id
        // is not cached, so it is searched again on every call, and the result is null before the
        // view exists.
        return cachedViews[viewId] ?: view?.findViewById<View>(viewId)?.also { cachedViews[viewId] = it }
    }

    override fun clearViews() {
        cachedViews.clear()
    }

    fun initializeScreen() {}

    fun loadScreenData() {}

    override fun getToolbarConfig(): ToolbarConfig? = null
}
