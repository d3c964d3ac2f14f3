/*
 * Builds the bottom navigation bar from the current user's tab configuration and turns taps on it
 * into fragment switches. setupTabs runs once from init. For each accepted model it adds one tab
 * view and appends one fragment entry in the same order, then hands that list to a
 * FragmentTabManager. Taps and outside callers both go through onTabSelected, which activates the
 * tab, swaps the fragment or asks the current one to refresh, and records the model in
 * TabNavigator.INSTANCE.currentTab. That shared value decides whether a tap is a re-tap, which tab
 * resetCurrentTab clears, and whether the loading observers apply the selected style.
 */
package home.bottomtab

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import booter.app.AppManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.FragmentTabManager
import cn.velmeria.pengpeng.R
import common.config.RedDotSettings
import common.util.RedDotManager
import home.CircleMessageFragment
import home.FrameworkUI
import home.HomeUI
import home.MeetUI
import home.bottomtab.anim.AnimType
import home.bottomtab.base.BaseBottomTab
import home.bottomtab.base.TabRefreshListener
import home.bottomtab.listener.TabListener
import home.bottomtab.store.TabNavigator
import app.room.list.manager.RoomListManager
import moment.data.MomentManager
import moment.ui.MomentPlazaUI
import profile.ProfileNewUI

/**
 * 底部导航管理器（Activity 级）
 *
 * 本类职责：
 *  1. 根据用户配置 [AppManager.currentUser.tabModels] 创建导航栏条目
 *  2. 使用统一构建器 [BottomTabBuilder] 构建标签
 *  3. 管理 FragmentTabManager 实现 Fragment 切换
 *  4. Tab 切换时触发 [RedDotManager.refreshEveryDot] 全局刷新
 *
 * 设计要点：
 *  - 配置驱动：通过 tabModels 顺序和内容动态生成导航项
 *  - 统一构建：所有标签使用同一构建器，聊天室为特殊情况
 *  - 状态记录：记录当前选中的 TabModel
 *
 * tabModel 取值：1 Meet、2 消息、3 聊天室、4 动态、5 我的
 */
class BottomTabViewManager(
    attachActivity: FragmentActivity,
    mBottomTabLayout: LinearLayout
) : View.OnClickListener, DefaultLifecycleObserver {

    private val activity: FragmentActivity = attachActivity
    /**
     * Null until setupTabs builds it and again after onDestroy; while it is null, onTabSelected
     * switches nothing.
     */
    private var fragmentTabManager: FragmentTabManager? = null
    private val tabLayout: LinearLayout = mBottomTabLayout

    /**
     * The tab whose model equals the user's saved selected tab, assigned while tabs are added. It
     * stays null when that model is hidden, absent or beyond the first five entries, and then
     * updateMineState does nothing.
     */
    private var selectedTab: TabRefreshListener? = null
    /**
     * Set only when a model-3 tab is added; setRoomFlag, getRoomTab and onDestroy all accept it
     * being null.
     */
    private var roomTab: BottomTabRoom? = null
    /**
     * Read on each FragmentTabManager callback, so it can be set after construction and still
     * receive later tab changes.
     */
    private var tabChangedListener: FragmentTabManager.OnTabChangedListener? = null
    /**
     * Notified only when onTabSelected actually switches tabs, not when a re-tap refreshes the
     * current one.
     */
    private var tabSelectedListener: TabListener? = null

    /**
     * The nullable fields are declared above this block, so their null initializers run before
     * setupTabs assigns selectedTab and roomTab; placing init above them would let those
     * initializers wipe the assigned values.
     */
    init {
        setupTabs()
        observeRoomRedDot()
        observeMomentRedDot()
    }

    // ===================== 标签辅助方法 =====================

    /**
     * 根据 tabModel 查找对应的标签并激活，其余标签取消激活
     */
    private fun findTabByModel(tabModel: Int): BaseBottomTab? {
        // Walks every child and deactivates all non-matching tabs, so after a miss no tab is
        // activated. If two tabs shared a model, both would be activated and the last one
        // returned.
        var targetTab: BaseBottomTab? = null
        for (view in tabLayout.children) {
            val tab = view as? BaseBottomTab ?: continue
            if (tab.tabModel == tabModel) {
                tab.isActivated = true
                targetTab = tab
            } else {
                tab.isActivated = false
            }
        }
        return targetTab
    }

    /**
     * 激活标签
     */
    private fun activateTab(tab: BaseBottomTab) {
        // Plays the tab animation before flagging the tab activated; reached only through
        // switchToTab.
        tab.playTabAnim()
        tab.isActivated = true
    }

    /**
     * 刷新「我的」标签红点
     */
    private fun updateMineBadge(tab: BottomTab) {
        tab.setBadgeVisibility(if (RedDotSettings.getMe()) View.VISIBLE else View.GONE)
    }

    private fun updateMeetBadge(tab: BottomTab) {
        tab.setBadgeVisibility(if (RedDotSettings.getDiscover()) View.VISIBLE else View.GONE)
    }

    private fun updateMomentBadge(tab: BottomTab) {
        tab.setBadgeVisibility(if (RedDotSettings.getMoment()) View.VISIBLE else View.GONE)
    }

    /**
     * A zero count can still show a badge when an interaction notice is pending. For example,
     * count 0 with the notice flag set calls setCountOrDots(0), count 4 calls setCountOrDots(4),
     * and a negative count hides the badge.
     */
    private fun updateMessageBadge(tab: BottomTab) {
        val count = RedDotSettings.getCircleMessage()
        when {
            count == 0 -> {
                if (RedDotSettings.getInteractionNotify()) {
                    tab.setCountOrDots(0)
                } else {
                    tab.setBadgeVisibility(View.GONE)
                }
            }
            count > 0 -> tab.setCountOrDots(count)
            else -> tab.setBadgeVisibility(View.GONE)
        }
    }

    // ===================== 创建标签 =====================

    private fun createMineTab(tabModel: Int): BottomTab {
        // Each create method configures the same builder with an id, the model value, icon and
        // text, and day/night Lottie assets; build returns a BottomTab, while the room tab uses
        // buildRoom.
        return BottomTabBuilder(activity).apply {
            setId(R.id.bottomTabMine)
            setTabModel(tabModel)
            setIconAndTextRes(R.drawable.icon_framework_me, R.string.home_me)
            setOnClickListener(this@BottomTabViewManager)
            setLottieFolders("images_me_for_day", "images_me_for_night")
            setLottieFiles("me_for_day.json", "me_for_night.json")
            setAnimType(AnimType.LOTTIE)
        }.build()
    }

    private fun createMeetTab(tabModel: Int): BottomTab {
        return BottomTabBuilder(activity).apply {
            setId(R.id.bottomTabMeet)
            setTabModel(tabModel)
            setIconAndTextRes(R.drawable.icon_framework_discover, R.string.home_meet)
            setLottieFolders("images_meet_for_day", "images_meet_for_night")
            setLottieFiles("meet_for_day.json", "meet_for_night.json")
            setAnimType(AnimType.LOTTIE)
            setOnClickListener(this@BottomTabViewManager)
        }.build()
    }

    private fun createMomentTab(tabModel: Int): BottomTab {
        return BottomTabBuilder(activity).apply {
            setId(R.id.bottomTabMoment)
            setTabModel(tabModel)
            setIconAndTextRes(R.drawable.icon_framework_moment, R.string.home_moment)
            setLottieFolders("images_moment_for_day", "images_moment_for_night")
            setLottieFiles("moment_for_day.json", "moment_for_night.json")
            // Moment and room tabs, the two watched by loading observers, also get a second
            // day/night asset pair.
            setTabFolders("images_refresh_for_day", "images_refresh_for_night")
            setTabFiles("refresh_for_day.json", "refresh_for_night.json")
            setTextColor(R.drawable.ic_refresh)
            setTintColor(R.string.refresh)
            setAnimType(AnimType.LOTTIE)
            setOnClickListener(this@BottomTabViewManager)
        }.build()
    }

    private fun createMessageTab(tabModel: Int): BottomTab {
        return BottomTabBuilder(activity).apply {
            setId(R.id.bottomTabMsg)
            setTabModel(tabModel)
            setIconAndTextRes(R.drawable.icon_framework_message, R.string.home_message)
            setOnClickListener(this@BottomTabViewManager)
            setLottieFolders("images_msg_for_day", "images_msg_for_night")
            setLottieFiles("msg_for_day.json", "msg_for_night.json")
            setAnimType(AnimType.LOTTIE)
        }.build()
    }

    private fun createRoomTab(tabModel: Int): BottomTabRoom {
        return BottomTabBuilder(activity).apply {
            setId(R.id.bottomTabRoom)
            setTabModel(tabModel)
            setIconAndTextRes(R.drawable.icon_framework_home, R.string.chat_room)
            setLottieFolders("images_room_for_day", "images_room_for_night")
            setLottieFiles("room_for_day.json", "room_for_night.json")
            setTabFolders("images_refresh_for_day", "images_refresh_for_night")
            setTabFiles("refresh_for_day.json", "refresh_for_night.json")
            setTextColor(R.drawable.ic_refresh)
            setTintColor(R.string.refresh)
            setAnimType(AnimType.LOTTIE)
            setOnClickListener(this@BottomTabViewManager)
        }.buildRoom()
    }

    /**
     * 重置当前激活标签的样式
     */
    private fun resetCurrentTab() {
        // Looks up the tab for the model saved in TabNavigator, so it must run before switchToTab
        // overwrites that model; if no tab matches, it does nothing.
        findExistingTab(TabNavigator.INSTANCE.currentTab)?.apply {
            showNormal()
            resetAnim()
            isActivated = false
        }
    }

    /**
     * 切换到指定 Fragment，激活对应 Tab，记录状态
     */
    private fun switchToTab(tab: BaseBottomTab) {
        // The steps run in a fixed order: activate the tab, point FragmentTabManager at the
        // fragment class name, then save the model that later re-tap checks compare against.
        activateTab(tab)
        fragmentTabManager?.setCurrent(getFragmentClassName(tab.tabModel))
        saveTabModel(tab.tabModel)
    }

    /**
     * These names must equal the third argument each add method passes to FragmentTab; an unknown
     * model falls back to HomeUI.
     */
    private fun getFragmentClassName(tabModel: Int): String = when (tabModel) {
        1 -> MeetUI::class.java.name
        2 -> CircleMessageFragment::class.java.name
        3 -> HomeUI::class.java.name
        4 -> MomentPlazaUI::class.java.name
        5 -> ProfileNewUI::class.java.name
        else -> HomeUI::class.java.name
    }

    /**
     * A read-only lookup that, unlike findTabByModel, changes no activation state and returns the
     * first match or null.
     */
    private fun findExistingTab(tabModel: Int): BaseBottomTab? {
        for (view in tabLayout.children) {
            val tab = view as? BaseBottomTab ?: continue
            if (tab.tabModel == tabModel) return tab
        }
        return null
    }

    /**
     * Fallback for onTabSelected when no tab has the requested model. It activates child 0 without
     * touching the others, relying on findTabByModel having just deactivated them all, and returns
     * null for an empty bar or a non-tab child.
     */
    private fun getFirstTab(): BaseBottomTab? {
        if (tabLayout.childCount > 0) {
            val tab = tabLayout.getChildAt(0) as? BaseBottomTab
            tab?.isActivated = true
            return tab
        }
        return null
    }

    /**
     * 添加 Meet Tab
     */
    private fun addMeetTab(
        fragments: MutableList<FragmentTabManager.FragmentTab>,
        tabModel: Int, selectedTabModel: Int
    ) {
        // Weight 1, like every other tab, so the tabs split the bar's space equally.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }
        fragments.add(FragmentTabManager.FragmentTab(
            MeetUI::class.java, null, MeetUI::class.java.name
        ))
        val tab = createMeetTab(tabModel)
        // Compares against this tab type's fixed model number rather than the tabModel argument;
        // the two agree because setupTabs dispatches on that same number.
        if (selectedTabModel == 1) {
            selectedTab = tab
        }
        tabLayout.addView(tab, lp)
    }

    /**
     * 添加「我的」Tab
     */
    private fun addMineTab(
        fragments: MutableList<FragmentTabManager.FragmentTab>,
        tabModel: Int, selectedTabModel: Int
    ) {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }
        // The user id is read from MasterManager once, when setupTabs runs; the other values are
        // passed to ProfileNewUI unchanged.
        val bundle = Bundle().apply {
            putInt("userId", MasterManager.getMasterId())
            putInt("extra_call_module", 0)
            putInt("userCardFrom", 1)
            putInt("extra_profile_type", 10000)
        }
        fragments.add(FragmentTabManager.FragmentTab(
            ProfileNewUI::class.java, bundle, ProfileNewUI::class.java.name
        ))
        val tab = createMineTab(tabModel)
        if (selectedTabModel == 5) {
            selectedTab = tab
        }
        tabLayout.addView(tab, lp)
    }

    /**
     * 添加「动态」Tab
     */
    private fun addMomentTab(
        fragments: MutableList<FragmentTabManager.FragmentTab>,
        tabModel: Int, selectedTabModel: Int
    ) {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }
        fragments.add(FragmentTabManager.FragmentTab(
            MomentPlazaUI::class.java, null, MomentPlazaUI::class.java.name
        ))
        val tab = createMomentTab(tabModel)
        if (selectedTabModel == 4) {
            selectedTab = tab
        }
        tabLayout.addView(tab, lp)
    }

    /**
     * 添加「消息」Tab
     */
    private fun addMessageTab(
        fragments: MutableList<FragmentTabManager.FragmentTab>,
        tabModel: Int, selectedTabModel: Int
    ) {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }
        fragments.add(FragmentTabManager.FragmentTab(
            CircleMessageFragment::class.java, null, CircleMessageFragment::class.java.name
        ))
        val tab = createMessageTab(tabModel)
        if (selectedTabModel == 2) {
            selectedTab = tab
        }
        tabLayout.addView(tab, lp)
    }

    /**
     * 添加「聊天室」Tab
     */
    private fun addRoomTab(
        fragments: MutableList<FragmentTabManager.FragmentTab>,
        tabModel: Int, selectedTabModel: Int
    ) {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }
        fragments.add(FragmentTabManager.FragmentTab(
            HomeUI::class.java, null, HomeUI::class.java.name
        ))
        val tab = createRoomTab(tabModel)
        // Kept separately because setRoomFlag, getRoomTab and onDestroy need the BottomTabRoom
        // type.
        roomTab = tab
        if (selectedTabModel == 3) {
            selectedTab = tab
        }
        tabLayout.addView(tab, lp)
    }

    private fun setupTabs() {
        // Clearing first means the bar holds only tabs from the current configuration.
        tabLayout.removeAllViews()

        val tabModels = AppManager.getCurrentUser().getTabModels()
        val selectedTabModel = AppManager.getCurrentUser().getSelectedTab()
        val hiddenTabModel = AppManager.getCurrentUser().getHiddenTab()
        val fragments = ArrayList<FragmentTabManager.FragmentTab>()

        // Only the first five entries are read, and hidden or unknown models are skipped. For
        // example, models [1,2,3,4,5,6] with hidden 3 produce tabs 1, 2, 4, 5 in that order, and 6
        // is never read.
        val maxTabs = minOf(tabModels.size, 5)
        for (i in 0 until maxTabs) {
            val tabModel = tabModels[i]
            if (hiddenTabModel == tabModel) continue

            // Each branch appends exactly one fragment entry and one view, so the fragments list
            // stays index-aligned with the tab views.
            when (tabModel) {
                5 -> addMineTab(fragments, tabModel, selectedTabModel)
                2 -> addMessageTab(fragments, tabModel, selectedTabModel)
                3 -> addRoomTab(fragments, tabModel, selectedTabModel)
                4 -> addMomentTab(fragments, tabModel, selectedTabModel)
                1 -> addMeetTab(fragments, tabModel, selectedTabModel)
            }
        }

        // Built after the loop so it receives the complete fragment list, along with the
        // activity's fragment manager and the content container id.
        fragmentTabManager = FragmentTabManager(
            activity, activity.supportFragmentManager, fragments, R.id.framework_content_container
        ).apply {
            // Forwards to the outside listener first, then sets the new fragment's userVisibleHint
            // to true.
            setOnTabChangedListener { fragment, index ->
                tabChangedListener?.onTabChanged(fragment, index)
                fragment.userVisibleHint = true
            }
        }
    }

    /**
     * 监听动态 Tab 刷新状态
     */
    private fun observeMomentRedDot() {
        // Observed with the activity as lifecycle owner, and events whose consume() returns null
        // are ignored. While loading, the moment tab shows refresh and takes the selected style
        // only if it is the current tab; when loading ends, the refresh flag is cleared and the
        // animation reset.
        MomentManager.loadingState.observe(activity) { event ->
            event?.consume()?.let { refreshing ->
                findExistingTab(4)?.apply {
                    if (refreshing) {
                        setIsShowRefresh(true)
                        if (TabNavigator.INSTANCE.currentTab == 4) {
                            showSelected()
                        }
                    } else {
                        setIsShowRefresh(false)
                        resetAnim()
                    }
                }
            }
        }
    }

    /**
     * 监听聊天室 Tab 刷新状态
     */
    private fun observeRoomRedDot() {
        // Same pattern as observeMomentRedDot, applied to the model-3 tab and driven by
        // RoomListManager's loading state.
        RoomListManager.getLoadingState().observe(activity) { event ->
            event?.consume()?.let { refreshing ->
                findExistingTab(3)?.apply {
                    if (refreshing) {
                        setIsShowRefresh(true)
                        if (TabNavigator.INSTANCE.currentTab == 3) {
                            showSelected()
                        }
                    } else {
                        setIsShowRefresh(false)
                        resetAnim()
                    }
                }
            }
        }
    }

    /**
     * 刷新各 Tab 的红点
     */
    fun updateAllBadges() {
        // Room tabs (model 3) get no badge here; the other matched models are cast to BottomTab,
        // the type their create methods build.
        for (child in tabLayout.children) {
            val tab = child as? BaseBottomTab ?: continue
            when (tab.tabModel) {
                5 -> updateMineBadge(tab as BottomTab)
                1 -> updateMeetBadge(tab as BottomTab)
                2 -> updateMessageBadge(tab as BottomTab)
                4 -> updateMomentBadge(tab as BottomTab)
            }
        }
    }

    /** 记录当前 Tab 模块 */
    fun saveTabModel(tabModel: Int) {
        // This shared value is what re-tap detection, resetCurrentTab and both loading observers
        // read.
        TabNavigator.INSTANCE.currentTab = tabModel
    }

    fun setTabSelectedListener(listener: TabListener?) {
        this.tabSelectedListener = listener
    }

    fun setOnTabChangedListener(listener: FragmentTabManager.OnTabChangedListener?) {
        this.tabChangedListener = listener
    }

    /** 用户离线但网络可用时，通知默认选中的 Tab */
    fun updateMineState() {
        // Evaluated at call time, and the result goes only to selectedTab, which is the tab
        // matching the saved selection rather than necessarily the tab shown now.
        val showRefresh = !MasterManager.isUserOnline() &&
                NetworkHelper.isConnected(activity)
        selectedTab?.onRefreshChanged(showRefresh)
    }

    /** 将标志传给聊天室 Tab */
    fun setRoomFlag(visible: Boolean) {
        roomTab?.setRoomVisible(visible)
    }

    fun getTabChangedListener(): FragmentTabManager.OnTabChangedListener? =
        tabChangedListener

    fun getRoomTab(): BottomTabRoom? = roomTab

    /**
     * Every tab view registers this manager as its click listener, so taps arrive here as
     * non-network selections.
     */
    override fun onClick(v: View) {
        onTabSelected(false, (v as BaseBottomTab).tabModel)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the room tab's rotation and drops the FragmentTabManager; later onTabSelected
        // calls then skip switching but still refresh red dots.
        roomTab?.stopRotation()
        fragmentTabManager = null
    }

    /**
     * 核心切换逻辑：
     *  1. 根据 tabModel 激活目标 Tab
     *  2. 发送 tab 事件
     *  3. 切换 Fragment 内容
     *  4. 触发 [RedDotManager.refreshEveryDot] 全局刷新
     *
     * @param isClickFromNet 为 true 时即使目标为当前 Tab 也执行切换
     * @param tabModel 目标导航项标识
     */
    fun onTabSelected(isClickFromNet: Boolean, tabModel: Int) {
        // findTabByModel also deactivates every other tab; a missing model falls back to the first
        // child.
        var targetTab = findTabByModel(tabModel)
        if (targetTab == null) {
            targetTab = getFirstTab()
        }
        val manager = fragmentTabManager
        if (targetTab != null && manager != null) {
            // The event carries the resolved tab's model, which can differ from the argument after
            // a fallback; for example, requesting 9 when the first tab is 1 sends 1.
            TabNavigator.INSTANCE.sendTabEvent(targetTab.tabModel)

            // 点击当前已选中的 Tab，且当前 Fragment 支持刷新，则触发刷新
            if (!isClickFromNet && targetTab.tabModel == TabNavigator.INSTANCE.currentTab) {
                val fragment = manager.currentFragment
                // On a re-tap, a fragment that is not an UpdateCallback gets nothing beyond the
                // tab event and the red-dot refresh.
                if (fragment is FrameworkUI.UpdateCallback) {
                    targetTab.playRefreshAnim()
                    fragment.onUpdate()
                }
            } else {
                // resetCurrentTab reads the still-old currentTab, so it must come before
                // switchToTab. With isClickFromNet true, this path also runs for the current tab,
                // resetting and then reactivating it.
                resetCurrentTab()
                switchToTab(targetTab)
                tabSelectedListener?.onTabSelected(targetTab.tabModel)
            }
        }
        // 最后触发全局红点刷新
        RedDotManager.refreshEveryDot()
    }
}
