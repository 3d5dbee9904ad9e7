/*
 * Runs the onboarding walkthrough: five tutorial fragments in a swipeable ViewPager, with a row of
 * dot indicators below. onCreate fills the adapter first, then builds one dot per page from
 * adapter.count. It registers a page listener that calls updateIndicators, which highlights the
 * current dot and hides the bottom bar on the last page. Skip closes the tutorial and opens
 * registration at its first step, and Next advances one page. updateIndicators reads adapter and
 * the indicator layout, so it may only run after onCreate has set them.
 */
package com.pelnelio.scm.module.postLoginonboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.filepicker.BaseActivity
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.registration.view.RegistrationActivity
import com.pelnelio.ugi.R
import app.tutorial.TutorialPageFiveFragment
import app.tutorial.TutorialPageFourFragment
import app.tutorial.TutorialPageOneFragment
import app.tutorial.TutorialPageThreeFragment
import app.tutorial.TutorialPageTwoFragment

class OnBoardingTutorial : BaseActivity() {

    companion object {}

    lateinit var viewpager: ViewPager
    lateinit var adapter: TutorialPagerAdapter
    lateinit var bottomrelativeLayout: RelativeLayout
    lateinit var linearLayoutIndicator: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<ImageView>(R.id.btn_next).contentDescription =
            getLocalizedString(R.string.ML_UserRegistration_Btn_Next)

        viewpager = findViewById(R.id.swipeviewpager)
        bottomrelativeLayout = findViewById(R.id.bottomlayout_Onboarding)
        linearLayoutIndicator = findViewById(R.id.layoutOnboardingIndicators)
        this@OnBoardingTutorial.window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Fragments are added before the adapter is assigned to the pager, so no
        // notifyDataSetChanged call is needed.
        adapter = TutorialPagerAdapter(supportFragmentManager)
        adapter.addFragment(TutorialPageOneFragment())
        adapter.addFragment(TutorialPageTwoFragment())
        adapter.addFragment(TutorialPageThreeFragment())
        adapter.addFragment(TutorialPageFourFragment())
        adapter.addFragment(TutorialPageFiveFragment())
        viewpager.adapter = adapter
        // Read after the five addFragment calls, so this is 5 and the dots match the pages one to
        // one.
        val dotsCount: Int = adapter.count
        val dots = arrayOfNulls<ImageView>(dotsCount)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // setMargins takes pixels, so the gap between dots does not scale with screen density.
        params.setMargins(8, 0, 8, 0)

        for (i in 0 until dotsCount) {
            dots[i] = ImageView(applicationContext)
            dots[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.onboarding_indicator_inactive
                )
            )
            dots[i]?.layoutParams = params
            linearLayoutIndicator.addView(dots[i])
        }
        // The page listener does not fire for the initial page, so page 0 is highlighted
        // explicitly.
        updateIndicators(0)

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Called both for swipes and for the animated setCurrentItem from the Next button.
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }
        })
        findViewById<SCMTextView>(R.id.btn_skip).setOnClickListener {
            finish()
            startActivity(RegistrationActivity.getIntent(this, "REG_STEP_ONE"))
        }
        findViewById<ImageView>(R.id.btn_next).setOnClickListener {
            // ViewPager clamps the index to the last page, so pressing Next on page 4 stays on
            // page 4.
            viewpager.setCurrentItem(viewpager.currentItem + 1, true);
        }
    }

    /**
     * Walks every child of the indicator row, not the dots array, so only the dots added in
     * onCreate take part. For example, position 2 makes dot 2 active and dots 0, 1, 3 and 4
     * inactive.
     */
    fun updateIndicators(position:Int) {
        val childCount = linearLayoutIndicator.childCount
        for (i in 0 until childCount) {
            val imageView = linearLayoutIndicator.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.onboarding_indicator_active
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.onboarding_indicator_inactive
                    )
                )
            }
        }

        // With five pages the last position is 4. INVISIBLE hides the bar but keeps its space, so
        // the layout does not shift on the final page.
        when (position) {
            adapter.count - 1 -> {
                bottomrelativeLayout.visibility = View.INVISIBLE
            }
            else -> {
                bottomrelativeLayout.visibility = View.VISIBLE
            }
        }
    }

    fun onResumed() {

    }

    fun onBackPressed2() {

    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the other
     * pages stay no further than STARTED.
     */
    class TutorialPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragments = mutableListOf<Fragment>()

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the instance stored by addFragment. FragmentPagerAdapter only calls this when
         * the fragment manager holds no fragment for that position yet.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * The order of the calls sets the page order.
         */
        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }
    }




}
