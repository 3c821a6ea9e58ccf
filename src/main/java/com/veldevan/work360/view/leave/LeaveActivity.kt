/*
 * Hosts a two-tab screen where a TabLayout and a ViewPager are linked in both directions, with
 * page 0 showing ApplyLeaveFragment and page 1 showing PrevLeavesFragment. The inner PagerAdapter
 * records the page-1 fragment in prevLeavesTab whenever it builds or restores it. A second tab
 * listener uses that reference to call callLeaves each time the second tab is selected. setupTabs
 * must run after setContentView, since it looks up the tab and pager views.
 */
package com.veldevan.work360.view.leave

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldevan.work360.R
import com.veldevan.work360.util.BaseActivity
import com.google.android.material.tabs.TabLayout

class LeaveActivity : BaseActivity() {
    /**
     * Shared between PagerAdapter and the tab listener, and null until the pager first creates or
     * restores page 1.
     */
    private var prevLeavesTab: PrevLeavesFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave)
        toolbarTitle(resources.getString(R.string.leave))
        setupTabs()
    }

    private fun setupTabs() {
        val tabLayout = findViewById<TabLayout>(R.id.sliding_tabs)

        tabLayout.addTab(
            tabLayout.newTab().setText(resources.getString(R.string.apply_leave))
        )
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.prev_leaves)))
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL


        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // The tab count passed here is 2, which fixes how many pages getCount reports.
        val pagerAdapter = PagerAdapter(supportFragmentManager, tabLayout.tabCount)

        viewPager.adapter = pagerAdapter

        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        // Grey divider between the tabs
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        // Child 0 of the TabLayout is the strip that holds the tab views, so a middle divider
        // falls between the two tabs.
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawable = GradientDrawable()
        drawable.setColor(Color.GRAY)
        // A 2 by 2 size gives the divider its width, and a dividerPadding of 0 lets it run the
        // strip's full height.
        drawable.setSize(2, 2)
        linearLayout.dividerPadding = 0
        linearLayout.dividerDrawable = drawable

        // Runs alongside the ViewPagerOnTabSelectedListener added above, so picking tab 1 both
        // switches the page and reloads the list.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                if (tab.position == 1) {
                    // The !! relies on page 1 already existing, and ViewPager builds the neighbour
                    // of the current page ahead of time, so coming from page 0 it is normally set.
                    prevLeavesTab!!.callLeaves()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    inner class PagerAdapter(fm: FragmentManager?, var mNumOfTabs: Int) :
        FragmentStatePagerAdapter(fm!!) {

        /**
         * Positions other than 0 and 1 fall back to ApplyLeaveFragment, but with a count of 2 only
         * 0 and 1 are asked for.
         */
        override fun getItem(position: Int): Fragment {

            return when (position) {
                0 -> ApplyLeaveFragment()
                1 -> {
                    prevLeavesTab = PrevLeavesFragment()
                    prevLeavesTab!!
                }
                else -> ApplyLeaveFragment()
            }
        }

        override fun getCount(): Int {
            return mNumOfTabs
        }

        // A pager restored after recreation hands back its saved fragments without getItem.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            // Page 1 is only ever built as PrevLeavesFragment, so the cast holds.
            if (position == 1) prevLeavesTab = item as PrevLeavesFragment
            return item
        }
    }
}
