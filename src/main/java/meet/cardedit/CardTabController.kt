/*
 * Runs a two-tab switcher on MagicIndicator. setupNavigator builds the titles and pill indicators,
 * and each click goes through selectTab, which moves the indicator through FragmentContainerHelper
 * and swaps the visible fragment. setFragments must supply the FragmentManager and one fragment
 * per tab before switching changes any fragment. The title views and indicators made by the
 * adapter are kept in lists, so the two style methods can recolor all of them at once: tab 0 gets
 * the selected look and any other tab gets the normal look.
 */
package meet.cardedit

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.AppContextHolder
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.lmkit.R as lmkitR
import common.config.UserSettings
import meet.widget.SimpleTabTitleView
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class CardTabController {
    /**
     * Holds one fragment per tab, in tab order. showFragment indexes it directly, so it needs an
     * entry for every tab index that can be selected.
     */
    private val fragments = mutableListOf<Fragment>()
    private var fragmentManager: FragmentManager? = null
    /**
     * These lists are filled by the adapter's getTitleView and getIndicator callbacks.
     * setupNavigator clears them first, so a rebuild does not keep stale views.
     */
    private val titleViews = mutableListOf<TextView>()
    private val indicators = mutableListOf<WrapPagerIndicator>()
    private val navigatorHelper = FragmentContainerHelper()
    /**
     * Two titles give exactly two tabs. They are read once, when the controller is created.
     */
    private val tabTitles: Array<String> = arrayOf(
        AppContextHolder.getString(R.string.expect_card),
        AppContextHolder.getString(R.string.room_card)
    )

    /**
     * Invoked only from a click, with that click's context and index. Direct selectTab calls do
     * not trigger it.
     */
    var onTabSelected: ((Context, Int) -> Unit)? = null

    /**
     * Turns off clipping on every nested ViewGroup below group, but not on group itself.
     */
    private fun disableClipRecursive(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                disableClipping(child)
                disableClipRecursive(child)
            }
        }
    }

    private fun applyBackgroundFill(context: Context) {
        indicators.forEach {
            it.fillColor = ContextCompat.getColor(context, lmkitR.color.background_2)
        }
    }

    private fun applyWhiteFill(context: Context) {
        indicators.forEach {
            it.fillColor = ContextCompat.getColor(context, R.color.white)
        }
    }

    private fun disableClipping(group: ViewGroup) {
        group.clipChildren = false
        group.clipToPadding = false
    }

    private fun setNormalStyle(indicator: MagicIndicator) {
        val context = indicator.context
        indicator.setBackgroundResource(R.drawable.shape_corners50dp_tab_layout_normal_bg)
        titleViews.forEach {
            it.setTextColor(
                ContextCompat.getColorStateList(
                    it.context,
                    R.color.selector_meet_publish_dialog_tab_layout_text_color
                )
            )
        }
        applyBackgroundFill(context)
    }

    private fun setSelectedStyle(indicator: MagicIndicator) {
        val context = indicator.context
        indicator.setBackgroundResource(R.drawable.shape_corners50dp_tab_layout_bg)
        titleViews.forEach {
            it.setTextColor(
                ContextCompat.getColorStateList(
                    it.context,
                    R.color.selector_meet_publish_dialog_tab_layout_transparent_text_color
                )
            )
        }
        applyWhiteFill(context)
    }

    /**
     * Moves the indicator first and then switches fragments. smooth is passed to the helper's
     * animation only.
     */
    fun selectTab(index: Int, smooth: Boolean = false) {
        navigatorHelper.handlePageSelected(index, smooth)
        showFragment(index)
    }

    private fun showFragment(index: Int) {
        // If setFragments has not been called, only the indicator moves.
        val manager = fragmentManager ?: return
        // commitAllowingStateLoss does not throw when the host's state is already saved, but that
        // switch may be lost on restore.
        manager.beginTransaction().apply {
            // Other fragments are hidden rather than removed, so they keep their state and a later
            // selection only shows them again.
            for (i in fragments.indices) {
                if (i == index) continue
                val fragment = fragments[i]
                if (fragment.isAdded) hide(fragment)
            }
            val target = fragments[index]
            // The first selection of a tab adds its fragment to fragmentContainer; later
            // selections only show it.
            if (target.isAdded) show(target) else add(R.id.fragmentContainer, target)
        }.commitAllowingStateLoss()
    }

    fun setFragments(fragmentManager: FragmentManager, fragments: List<Fragment>) {
        this.fragmentManager = fragmentManager
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    private fun onTabClicked(index: Int, context: Context, tabLayout: MagicIndicator, view: View) {
        selectTab(index, true)
        onTabSelected?.invoke(context, index)
        // Tab 0 gets the selected background and a white indicator fill. Any other tab reverts to
        // the normal background with the background_2 fill.
        if (index == 0) setSelectedStyle(tabLayout)
        else setNormalStyle(tabLayout)
    }

    fun setupNavigator(tabLayout: MagicIndicator) {
        titleViews.clear()
        indicators.clear()
        val navigator = CommonNavigator(tabLayout.context).apply {
            leftPadding = ViewHelper.dp2px(5f)
            rightPadding = ViewHelper.dp2px(5f)
            scrollPivotX = 0.35f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabTitles.size

                // Each indicator is registered so the fill methods can recolor it after a click.
                override fun getIndicator(context: Context): IPagerIndicator {
                    return WrapPagerIndicator(context).apply {
                        horizontalPadding = ViewHelper.dp2px(15f)
                        fillColor = ContextCompat.getColor(context, R.color.white)
                        indicators.add(this)
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val badgePagerTitleView = BadgePagerTitleView(context)
                    val tabTitleView = SimpleTabTitleView(context).apply {
                        text = tabTitles[index]
                        setTextColor(
                            ContextCompat.getColorStateList(
                                context,
                                R.color.selector_meet_publish_dialog_tab_layout_transparent_text_color
                            )
                        )
                        setTextSize(18f)
                        // Each title routes its click to its own index, so tapping a title selects
                        // that tab.
                        setOnClickListener { onTabClicked(index, context, tabLayout, it) }
                        titleViews.add(this)
                    }
                    badgePagerTitleView.setInnerPagerTitleView(tabTitleView)
                    // The "new" badge goes only on the second tab, and only while the setting
                    // reports it as unused.
                    if (index == 1 && UserSettings.isRoomCardUnusedInMeet()) {
                        badgePagerTitleView.setBadgeView(
                            LayoutInflater.from(context).inflate(R.layout.layout_new_badge, null)
                        )
                        // Anchors the badge to the title's right edge, pulled 12dp back, and flush
                        // with its top.
                        badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.RIGHT, -ViewHelper.dp2px(12f)))
                        badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.TOP, 0))
                    }
                    return badgePagerTitleView
                }
            }
        }

        // Assigning the navigator attaches it. That builds the adapter's views and gives the
        // navigator FrameLayout params, so the cast and titleContainer below depend on this order.
        tabLayout.navigator = navigator
        // Wrapping the width and centering keep the two tabs grouped in the middle instead of
        // stretched across.
        navigator.layoutParams = (navigator.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER_HORIZONTAL
        }
        navigator.titleContainer.apply {
            // Puts the 10dp divider only between titles, not at the ends.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = ContextCompat.getDrawable(tabLayout.context, R.drawable.divider_10dp)
        }

        navigatorHelper.attachMagicIndicator(tabLayout)
        // Runs last, once every child view exists, so the indicator and badge can draw past their
        // parents' bounds.
        disableClipRecursive(tabLayout)
    }
}
