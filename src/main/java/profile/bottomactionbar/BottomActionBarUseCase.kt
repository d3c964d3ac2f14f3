/*
 * Runs the bottom action bar on another user's profile page. It hides itself when the profile
 * belongs to the signed-in user; otherwise it wires four buttons and picks which ones show from
 * the viewed user's card, friendship and call state. Observed LiveData from
 * BottomActionBarViewModel and ProfileViewModel re-run the button refresh, and one-shot events
 * from the view model open the continue-game dialog, the room-password dialog, join results and
 * call-request toasts. Clicks check login and network first, then hand off to friend, call, room,
 * game or chat helpers. A handler for one message id is registered before each game join and
 * unregistered when the join result arrives or the user declines.
 */
package profile.bottomactionbar

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import booter.lifecycle.ActivityTracker
import call.control.CallLauncher
import call.matchgame.manager.MatchGameManager
import chatroom.core.RoomFrameworkUI
import chatroom.core.model.JoinRoom
import chatroom.core.room.ChatRoomManager2
import chatroom.core.room.RoomJoinHelper
import chatroom.core.room.RoomNavigator
import chatroom.core.room.RoomUiManager
import chatroom.musicroom.MusicRoomFrameworkUI
import cn.velmeria.common.architecture.usecase.UseCase
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutUserBottomActionBarBinding
import common.toast.ToastUtil
import common.log.LogUtil
import common.ui.BaseActivity2
import common.ui.BaseFragment
import common.util.AnalyticsLogger
import common.util.OperationRestriction
import common.util.UserCardManager
import common.widget.dialog.AlertDialog2
import valbevo.manager.ValbeVoActions
import valbevo.manager.ValbeVoManager
import friend.focus.FriendManager
import login.LoginDialogUI
import message.ChatUI
import moment.image2.MomentPlayRecordHelper
import profile.ProfileFinder
import profile.ProfileViewModel
import profile.base.ProfileViewModelFactory
import werewolf.WerewolfUI
import werewolf.judge.WerewolfManager

class BottomActionBarUseCase(
    binding: LayoutUserBottomActionBarBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) :
    UseCase<LayoutUserBottomActionBarBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    /**
     * The cast throws ClassCastException at construction unless the store owner is a BaseFragment;
     * the host supplies the child fragment manager, message handler and activity used below.
     */
    private val host: BaseFragment = viewModelStoreOwner as BaseFragment
    /**
     * Read through host on every access, so it follows the fragment's current activity and can be
     * null.
     */
    private val baseActivity: BaseActivity2?
        get() = host.baseActivity
    /**
     * Holds the password dialog. Cancelling by back or outside touch sets it to null, as does a
     * join with serverCode 0. Dismissing through OK or the close button leaves it set, so the next
     * password request shows the error toast before prompting again.
     */
    private var enterPwdDialog: AlertDialog? = null
    /**
     * Looked up from the same fragment; supplies profile data, the level result that follows an
     * unblock request, and the profile model used to map add-friend sources.
     */
    private val profileManager: ProfileViewModel =
        ProfileFinder.INSTANCE.findViewModel(viewModelStoreOwner as Fragment)
    /**
     * Built with ProfileViewModelFactory in the same store owner's scope, so it survives as long
     * as the fragment's view models do. Although lazy, init reads profileUserId right away, so it
     * is created during construction.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            viewModelStoreOwner,
            ProfileViewModelFactory(viewModelStoreOwner)
        ).get(BottomActionBarViewModel::class.java)
    }
    private val viewModel: BottomActionBarViewModel by viewModelLazy

    init {
        // Listeners and observers are set up only for someone else's profile; on the master's own
        // profile the bar is GONE and nothing else is wired.
        if (!MasterManager.isMaster(viewModel.profileUserId)) {
            binding.root.visibility = View.VISIBLE
            initActionBar()
        } else {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * A first refresh runs on whatever card data is already cached, before the request for fresh
     * data is sent.
     */
    private fun initActionBar() {
        bindClickListeners()
        observeViewModels()
        refreshButtons()
        loadUserData()
    }

    private fun bindClickListeners() {
        binding.tvAddFriend.setOnClickListener { onAddFriendClicked() }
        binding.tvCall.setOnClickListener { onCallClicked() }
        binding.tvInRoom.setOnClickListener { onInRoomClicked() }
        binding.tvSendMsg.setOnClickListener { onSendMsgClicked() }
    }

    private fun loadUserData() {
        viewModel.requestPairData()
    }

    private fun observeViewModels() {
        // These sources only trigger a recompute, because the button set is derived from current
        // card and friend state rather than from the emitted value.
        viewModel.visitorPairData.observe(viewLifeCycleOwner) { refreshButtons() }
        viewModel.masterOnlineData.observe(viewLifeCycleOwner) { refreshButtons() }
        // Each event's action runs only when consume() returns non-null; the onlineCountData
        // payload is used as the room id for the password prompt.
        viewModel.refreshData.observe(viewLifeCycleOwner) { event ->
            event?.consume()?.let { showContinueGameDialog() }
        }
        viewModel.onlineCountData.observe(viewLifeCycleOwner) { event ->
            event?.consume()?.let { showEnterPwdDialog(it) }
        }
        viewModel.serverCodeData.observe(viewLifeCycleOwner) { event ->
            event?.consume()?.let { onJoinGameResult(it) }
        }
        // The payload acts as a call-request result code: 0 shows the success text, 1020052 shows
        // call_apply_old_version_label, and any other value shows the failure text.
        viewModel.userIdData.observe(viewLifeCycleOwner) { event ->
            event?.consume()?.let { id ->
                when (id) {
                    0 -> ToastUtil.showToast(R.string.call_apply_request_ok)
                    1020052 -> ToastUtil.showToast(R.string.call_apply_old_version_label)
                    else -> ToastUtil.showToast(R.string.call_apply_request_fail)
                }
            }
        }
        profileManager.profileData.observe(viewLifeCycleOwner) { refreshButtons() }
        // This observer receives the result of the requestLevel call made from the add-friend
        // confirm dialog: 0 continues into inviteAfterUnblock, and any other value shows the
        // blacklist removal failure toast.
        profileManager.level.observe(viewLifeCycleOwner) { level ->
            if (level == 0) inviteAfterUnblock() else ToastUtil.showToast(R.string.blacklist_del_failed)
        }
    }

    /**
     * Precedence: room state with entry refused, then call states 4 or 5, then the friend or
     * non-friend layout. For example, a friend with callState 0 and chatOpenState 2 gets an
     * enabled call button, a friend with callState 1 gets the disabled one, and a non-friend gets
     * add-friend plus send-message.
     */
    private fun refreshButtons() {
        val userId = viewModel.profileUserId
        val card = UserCardManager.getUserCard(userId)
        val isFriend = FriendManager.isFriend(userId)
        // getFriend is reached only when isFriend is true, because of the short-circuit.
        val isFriendStar = isFriend && FriendManager.getFriend(userId).isXingFriend == 1
        val allowFriendCall = card.chatOpenState == 2
        val callState: Int = card.callState

        logDebug(
            "userId = $userId, isFriend = $isFriend, isFriendStar = $isFriendStar, " +
                    "allowFriendCall = $allowFriendCall, callState = $callState"
        )

        // callState 3 shows the room button only when inRoomId is positive and canEnterRoom
        // returns false; callState 3 with inRoomId 0 falls through to the friend branch.
        if (callState == 3 && card.inRoomId > 0
            && !FriendManager.canEnterRoom(card.isRestricted(), userId)
        ) {
            binding.tvInRoom.setText(R.string.profile_call_in_chatroom_state)
            showInRoomButtons(isFriend)
        } else if (callState == 4 || callState == 5) {
            binding.tvInRoom.setText(R.string.werewolf_game_state)
            showInRoomButtons(isFriend)
        } else {
            if (isFriend) {
                if (callState == 0 && allowFriendCall && (card.chatOpenState != 4 || isFriendStar)) {
                    showCallButton()
                } else {
                    showNoCallButton()
                }
            } else {
                showAddFriendButtons()
            }
        }
    }

    /**
     * Each show* method sets all four buttons, so no visibility from an earlier state survives a
     * refresh.
     */
    private fun showAddFriendButtons() {
        binding.tvAddFriend.visibility = View.VISIBLE
        binding.tvSendMsg.visibility = View.VISIBLE
        binding.tvCall.visibility = View.GONE
        binding.tvInRoom.visibility = View.GONE
    }

    private fun showCallButton() {
        binding.tvCall.visibility = View.VISIBLE
        binding.tvCall.isEnabled = true
        binding.tvCall.setText(R.string.profile_call_call_out_state)
        binding.tvSendMsg.visibility = View.VISIBLE
        binding.tvAddFriend.visibility = View.GONE
        binding.tvInRoom.visibility = View.GONE
    }

    private fun showNoCallButton() {
        binding.tvCall.visibility = View.VISIBLE
        // onCallClicked also checks isEnabled, so this state blocks any call attempt.
        binding.tvCall.isEnabled = false
        binding.tvCall.setText(R.string.profile_no_call_state)
        binding.tvSendMsg.visibility = View.VISIBLE
        binding.tvAddFriend.visibility = View.GONE
        binding.tvInRoom.visibility = View.GONE
    }

    /**
     * Non-friends also see the add-friend button next to the room button.
     */
    private fun showInRoomButtons(isFriend: Boolean) {
        if (isFriend) {
            binding.tvInRoom.visibility = View.VISIBLE
            binding.tvSendMsg.visibility = View.VISIBLE
            binding.tvCall.visibility = View.GONE
            binding.tvAddFriend.visibility = View.GONE
        } else {
            binding.tvAddFriend.visibility = View.VISIBLE
            binding.tvInRoom.visibility = View.VISIBLE
            binding.tvSendMsg.visibility = View.VISIBLE
            binding.tvCall.visibility = View.GONE
        }
    }

    private fun onAddFriendClicked() {
        // A master userId of 0 is treated as not signed in, so the login dialog opens instead of
        // any action.
        if (MasterManager.getMaster().userId == 0) {
            LoginDialogUI.startActivity(context)
            return
        }
        // A non-null getSpecialFriend result takes the confirm-dialog path instead of opening the
        // add-friend dialog directly.
        if (FriendManager.getSpecialFriend(viewModel.profileUserId) == null) {
            if (NetworkHelper.isAvailable(context)) {
                val profileModel = profileManager.getProfileModel()
                val chatValue = profileModel.chatValue
                // Chat types not listed keep 405. For example, chatType 4 with chatValue 10000
                // gives 3, chatType 4 with chatValue 7 gives 7, and chatType 2 passes chatValue
                // through.
                var source = 405
                // Map the profile's entry type to the add-friend source
                when (profileModel.chatType) {
                    2 -> source = chatValue
                    3 -> source = 6
                    4 -> source = if (chatValue == 10000) 3 else chatValue
                    5 -> source = 1
                    8 -> source = 8
                    9 -> source = 10
                    10 -> source = 11
                    11 -> source = 5
                    12 -> source = 12
                    13 -> source = 13
                    16 -> source = 15
                }
                FriendManager.showAddFriendDialog(context, viewModel.profileUserId, source, false)
            } else {
                ToastUtil.showToast(R.string.common_network_unavailable)
            }
        } else {
            AlertDialog2.AlertDialogBuilder().run {
                setTitleRes(R.string.friends_tip_add_friend_and_del_blacklist)
                // The flag is set before the request so that the level observer leads into the
                // add-friend dialog; onPause clears it, so a result arriving after a pause only
                // shows the success toast.
                setPositiveButtonRes(R.string.common_ok) { _, _ ->
                    viewModel.setActionEnabled(true)
                    profileManager.requestLevel(viewModel.profileUserId)
                }
                setNegativeButtonRes(R.string.common_cancel, null)
                build(false).show(host.childFragmentManager, "alert_del_blacklist")
            }
        }
    }

    /**
     * Refreshes first because the friend state may have changed. The mapping differs from
     * onAddFriendClicked: chatType 4 always gives 5, and unlisted types use chatValue rather than
     * 405, so chatType 2 with chatValue 9 gives 9.
     */
    private fun inviteAfterUnblock() {
        refreshButtons()
        if (viewModel.isActionEnabled) {
            val profileModel = profileManager.getProfileModel()
            val type = profileModel.chatValue
            // Map the profile's entry type to the add-friend source
            val newType = when (profileModel.chatType) {
                3 -> 6
                4 -> 5
                5 -> 1
                8 -> 8
                9 -> 10
                13 -> 13
                else -> type
            }
            val partnerUser = MatchGameManager.getPartnerUser()
            // When this user is the current match-game partner, source 13 replaces the mapped
            // value.
            if (partnerUser != null && partnerUser.userId == viewModel.profileUserId) {
                FriendManager.showAddFriendDialog(
                    context,
                    viewModel.profileUserId,
                    13,
                    false
                )
            } else {
                FriendManager.showAddFriendDialog(context, viewModel.profileUserId, newType, false)
            }
        } else {
            ToastUtil.showToast(R.string.friends_toast_del_blacklist_success)
        }
    }

    private fun onInRoomClicked() {
        if (MasterManager.getMaster().userId == 0) {
            LoginDialogUI.startActivity(context)
        } else if (NetworkHelper.isAvailable(context)) {
            val card = UserCardManager.getUserCard(viewModel.profileUserId)
            // State 4 registers the message id before joining without a password; onJoinGameResult
            // unregisters it whatever the code.
            if (card.callState == 4) {
                registerMessageHandler(40290001)
                WerewolfManager.joinRoomGame(baseActivity, 2, card.inRoomId, null)
            } else if (card.callState == 5) {
                // The join happens only when checkCallInConflict returns true; otherwise the click
                // does nothing here.
                if (ValbeVoActions.checkCallInConflict()) {
                    ValbeVoManager.joinGame(baseActivity, card.inRoomId)
                }
            } else if (card.callState == 3 && ChatRoomManager2.isInRoom()) {
                val channelModel = ChatRoomManager2.getCurrentRoom()
                // The check passes only when the current room is valid and its ownerId equals the
                // card's inRoomId; any other room leads to a fresh join below.
                if (channelModel.isValid && channelModel.ownerId == card.inRoomId) {
                    // roomType 0 looks for RoomFrameworkUI; any other type looks for
                    // MusicRoomFrameworkUI.
                    val record = if (channelModel.roomType == 0) {
                        ActivityTracker.findRecordOfClass(
                            RoomFrameworkUI::class.java
                        )
                    } else {
                        ActivityTracker.findRecordOfClass(
                            MusicRoomFrameworkUI::class.java
                        )
                    }
                    // A live, foreground room screen is brought back by finishing what sits above
                    // it. If the profile came in with chatType 4 this activity just finishes;
                    // otherwise the room is reopened by type.
                    if (!RoomUiManager.isInBackground() && record != null && record.isAlive) {
                        ActivityTracker.finishActivitiesAbove(record.activity)
                    } else if (viewModel.profileModel.chatType == 4) {
                        baseActivity?.finish()
                    } else {
                        RoomNavigator.openRoomByType(baseActivity, channelModel)
                    }
                } else {
                    RoomJoinHelper.joinRoomIfOnline(
                        baseActivity, JoinRoom(
                            card.inRoomId,
                            1,
                            card.userId,
                            card.userName
                        )
                    )
                }
            } else if (card.callState == 3) {
                RoomJoinHelper.joinRoomIfOnline(
                    baseActivity, JoinRoom(
                        card.inRoomId,
                        1,
                        card.userId,
                        card.userName
                    )
                )
            }
        } else {
            ToastUtil.showToast(R.string.common_network_unavailable)
        }
    }

    private fun onCallClicked() {
        if (binding.tvCall.isEnabled) {
            if (MasterManager.getMaster().userId == 0) {
                LoginDialogUI.startActivity(context)
            } else if (NetworkHelper.isAvailable(context)) {
                val userId = viewModel.profileUserId
                val card = UserCardManager.getUserCard(userId)
                // Calling is allowed only for friends or when chatOpenState is 1; otherwise the
                // click does nothing, with no toast.
                if (FriendManager.isFriend(userId) || card.chatOpenState == 1) {
                    // A restricted operation returns without a message, before the playback reset.
                    if (OperationRestriction.isRestricted()) return
                    MomentPlayRecordHelper.resetPlayback()
                    CallLauncher.startCallFromFragment(
                        host,
                        userId,
                        7
                    )
                }
            } else {
                ToastUtil.showToast(R.string.common_network_unavailable)
            }
        }
    }

    private fun onSendMsgClicked() {
        // Chat stays blocked while a running game has assigned roles. The toast shows only if the
        // profile user is a member of that game; for others the click is ignored without a
        // message.
        if (WerewolfManager.isGameRunning() && WerewolfManager.getCurrentGame() != null &&
            WerewolfManager.getCurrentGame().isRolesAssigned
        ) {
            if (WerewolfManager.getCurrentGame().getMember(viewModel.profileUserId) != null) {
                ToastUtil.showToast(R.string.werewolf_started_and_cannot_send_msg)
            }
            return
        }
        openChat()
    }

    private fun onJoinGameResult(serverCode: Int) {
        // Unregistered for every code, so a failed join stops listening too; only 0 clears the
        // dialog reference and opens WerewolfUI, and only if the host still has an activity.
        unregisterMessageHandler(40290001)
        if (serverCode == 0) {
            enterPwdDialog = null
            if (host.activity != null) {
                WerewolfUI.startActivity(host.activity)
            }
        }
    }

    private fun showEnterPwdDialog(roomId: Int) {
        val ctx = context
        if (enterPwdDialog != null) {
            ToastUtil.showToast(R.string.chat_room_pwd_error)
        }
        // The view is 311dp wide and wraps its height. OK stays disabled until the field has text,
        // then sends the join with the typed password, registers the id and dismisses.
        enterPwdDialog = CustomAlertDialog.Builder(ctx, R.style.DimDialogStyle)
            .setView(
                LayoutInflater.from(ctx).inflate(
                    R.layout.dialog_chat_room_enter_pwd, null, false
                ).apply {
                    val params = ViewGroup.LayoutParams(
                        ViewHelper.dp2px(ctx, 311f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.layoutParams = params
                    val ok = findViewById<ImageView>(R.id.chat_room_enter_pwd_ok)
                    val input = findViewById<EditText>(R.id.chat_room_enter_pwd_et)
                    ok.isEnabled = false
                    input.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {}
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence, start: Int, before: Int, count: Int
                        ) {
                            // At least one character enables OK; clearing the field disables it
                            // again.
                            ok.isEnabled = s.isNotEmpty()
                        }
                    })
                    ActivityHelper.showSoftInput(ctx, input)
                    ok.setOnClickListener {
                        val pwd = input.text.toString()
                        WerewolfManager.joinRoomGame(host.baseActivity, 2, roomId, pwd)
                        registerMessageHandler(40290001)
                        enterPwdDialog?.dismiss()
                    }
                    findViewById<View>(R.id.btnClose).setOnClickListener {
                        enterPwdDialog?.dismiss()
                    }
                }
            )
            .setOnCancelListener { enterPwdDialog = null }
            .create()
        // Touching outside cancels, which runs the cancel listener and clears the stored
        // reference.
        enterPwdDialog?.setCanceledOnTouchOutside(true)
        enterPwdDialog?.show()
    }

    private fun openChat() {
        if (MasterManager.getMaster().userId == 0) {
            LoginDialogUI.startActivity(baseActivity)
            return
        }
        val userId = viewModel.profileUserId
        // Despite its name, this holds the profile model's chatType, not the card's call state.
        val callState: Int = viewModel.profileModel.chatType
        // chatType 4 opens module 2, chatType 12 opens module 3, and any other type except 16
        // opens module 0. Type 16 opens the experience chat and returns early.
        val chatType = when (callState) {
            4 -> 2
            12 -> 3
            16 -> {
                val expectTextData = viewModel.profileModel.expectTextData
                // Without expectTextData, the chat opens with id 0L and empty text; trace ids 192
                // and 193 record which path ran.
                if (expectTextData != null) {
                    AnalyticsLogger.logTraceTemp(192)
                    ChatUI.startChatWithExperience(
                        baseActivity,
                        userId,
                        expectTextData.expectId,
                        expectTextData.expectText,
                        viewModel.profileModel.chatExperience
                    )
                } else {
                    AnalyticsLogger.logTraceTemp(193)
                    ChatUI.startChatWithExperience(
                        baseActivity,
                        userId,
                        0L,
                        "",
                        viewModel.profileModel.chatExperience
                    )
                }
                return
            }

            else -> 0
        }
        ChatUI.startChatWithModule(baseActivity, userId, false, chatType)
    }

    /**
     * Yes registers the message id and rejoins with room id 0 and no password; No unregisters the
     * id.
     */
    private fun showContinueGameDialog() {
        AlertDialog2.AlertDialogBuilder().run {
            setMessage("您正处于游戏状态中,是否回到该局游戏")
            setPositiveButtonRes(R.string.common_yes) { _, _ ->
                registerMessageHandler(40290001)
                WerewolfManager.joinRoomGame(host.baseActivity, 2, 0, null)
            }
            setNegativeButtonRes(R.string.common_no) { _, _ ->
                unregisterMessageHandler(40290001)
            }
            build(false).show(host.childFragmentManager, "alert_continue_game")
        }
    }

    /**
     * The vararg is passed on as an IntArray bound to the host's handler; unregister uses the same
     * handler, so the two calls pair up.
     */
    private fun registerMessageHandler(vararg messageIds: Int) {
        MessageProxy.register(messageIds, host.handler)
    }

    private fun unregisterMessageHandler(vararg messageIds: Int) {
        MessageProxy.unregister(messageIds, host.handler)
    }

    private fun logDebug(text: String) {
        // Writes through LogUtil.e2 under a fixed tag.
        LogUtil.e2("BottomActionBarUseCase", text)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Clearing the flag means a level result handled after a pause shows the success toast
        // instead of the add-friend dialog.
        viewModel.setActionEnabled(false)
    }
}
