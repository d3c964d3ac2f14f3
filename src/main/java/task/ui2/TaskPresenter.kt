package task.ui2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.utils.AppUtils

import call.control.CallManager
import call.matchgame.manager.MatchGameManager
import call.singlematch.manager.SingleMatchManager

import chatroom.core.room.ChatRoomManager2

import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.SimpleAnimationListener
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.wxapi.WXAPI
import cn.velmeria.signin.manager.SignInManager

import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import com.tencent.mm.opensdk.constants.Build

import common.toast.ToastUtil as ToastUtils
import common.ui.BaseViewController
import common.ui.HandlerRegistryBuilder
import common.ui.MessageCallback
import common.util.UserCardManager
import common.widget.dialog.YWAlertDialog

import d0.a.c.c

import app.request.InviteRequests
import app.request.RookieRequests
import app.webapi.ApiResult
import app.webapi.TaskWebApi

import java.lang.ref.WeakReference

import login.RequestVerifyCodeUI

import message.ChatUI

import moment.MomentEditUI

import profile.functionui.ModifyProfileUI
import profile.label.LabelEditUI

import app.room.list.manager.RoomListManager

import share.LinkShareSender
import share.ShareActionListener
import share.ShareFileUtils
import share.ShareRequestSender
import share.ShareTextUtils
import share.WechatShareSender

import task.LimitTimeTaskUI
import task.TaskActivity
import task.ui.SignInDaysAdapter
import task.ui.TaskAdapter
import task.model2.RookieProgress
import task.manage.TaskGroupManager
import task.manage.TaskManager2
import task.manage.TaskViewModel
import task.model.TaskItem

import werewolf.judge.WerewolfManager


class TaskPresenter(val presenterContainer: TaskActivity) : BaseViewController<TaskActivity>(presenterContainer), TaskAdapter.OnTaskClickListener {

    private val taskCoinView = findView<TextView>(R.id.taskCoin)
    private val recyclerView = findView<RecyclerView>(R.id.recyclerView)
    private val adapter by lazy { c() }
    private val taskStore by lazy { TaskManager2.getGroupManager() }
    private val signInHolder by lazy { SignInDaysAdapter(presenterContainer) }
    private val taskViewModel by lazy {
        vita.with(VitaOwner.Single(presenterContainer)).getViewModel<TaskViewModel>()
    }

    init {
        adapter.a(signInHolder)
        // empty groups are skipped, group 4 only shows when the config enables it
        taskStore.getGroups()
            .filter { !it.value.isEmpty() && (it.key != 4 || taskStore.hasConfigGroup(4)) }
            .forEach { (key, group) ->
                val section = TaskAdapter(group.getGroupName(), group.getTaskItems(), this)
                adapter.b(key.toString(), section)
                group.setExpanded(true)
            }
        recyclerView.layoutManager = LinearLayoutManager(appContext)
        recyclerView.adapter = adapter
        taskStore.setListener(object : TaskGroupManager.Listener {
            override fun onChanged() {
                Dispatcher.runOnUiThread {
                    taskStore.getGroups()
                        .forEach { (key, group) ->
                            if (!group.isExpanded()) {
                                if (!group.isEmpty() && (key != 4 || taskStore.hasConfigGroup(4))) {
                                    adapter.b(key.toString(), TaskAdapter(group.getGroupName(), group.getTaskItems(), this@TaskPresenter))
                                    group.setExpanded(true)
                                }
                            } else if (group.isEmpty()) {
                                group.setExpanded(false)
                                adapter.z(key.toString())
                            } else {
                                (adapter.n(key.toString()) as TaskAdapter?)?.replaceTasks(group.getTaskItems())
                            }
                        }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        taskViewModel.getNotifyState().observe(presenterContainer, Observer { summary ->
            if (summary != null) {
                adapter.notifyDataSetChanged()
            }
        })
        taskViewModel.clearNotify()
        SignInManager.initDailyImage()
        SignInManager.updateSignInGiftConfigTable()
    }

    private val soundPool by lazy {
        SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        ).build()
    }
    private val taskCoinSoundId = soundPool.load(appContext, R.raw.task_receive_coin, 1)

    private var shareTask: TaskItem? = null
    private var anchorViewRef: WeakReference<View>? = null
    private val shareCallback = object : ShareActionListener {
        override fun onResult(
            shareType: Int,
            shareState: Int,
            obj: Any?
        ) {
            TaskManager2.log("ShareCallback onComplete shareType = $shareType, shareState = $shareState")
            when (shareType) {
                5, 8, 9 -> {
                    if (shareState == 0) {
                        rewardTaskCoins(shareTask)
                    } else {
                        ToastUtils.showToast(R.string.share_toast_failed)
                    }
                }
            }
        }

        override fun onCancel() {
            TaskManager2.log("ShareCallback onCancel")
        }

        override fun onError() {
            TaskManager2.log("ShareCallback onError")
            ToastUtils.showToast(R.string.share_toast_failed)
        }
    }
    var isCoinAnimating = false
    private val wxShareSender by lazy { ShareRequestSender.QqFriend(presenterContainer, shareCallback) }
    private val zoneShareSender by lazy { ShareRequestSender.QzoneShareAction(presenterContainer, shareCallback) }
    private val linkShareSender by lazy { LinkShareSender(presenterContainer, shareCallback) }
    private val shareAppUrl by lazy { ShareTextUtils.getShareAppUrl() }

    override fun clearViews() {
        super.clearViews()
        signInHolder.getSignInPlugin()?.clear()
        adapter.y()
        taskStore.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        refreshTasksIfOnline()
    }

    override fun onTaskClick(taskData: TaskItem, anchorView: View) {
        anchorViewRef = WeakReference(anchorView)
        val state = taskData.getStatus()!!.getStatus()
        when (taskData.getTaskType()) {
            1 -> if (state == 2) rewardTaskCoins(taskData) else handleTaskActionRaw(taskData)
            2 -> {
                if (taskData.getTaskId() == 1) {
                    when (state) {
                        0 -> TaskWebApi.fetchRookieTasks(1) { result -> onRookieListLoaded(result) }
                        1 -> LimitTimeTaskUI.startActivity(appContext)
                        2 -> rewardTaskCoins(taskData)
                    }
                } else {
                    if (state == 2) {
                        rewardTaskCoins(taskData)
                    } else {
                        TaskManager2.handleTaskAction(taskData.getTaskId(), presenterContainer)
                    }
                }
            }
            3 -> if (state == 2) rewardTaskCoins(taskData) else handleShareTask(taskData)
            111 -> if (state == 2) rewardTaskCoins(taskData) else handleRookieTask(taskData)
        }
    }

    override fun createHandlers(builder: HandlerRegistryBuilder): List<Pair<Int, MessageCallback>> {
        builder.add(40040005, MessageCallback { onShareComplete(it) })
        builder.add(40140018, MessageCallback { onLimitTaskFetched(it) })
        builder.add(40140040, MessageCallback { onPlayCoinSoundMessage(it) })
        builder.add(40140048, MessageCallback { onRookieListRefresh(it) })
        builder.add(40140050, MessageCallback { handleInvitationResult(it) })
        return builder.build()
    }

    private fun refreshTasksIfOnline() {
        if (!presenterContainer.showNetworkUnavailableIfNeed()) {
            TaskManager2.queryTaskList()
            TaskManager2.pauseTasks()
        }
    }

    private fun handleTaskActionRaw(taskData: TaskItem) {
        val action = taskData.getTaskId()
        when (action) {
            1 -> ModifyProfileUI.openWithSource(presenterContainer, "jump_to_signature")
            2 -> ModifyProfileUI.openWithSource(presenterContainer, "jump_to_record")
            3 -> MomentEditUI.startActivity(appContext)
            4 -> RequestVerifyCodeUI.startActivity(appContext)
            6 -> LabelEditUI.startActivity(appContext)
            8 -> RoomListManager.enterTaskRoom(presenterContainer)
            9 -> ModifyProfileUI.openWithSource(presenterContainer, "jump_to_avatar")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TaskManager2.log("onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        val activeTask = shareTask
        if (activeTask != null && activeTask.getTaskType() == 3) {
            when (activeTask.getTaskId()) {
                4 -> zoneShareSender.onActivityResult(requestCode, resultCode, data)
                5 -> wxShareSender.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun forwardIntent(intent: Intent) {
        linkShareSender.onNewIntent(intent)
    }

    private fun handleShareTask(taskData: TaskItem) {
        fun pathOfShareIcon() = ShareFileUtils.getFilePathFromResource(appContext, R.raw.app_icon, null)
        fun getShareDesc() = ShareTextUtils.getShareTitle()
        val icon = pathOfShareIcon()
        val desc = getShareDesc()
        shareTask = taskData
        when (taskData.getTaskId()) {
            1 -> {
                shareToWechat(desc, icon, false)
            }
            6 -> {
                shareToWechat(desc, icon, true)
            }
            2 -> {
                linkShareSender.share(desc, ShareTextUtils.getShareContent(), ShareTextUtils.getShareImagePath(""), shareAppUrl)
            }
            4 -> {
                zoneShareSender.share(desc, ShareTextUtils.getShareContent(), icon, shareAppUrl)
            }
            5 -> {
                wxShareSender.share(desc, ShareTextUtils.getShareContent(), icon, shareAppUrl)
            }
        }
    }

    private fun shareToWechat(desc: String, shareIcon: String, isCircle: Boolean) {
        val iwxapi = WXAPI.getInstance()
        when {
            !iwxapi.isWXAppInstalled -> {
                ToastUtils.showToast(R.string.share_toast_not_installed_wechat)
            }
            iwxapi.wxAppSupportAPI < Build.TIMELINE_SUPPORTED_SDK_INT -> {
                ToastUtils.showToast(R.string.share_toast_wechat_unsupport)
            }
            isCircle -> {
                WechatShareSender.Circle(presenterContainer).share(desc, ShareTextUtils.getShareContent(), shareIcon, shareAppUrl)
            }
            else -> {
                WechatShareSender.Friend(presenterContainer).share(desc, ShareTextUtils.getShareContent(), shareIcon, shareAppUrl)
            }
        }
    }

    private fun handleRookieTask(taskData: TaskItem) {
        when (taskData.getStatus()!!.getStatus()) {
            4 -> {
                val friendId = taskData.getStatus()?.getUserId()
                val partnerId = if (friendId == null || friendId == 0) {
                    val friends = TaskManager2.getRankings()
                    if (friends.isNotEmpty()) {
                        val sortedFriends = friends.sortedBy(RookieProgress::getStartDT)
                        sortedFriends.last().getUserId()
                    } else {
                        0
                    }
                } else {
                    friendId
                }
                if (partnerId > 0) {
                    ChatUI.startActivity(appContext, partnerId, false)
                }
            }
            5 -> {
                if (taskData.getStatus()!!.getUserId() != 0) {
                    val progid = taskData.getStatus()!!.getUserId()
                    InviteRequests.getInviteReward(progid)
                } else {
                    TaskManager2.handleTaskAction(taskData.getTaskId(), presenterContainer)
                }
            }
            else -> {
                TaskManager2.handleTaskAction(taskData.getTaskId(), presenterContainer)
            }
        }
    }

    private fun rewardTaskCoins(taskData: TaskItem?) {
        if (taskData == null || !NetworkHelper.isAvailable(appContext)) return
        val transactionName = "getTaskRewardCoin_${taskData.getTaskType()}_${taskData.getTaskId()}"
        if (!TransactionManager.newTransaction(transactionName, taskData.getTaskId(), 15000L, object : ClientTransaction.SimpleTransactionListener() {
                override fun onTransactionCompleted(userData: Any?, transaction: Any?) {
                    val coins = transaction as Int?
                    if (coins == null) return
                    val ref = anchorViewRef
                    val view = ref?.get()
                    if (view != null) {
                        Dispatcher.runOnUiThread {
                            val loc = ViewHelper.getLocationOnScreen(view)
                            flyCoinFrom(coins, loc, view.width, view.height)
                        }
                    }
                }
            }
            ).isRepeated) {
            TaskManager2.requestTaskStatus(taskData.getTaskType(), taskData.getTaskId())
        }
    }

    private fun flyCoinFrom(coins: Int, anchorLoc: Point, anchorWidth: Int, anchorHeight: Int) {
        val coinStart = computeCoinStartPoint(anchorWidth, anchorHeight, anchorLoc)
        val coinStartRelative = toCoinViewRelative(coinStart) ?: return
        Point(coinStartRelative).y -= taskCoinView.height
        animateCoinGain(coinStartRelative, coins)
    }

    private fun animateCoinGain(coinStart: Point, coins: Int) {
        try {
            taskCoinView.apply {
                val holderX = PropertyValuesHolder.ofFloat("x", coinStart.x.toFloat())
                val holderY = PropertyValuesHolder.ofFloat("y", coinStart.y.toFloat())
                val animFly = ObjectAnimator
                        .ofPropertyValuesHolder(this@apply, holderX, holderY)
                        .setDuration(0L)
                animFly.addListener(object : SimpleAnimatorListener() {

                    @SuppressLint("SetTextI18n")
                    override fun onAnimationEnd(animation: Animator) {
                        isCoinAnimating = true
                        playTaskCoinSound()
                        text = "+$coins"
                        taskCoinView.visibility = View.VISIBLE
                        playCoinPopAnimation()
                    }
                })
                animFly.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resetTaskCoinView()
        }
    }

    private fun toCoinViewRelative(coinStart: Point?): Point? {
        coinStart ?: return null
        val coinLoc = ViewHelper.getLocationOnScreen(taskCoinView)
        return Point(coinStart.x - coinLoc.x, coinStart.y - coinLoc.y)
    }

    private fun computeCoinStartPoint(anchorWidth: Int, anchorHeight: Int, anchorLoc: Point): Point {
        val xImg = anchorLoc.x + (anchorWidth - taskCoinView.width) / 2 - ViewHelper.dp2px(appContext, 6.0f)
        val yImg = anchorLoc.y + (anchorHeight - taskCoinView.height) / 2 - ViewHelper.dp2px(appContext, 8.0f)
        return Point(xImg, yImg)
    }

    private fun playCoinPopAnimation() {
        try {
            val anim = AnimationUtils.loadAnimation(appContext, R.anim.pop_up_task_coin)
            anim.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    resetTaskCoinView()
                    refreshTasksIfOnline()
                }
            })
            taskCoinView.startAnimation(anim)
        } catch (e: Exception) {
            e.printStackTrace()
            resetTaskCoinView()
        }
    }

    private fun resetTaskCoinView() {
        taskCoinView.apply {
            x = 0f
            y = 0f
            alpha = 1.0f
            text = ""
            visibility = View.INVISIBLE
        }
        isCoinAnimating = false
    }

    private fun playTaskCoinSound() {
        if (!ChatRoomManager2.isInRoom() &&
            !CallManager.isCallActive2() &&
            !MatchGameManager.isVoiceActive() &&
            !SingleMatchManager.isMatching() &&
            !WerewolfManager.isPlaying()
        ) {
            soundPool.play(taskCoinSoundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    private fun showToast(msgId: Int) {
        if (ActivityHelper.isActivityRunning(presenterContainer)) {
            presenterContainer.showToast(msgId)
        } else {
            ToastUtils.showToast(msgId)
        }
    }

    private fun onShareComplete(msg: Message) {
        val errorCode = msg.arg1
        if (errorCode == 0) {
            val refer = msg.arg2
            val success = refer == 6 || refer == 7
            if (success) {
                rewardTaskCoins(shareTask)
            }
        } else {
            showToast(R.string.share_toast_failed)
        }
    }

    private fun onLimitTaskFetched(msg: Message) {
        when (msg.arg1) {
            0, 1020036 -> LimitTimeTaskUI.startActivity(presenterContainer)
            1020049 -> showToast(R.string.task_limit_stranger_no_enough)
            else -> showToast(R.string.chat_room_game_start_fail_tip)
        }
    }

    private fun onPlayCoinSoundMessage(msg: Message) {
        playTaskCoinSound()
    }

    private fun onRookieListRefresh(msg: Message) {
        TaskManager2.pauseTasks()
    }

    private fun claimRewards(progresIds: List<Int>) {
        val available = NetworkHelper.isAvailable(appContext)
        if (available) {
            RookieRequests.fetchGuideRookieTask(progresIds)
        } else {
            ToastUtils.showToast(R.string.common_network_unavailable)
        }
    }

    private fun onRookieListLoaded(result: ApiResult<List<Int>>) {
        val ids = result.getResult()
        if (!result.isSuccess() || ids == null) return
        claimRewards(ids)
    }

    private fun handleInvitationResult(msg: Message) {
        when (msg.arg1) {
            // success is handled elsewhere
            0 -> return
            1020034 -> ToastUtils.showToast(R.string.invitation_fail_already_done)
            1020049 -> {
                val sex = UserCardManager.getMasterUserCard().genderType
                YWAlertDialog.AlertBuilder().apply {
                    setLogo(R.drawable.icon_grab_apprentice_tips)
                    setTitle(if (sex == 2) {
                        R.string.title_female_grab_apprentice_tips
                    } else {
                        R.string.title_male_grab_apprentice_tips
                    })
                    setMessage(R.string.content_grab_apprentice_tip)
                    setPositiveButton(R.string.common_yes) { _, _ -> RookieRequests.setRookieNotifyState(1, sex) }
                    setNegativeButton(R.string.common_no, null)
                    create(false).showSafely(AppUtils.getCurrentActivity(), "alert_grab_apprentice")
                }
            }
            1020050 -> ToastUtils.showToast(TaskManager2.getNoDataTip(UserCardManager.getMasterUserCard().genderType == 1))
            else -> ToastUtils.showToast(R.string.invitation_fail)
        }
    }

}
