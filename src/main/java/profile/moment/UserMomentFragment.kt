/*
 * Shows one user's moments as a vertical timeline list, labelling entries by year and day and
 * appending older pages as the user nears the bottom. loadMoments asks MomentManager for the first
 * page and rebuilds the whole list from MomentManager.getUserMoments. loadNextPage requests
 * moments older than the last shown one and appends them. Both compare each moment's date with the
 * one before it to choose the labels the adapter draws. Messages registered in onCreateView
 * trigger reloads, removals and redraws; the "more" action opens a bottom menu, and moments bound
 * by the adapter are counted and logged in onStop2.
 */
package profile.moment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.webapi.MomentApi
import app.webapi.ResultCallback
import app.webapi.TraceLogApi
import app.webapi.UiDispatchCallback
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutUserMomentBinding
import common.config.UserSettings
import common.ui.BaseFragment
import common.widget.dialog.AlertDialog2
import couple.widget.BottomMenuDialog
import couple.widget.BottomMenuItem
import home.sliding.SlidingViewModels
import moment.data.AudioPlayerManager
import moment.data.MediaUtils
import moment.data.MomentHelper
import moment.data.MomentManager
import moment.image2.MomentPlayRecordHelper
import moment.model.MomentInfo
import moment.ui.MomentDetailUI
import profile.ProfileFinder
import profile.ProfileTitleFormatter
import profile.ProfileViewModel
import profile.base.UseCaseHooks
import profile.model.MomentTimelineItem
import profile.model.UserMomentsResult
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class UserMomentFragment : BaseFragment(), UseCaseHooks {

    /**
     * Set to false when a drag starts and back to true when scrolling goes idle.
     */
    private val scrollController: MomentFlagState = SlidingViewModels.INSTANCE.getMomentFlagState(this)
    private val viewModel: ProfileViewModel by lazy { ProfileFinder.INSTANCE.findViewModel(this) }
    private lateinit var binding: LayoutUserMomentBinding
    /**
     * True once no further page is expected; each idle scroll checks it before calling
     * loadNextPage.
     */
    private var isEnd = false
    /**
     * Holds the first-page callback given to fetchProfileMoments; each loadMoments replaces it,
     * and onDestroy clears it.
     */
    private var pendingCallback: ResultCallback<UserMomentsResult>? = null
    /**
     * Holds the next-page callback built in loadNextPage; onDestroy clears it as well.
     */
    var callback: ResultCallback<UserMomentsResult>? = null
    /**
     * commitDT of the last moment a next-page request was sent for. It starts at Long.MAX_VALUE so
     * the first request passes the `<` test, and a non-empty first page resets it. A second idle
     * event with the same last moment has commitDT equal to this value, so no duplicate request is
     * sent.
     */
    private var oldestTime = Long.MAX_VALUE
    /**
     * Moment ids bound since the last report; putIfAbsent keeps a moment that is rebound several
     * times counted once.
     */
    private val exposedIds = ConcurrentHashMap<String, Boolean>()
    private lateinit var adapter: UserMomentAdapter
    /**
     * Every id here is registered in onCreateView, but handleMessage acts on only some of them;
     * the rest reach the when with no matching branch and do nothing.
     */
    private val messageIds = intArrayOf(
        40200001,
        40200003,
        40200002,
        40200004,
        40200009,
        40200007,
        40200015,
        40200016,
        40200014,
        40200044,
        40200021,
        40200025,
        40200026,
        40200027,
        40200034,
        40200060,
        40200045,
        47,
        40200061,
        40200062
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration happens before inflation, on every onCreateView call.
        registerMessages(messageIds.toList())
        binding = LayoutUserMomentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop2() {
        // Each stop logs and resets the count of moments bound since the previous stop.
        reportExposure()
    }

    override fun onStart3() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both callback references are dropped when the fragment is destroyed.
        callback = null
        pendingCallback = null
    }

    override fun handleMessage(msg: Message?): Boolean {
        val what = msg?.what
        when (what) {
            // normal refresh
            40200001,
            40200021,
            40200044 -> {
                // The fetch is asynchronous, so the scroll to the top below acts on the list as it
                // is now, before the new page arrives.
                loadMoments()
                binding.rvMomentList.layoutManager?.scrollToPosition(0)
            }
            40200003 -> {
                // arg1 of 0 is treated as success; obj must be a MomentInfo or the cast throws.
                val returnCode = msg!!.arg1
                if (returnCode == 0) {
                    val threadInfo = msg.obj as MomentInfo
                    // Audio is stopped first if the removed moment is the one currently playing,
                    // then the row is removed.
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(threadInfo)) {
                        AudioPlayerManager.getInstance().stop2()
                    }
                    adapter.removeMoment(threadInfo)
                }
            }
            40200062 -> {
                // Reloads only when arg1 matches the userId of the profile shown here.
                if (msg!!.arg1 == viewModel.profileModel.userId) {
                    loadMoments()
                }
            }
            // These ids redraw every row without fetching anything.
            40200016,
            40200009,
            40200004,
            40200014,
            40200007 -> adapter.notifyDataSetChanged()
            40200061 -> {
                val layoutManager = binding.rvMomentList.layoutManager
                layoutManager?.scrollToPosition(0)
            }
            40200060 -> {
                adapter.updateMoment(msg!!.obj as MomentInfo)
            }
        }
        // Returns false for every message, handled or not.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    private fun initList() {
        val layoutManager = UserMomentLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvMomentList.layoutManager = layoutManager
        // The adapter starts empty. onItemBound records ids for reportExposure and skips items
        // whose moment or momentId is null.
        adapter = UserMomentAdapter(viewModel.profileModel.userId, ArrayList(), object : UserMomentAdapter.ItemActionListener {
            override fun onItemBound(adapterPosition: Int, timelineItem: MomentTimelineItem) {
                val momentInfo = timelineItem.moment
                if (momentInfo != null) {
                    val momentId = momentInfo.momentId
                    if (momentId != null) {
                        exposedIds.putIfAbsent(momentId, true)
                    }
                }
            }

            override fun onMoreClick(item: MomentTimelineItem) {
                onMomentItemClick(item)
            }
        })
        binding.rvMomentList.adapter = adapter
        // Threshold for showing the sticky year header: 20dp converted to pixels.
        val maxVisibleOffset = ViewHelper.dp2px(20f)
        binding.rvMomentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // computeVerticalScrollOffset is the distance scrolled from the top. The header
                // appears once that distance reaches the threshold and hides below it; visibility
                // is only written when it actually changes.
                val offset = recyclerView.computeVerticalScrollOffset()
                if (offset >= maxVisibleOffset) {
                    if (binding.tvHeader.visibility != View.VISIBLE) {
                        binding.tvHeader.visibility = View.VISIBLE
                    }
                } else {
                    if (offset < maxVisibleOffset) {
                        if (binding.tvHeader.visibility == View.VISIBLE) {
                            binding.tvHeader.visibility = View.GONE
                        }
                    }
                }
                // While the header is visible, its text follows the year of the first visible
                // item; if getMoment returns null, the previous text stays.
                if (binding.tvHeader.visibility == View.VISIBLE) {
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    val nextVisibleItem = adapter.getMoment(pos)
                    if (nextVisibleItem != null) {
                        binding.tvHeader.text = nextVisibleItem.year + " 年"
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Once scrolling stops, video and GIF autoplay run over the visible items
                        // before paging is considered.
                        MediaUtils.autoPlayVideoInRecycler(recyclerView, 3)
                        MediaUtils.autoPlayGifInRecycler(recyclerView, 3)
                        //recover flag
                        scrollController.setFlag(true)
                        if (!isEnd) {
                            // Called on every idle state; loadNextPage itself decides whether the
                            // list is close enough to its end.
                            loadNextPage()
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Broadcasts a message when dragging starts, before the flag is cleared.
                        MessageProxy.sendMessage(40200037)
                        scrollController.setFlag(false)
                    }
                    else -> {
                    }
                }
            }
        })

        // Profiles other than the master user's get an item decoration built with 60f; the
        // master's own profile refreshes its moment count instead.
        if (viewModel.profileModel.userId != MasterManager.getMasterId()) {
            val decoration = ProfileTitleFormatter.INSTANCE.createItemDecoration(60f)
            binding.rvMomentList.addItemDecoration(decoration)
        } else {
            viewModel.updateMomentCount()
        }

        // Observed with the view lifecycle; a refresh signal reloads only while userVisibleHint is
        // true.
        viewModel.getRefreshFlag().observe(viewLifecycleOwner) {
            if (userVisibleHint) {
                loadMoments()
            }
        }

        loadMoments()
    }

    private fun loadMoments() {
        // When showNetworkUnavailableIfNeed returns true, only a toast event is posted and no
        // fetch starts, leaving the current list in place.
        if (showNetworkUnavailableIfNeed()) {
            viewModel.postToastEvent()
            return
        }
        val userId = viewModel.profileModel.userId
        // The callback ignores its argument and rebuilds from
        // MomentManager.getUserMoments(userId).
        pendingCallback = ResultCallback<UserMomentsResult> {
            viewModel.postToastEvent()
            val userMomentInfos = MomentManager.getUserMoments(userId)
            // A null list marks the end of paging and leaves the adapter untouched.
            if (userMomentInfos == null) {
                isEnd = true
                return@ResultCallback
            }
            if (userMomentInfos.isNotEmpty()) {
                // A non-empty first page resets paging, so loadNextPage can request older moments
                // again.
                oldestTime = Long.MAX_VALUE
                isEnd = false
                var previous = userMomentInfos[0]
                val momentItems = ArrayList<MomentTimelineItem>()
                val previousDate = Date(previous.commitDT / 1000)
                val year = DateUtil.getYear(previousDate).toString()
                val day = DateUtil.parseString(previousDate, "MM-dd")
                // The first item passes true for all three flag arguments and carries the moment's
                // isFollowed; every later item passes false for that last argument.
                var item = MomentTimelineItem(year, day, previous, true, true, true, previous.isFollowed)
                momentItems.add(item)
                // Each moment is compared with the one before it. Example: a previous moment of
                // 2023 12-31 and a next of 2024 01-01 gives crossYear and crossDay true; two
                // moments both on 2024 03-05 give both false.
                for (i in 1 until userMomentInfos.size) {
                    val userMoment = userMomentInfos[i]
                    val fromDate = Date(previous.commitDT / 1000)
                    val toDate = Date(userMoment.commitDT / 1000)
                    val fromYear = DateUtil.getYear(fromDate).toString()
                    val fromDay = DateUtil.parseString(fromDate, "MM-dd")
                    val nextYear = DateUtil.getYear(toDate).toString()
                    val nextDay = DateUtil.parseString(toDate, "MM-dd")
                    val crossYear = fromYear.equals(nextYear).not()
                    // A change of year alone makes crossDay true, so 2023 03-05 followed by 2024
                    // 03-05 still counts as a new day.
                    val crossDay = fromYear.equals(nextYear).not() || fromDay.equals(nextDay).not()
                    // This changes the item already added. In a run of three same-day moments, the
                    // first two end with isHighlighted false.
                    if (!crossDay) {
                        item.isHighlighted = false//set same day as false//最后一条为同一天,则第一条不高亮
                    }
                    // When the previous item's isExpanded is true, the new item gets true for all
                    // three flags whatever the dates say.
                    item = if (item.isExpanded) {
                        MomentTimelineItem(nextYear, nextDay, userMoment, true, true, true, false)
                    } else {
                        MomentTimelineItem(nextYear, nextDay, userMoment, crossYear, crossDay, true, false)
                    }
                    momentItems.add(item)
                    previous = userMoment
                }
                // The adapter and header are changed on the UI thread. Passing true to
                // refreshMoments differs from the false used when a page is appended.
                Dispatcher.runOnUiThread {
                    binding.tvHeader.text = momentItems[0].year + " 年"
                    adapter.refreshMoments(momentItems, true)
                }
            } else {
                // An empty list hides the header, clears the adapter and stops paging, all on the
                // UI thread.
                Dispatcher.runOnUiThread {
                    binding.tvHeader.visibility = View.GONE
                    adapter.refreshMoments(emptyList(), true)
                    isEnd = true
                }
            }
        }
        // The first page is requested with 0L and 0; UiDispatchCallback wraps the callback
        // assigned just above.
        MomentManager.fetchProfileMoments(userId, 0L, 0, UiDispatchCallback(pendingCallback!!))
    }

    /**
     * Acts only on the master user's own moments and calls setPrivacy(1); on success, powerType
     * becomes 2 and MomentHelper.unhideMoment runs.
     */
    private fun onSelfMomentTapped(momentInfo: MomentInfo) {
        if (momentInfo.userId == MasterManager.getMasterId()) {
            if (activity == null) {
                return
            }
            // The first time per master id, a confirmation dialog is shown. The flag is stored
            // before the dialog appears, so cancelling it still counts as having seen it, and
            // later taps skip the dialog.
            if (UserSettings.isDynamicSetPrivacyFlag(MasterManager.getMasterId()).not()) {
                UserSettings.setDynamicSetPrivacyFlag(MasterManager.getMasterId(), true)
                val dialogBuilder = AlertDialog2.AlertDialogBuilder()
                dialogBuilder.setTitleRes(R.string.dynamic_only_i_can_see)
                dialogBuilder.setNegativeButtonRes(R.string.common_cancel, null)
                dialogBuilder.setPositiveButtonRes(R.string.common_ok) { _, _ ->
                    if (NetworkHelper.isConnected(activity)) {
                        MomentApi.setPrivacy(1, momentInfo) {
                            if (it.isSuccess) {
                                momentInfo.powerType = 2
                                MomentHelper.unhideMoment(momentInfo)
                            }
                        }
                    } else {
                        showToast(R.string.common_network_unavailable)
                    }
                }
                val dialog = dialogBuilder.build(false)
                dialog.show(childFragmentManager, "alert_set_moment_private")
            } else {
                if (NetworkHelper.isConnected(activity)) {
                    MomentApi.setPrivacy(1, momentInfo) {
                        if (it.isSuccess) {
                            momentInfo.powerType = 2
                            MomentHelper.unhideMoment(momentInfo)
                        }
                    }
                } else {
                    showToast(R.string.common_network_unavailable)
                }
            }
        }
    }

    private fun onMomentItemClick(item: MomentTimelineItem) {
        val momentInfo = item.moment ?: return
        // powerType 2 is the value set after a successful setPrivacy(1). For such moments, the
        // privacy state is fetched first to decide whether the cancel-private item is enabled.
        if (momentInfo.powerType == 2) {
            //fetch than show dialog;
            MomentApi.getPrivacyState(momentInfo) {
                var visible = false
                if (it!!.isSuccess) {
                    // visible becomes true only on success with a non-null result other than -1. A
                    // result of -1 shows the cancel-private item with R.color.content and false.
                    val momentReply = it.result as Int?
                    if (momentReply != null && momentReply != -1) {
                        visible = true
                    }
                }
                showMomentMenu(visible, momentInfo)
            }
        } else {
            showMomentMenu(true, momentInfo)
        }
    }

    /**
     * For the master user's own moment, the menu holds pin or unpin, then set-private or
     * cancel-private, then remove. Anyone else's moment gets only report. The numeric ids 1 to 6
     * pick the action below.
     */
    private fun showMomentMenu(visible: Boolean, momentInfo: MomentInfo) {
        val menuItem = BottomMenuDialog()
        val menuList = ArrayList<BottomMenuItem>()
        if (momentInfo.userId == MasterManager.getMasterId()) {
            val privacyMenuItem = if (momentInfo.powerType == 2) {
                if (visible) {
                    BottomMenuItem(2, R.string.dynamic_cancel_private)
                } else {
                    BottomMenuItem(2, R.string.dynamic_cancel_private, R.color.content, false)
                }
            } else {
                BottomMenuItem(1, R.string.dynamic_set_private)
            }
            val topMenuItem = if (momentInfo.isFollowed) {
                BottomMenuItem(6, R.string.moment_top_cancel)
            } else {
                BottomMenuItem(5, R.string.moment_top)
            }
            menuList.add(topMenuItem)
            menuList.add(privacyMenuItem)
        }

        val menuItem3 = if (momentInfo.userId == MasterManager.getMasterId()) {
            BottomMenuItem(3, R.string.dynamic_remove)
        } else {
            BottomMenuItem(4, R.string.dynamic_report)
        }
        menuList.add(menuItem3)
        menuItem.setItemsWithCancel(menuList)
        menuItem.setOnItemClickListener {
            // The click index is looked up in menuList, so the order items were added above is the
            // order they are matched.
            val item = menuList[it]
            when (item.id) {
                1 -> {
                    // Only the set-private action has a fast-click guard.
                    if (MomentDetailUI.isFastClick()) {
                        return@setOnItemClickListener
                    }
                    onSelfMomentTapped(momentInfo)
                }
                2 -> {
                    // Each action re-checks ownership, and most also check activity, before
                    // running.
                    if (momentInfo.userId == MasterManager.getMasterId() && activity != null) {
                        if (NetworkHelper.isConnected(activity)) {
                            // setPrivacy(0) is sent; on success, powerType is taken from the
                            // result, which must be an Int.
                            MomentApi.setPrivacy(0, momentInfo) {
                                if (it.isSuccess && it.result != null) {
                                    momentInfo.powerType = it.result as Int
                                    MomentHelper.unhideMoment(momentInfo)
                                }
                            }
                        } else {
                            showToast(R.string.common_network_unavailable)
                        }
                    }
                }
                3 -> {
                    if (momentInfo.userId == MasterManager.getMasterId() && activity != null) {
                        MomentHelper.confirmDeleteMoment(activity, momentInfo)
                    }
                }
                4 -> {
                    if (momentInfo.userId != MasterManager.getMasterId() && activity != null) {
                        MomentHelper.confirmAccuse(activity, momentInfo)
                    }
                }
                5 -> {
                    if (momentInfo.userId == MasterManager.getMasterId()) {
                        MomentHelper.setPinned(momentInfo, true)
                    }
                }
                6 -> {
                    if (momentInfo.userId == MasterManager.getMasterId()) {
                        MomentHelper.setPinned(momentInfo, false)
                    }
                }
            }
        }
        // The menu is shown through showSafely with the current activity.
        menuItem.showSafely(activity, "BottomNormalDialog")
    }

    /**
     * logType is 5 on the master user's own profile and 6 otherwise. Example: 12 ids bound on
     * someone else's profile log {6: 12}, then "6" as the slide parameter.
     */
    private fun reportExposure() {
        val logType: Int = if (viewModel.profileModel.userId == MasterManager.getMasterId()) {
            5
        } else {
            6
        }
        val map = HashMap<Int, Int>()
        // The count is read before the set is cleared, so the next report starts from zero.
        val size = exposedIds.size
        exposedIds.clear()
        // The browse count is logged only when at least one id was bound; the slide log is sent
        // every time.
        if (size > 0) {
            map[logType] = size
            TraceLogApi.logThreadBrowseCount(map)
        }
        val param = logType.toString()
        TraceLogApi.logThreadListSlide(param)
    }

    private fun loadNextPage() {
        val layoutManager = binding.rvMomentList.layoutManager as LinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val totalCount = adapter.itemCount
        // Loads only when the last visible item is within one of the end. With 20 items, a last
        // visible position of 19 gives 1 and loads; 18 gives 2 and does nothing.
        if (totalCount - lastVisiblePosition <= 1) {
            val last = adapter.getLastMoment()
            if (last != null) {
                val lastMoment = last.moment!!
                // Skips the request when a page for this same last moment was already asked for.
                if (lastMoment.commitDT < oldestTime) {
                    callback = ResultCallback {
                        val response = it?.result
                        val moreMoments = response?.momentList
                        if (moreMoments != null && moreMoments.isNotEmpty()) {
                            // The chain starts from the last item already shown. If the first new
                            // moment falls on the same day, that shown item's isHighlighted is
                            // cleared, and the first new item's labels depend on it.
                            var previous = lastMoment
                            var item: MomentTimelineItem = last
                            val newItems = ArrayList<MomentTimelineItem>()
                            for (index in 0 until moreMoments.size) {
                                val userMoment = moreMoments[index]
                                val fromDate = Date(previous.commitDT / 1000)
                                val toDate = Date(userMoment.commitDT / 1000)
                                val fromYear = DateUtil.getYear(fromDate).toString()
                                val fromDay = DateUtil.parseString(fromDate, "MM-dd")
                                val nextYear = DateUtil.getYear(toDate).toString()
                                val nextDay = DateUtil.parseString(toDate, "MM-dd")
                                val crossYear = fromYear.equals(nextYear).not()
                                val crossDay = fromYear.equals(nextYear).not() || fromDay.equals(nextDay).not()
                                if (!crossDay) {
                                    item.isHighlighted = false//set same day as false//最后一条为同一天,则第一条不高亮
                                }
                                // Unlike the first page, appended items ignore isExpanded and
                                // always follow the date comparison.
                                item = MomentTimelineItem(nextYear, nextDay, userMoment, crossYear, crossDay, true, false)
                                newItems.add(item)
                                previous = userMoment
                            }
                            if (newItems.isNotEmpty()) {
                                Dispatcher.runOnUiThread {
                                    // Appends on the UI thread by passing false to refreshMoments.
                                    adapter.refreshMoments(newItems, false)
                                }
                            } else {
                                isEnd = true
                            }
                        }
                    }
                    // oldestTime is set before the request is sent, so idle events that arrive
                    // while it is in flight do not send it again.
                    oldestTime = lastMoment.commitDT
                    // The last shown moment's commitDT is passed as the anchor for fetching older
                    // moments.
                    MomentManager.fetchProfileMoments(
                        viewModel.profileModel.userId,
                        lastMoment.commitDT,
                        0,
                        UiDispatchCallback(callback)
                    )
                }
            }
        }
    }
}
