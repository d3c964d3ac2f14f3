/*
 * Runs the relation section of a profile page: a main avatar, four pendant views and four relation
 * slots, each showing either an add button or a friend's avatar and name. Construction pads the
 * root, binds click listeners, subscribes to several LiveData sources and then starts loading.
 * Login events, relation-count changes, onStart3 and pull-to-refresh all call
 * friendListViewModel.refresh(), and its friendList output redraws the four slots. Each visible
 * slot avatar carries its relationId in the view tag, which the slot click handlers read back.
 * What a click does depends on whether the shown profile belongs to the master user
 * (MasterManager.getMasterId()) or to someone else.
 */
package profile.property.relation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.AppState
import app.image.WebImageFacade
import app.request.FriendApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserRelationFriend
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutProfileUserRelationBinding
import common.SingleEvent
import common.avatar.AvatarManager
import common.toast.ToastUtil
import common.ui.FriendUiHelper
import common.ui.RelationFriendEditUI
import common.ui.RelationFriendSelect
import common.util.UserCardManager
import common.widget.dialog.AlertDialog2
import common.widget.dialog.base.MenuDialog
import common.widget.dialog.base.MenuItem
import friend.FriendHomeUI
import friend.focus.FriendManager
import login.auth.LoginManager
import message.data.ChatMessage
import message.data.TextData
import message.manager.MessageManager
import ornament.flight.OrnamentCache
import preview.image.ChatImagePreview
import profile.ProfileFinder
import profile.base.BaseUseCase
import profile.base.ProfileViewModelFactory
import profile.base.SwipeRefreshBinder
import profile.viewmodel.RelationCountViewModel

/**
 * 用户, 亲友团业务逻辑.
 */
class UserRelationUseCase(
    binding: LayoutProfileUserRelationBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutProfileUserRelationBinding>(binding, viewModelStoreOwner, viewLifecycleOwner),
    SwipeRefreshBinder {

    /**
     * The owner must be a Fragment, or this cast throws when the object is built.
     */
    private val userViewModel = ProfileFinder.INSTANCE.findViewModel(viewModelStoreOwner as Fragment)
    /**
     * Created on first access, which happens in observeViewModels() during init; the
     * ViewModelProvider is keyed to the same owner store, so the same instance is returned while
     * that store lives.
     */
    private val relationViewModel by lazy {
        ViewModelProvider(
            viewModelStoreOwner,
            ProfileViewModelFactory(viewModelStoreOwner)
        )[RelationCountViewModel::class.java]
    }
    private val friendListViewModel by lazy {
        ViewModelProvider(
            viewModelStoreOwner,
            ProfileViewModelFactory(viewModelStoreOwner)
        )[RelationViewModel::class.java]
    }
    /**
     * Same cast as userViewModel; supplies the activity and childFragmentManager for dialogs and
     * navigation.
     */
    private val fragment: Fragment = viewModelStoreOwner as Fragment

    /**
     * The order matters: click listeners exist before any data arrives, and observers are attached
     * before initialize() starts the first loads.
     */
    init {
        setupLayout()
        observeViewModels()
        initialize()
    }

    private fun observeViewModels() {
        // The event payload is ignored; any login event reloads the relation list.
        LoginManager.getLoginEvent().observe(viewLifeCycleOwner) { onEventRefresh(it) }
        friendListViewModel.friendList.observe(viewLifeCycleOwner) { onRelationListChanged(it) }
        relationViewModel.relationCount.observe(viewLifeCycleOwner) { onRelationCountChanged(it) }
        friendListViewModel.firstRelation.observe(viewLifeCycleOwner) { onAvatarPairChanged(it) }
        friendListViewModel.secondRelation.observe(viewLifeCycleOwner) { onPendantChanged(it) }
        friendListViewModel.relationEvent.observe(viewLifeCycleOwner) { onRelationCleared(it) }
        userViewModel.profileData.observe(viewLifeCycleOwner) { onMasterChanged(it) }
    }

    /**
     * 处理刷新事件
     */
    private fun onEventRefresh(event: SingleEvent<*>?) {
        refreshRelations()
    }

    /**
     * 处理亲友团列表变化
     */
    private fun onRelationListChanged(list: List<UserRelationFriend>) {
        updateRelationViews(list)
    }

    /**
     * 处理关系数量变化
     */
    private fun onRelationCountChanged(count: Int?) {
        // The count value itself is unused; a change only triggers a list reload, whose result
        // reaches onRelationListChanged.
        friendListViewModel.refresh()
    }

    /**
     * 处理头像数据变化
     */
    private fun onAvatarPairChanged(version: Pair<Int, Int>) {
        // The pair's first value is a user id and its second is passed on as the ornament version
        // for the main avatar.
        val (userId, avatarId) = version
        updateMainAvatar(userId, avatarId)
    }

    /**
     * 处理挂件数据变化
     */
    private fun onPendantChanged(version: Pair<Int, Int>) {
        val (userId, pendantVersion) = version
        // 头像挂件
        if (userViewModel.profileModel.userId == userId) {
            updatePendants(pendantVersion)
        }
    }

    /**
     * 处理亲友团清空事件
     */
    private fun onRelationCleared(event: SingleEvent<Int>?) {
        // Only a consumed value of 0 reloads relations; a null event or any other value does
        // nothing.
        when (event?.consume()) {
            0 -> resetFriendState()
        }
    }

    /**
     * 处理用户数据变化
     */
    private fun onMasterChanged(pair: Pair<*, *>?) {
        refreshMasterAvatar()
    }

    /**
     * 处理亲友团头像点击
     */
    private fun openRelationFriend(friendId: Int, relationId: Int) {
        // On another user's profile a tap opens that friend's home page; on the master's own
        // profile it opens the edit/remove menu for that slot.
        if (userViewModel.profileModel.userId != MasterManager.getMasterId()) {
            FriendHomeUI.openFriendHomeFrom(
                context,
                friendId,
                0,
                4,
                (fragment.activity?.javaClass)?.simpleName
            )
        } else {
            showRelationMenu(friendId, relationId)
        }
    }

    /**
     * 更新亲友团视图
     */
    private fun updateRelationViews(list: List<UserRelationFriend>) {
        // Clearing first makes slots that are missing from the new list fall back to add buttons,
        // e.g. a list with types 1 and 3 leaves slots 2 and 4 empty. Types outside 1..4 are
        // skipped, and a duplicate type overwrites the slot drawn earlier.
        resetRelationViews()
        // 遍历所有位置
        list.forEach { relation ->
            when (relation.relationType) {
                1 -> {
                    WebImageFacade.getAvatarLoader().displayAvatarWithDefaults(
                        relation.relationId,
                        binding.ivFriendAvatar1
                    )
                    binding.tvFriendName1.text = relation.relationRemark
                    binding.ivFriendAvatar1.visibility = View.VISIBLE
                    // Read back as an Int by onFriendAvatar1Click; the tag is set in the same step
                    // that makes the avatar visible.
                    binding.ivFriendAvatar1.tag = relation.relationId
                    binding.ivAdd1.visibility = View.GONE
                }

                2 -> {
                    WebImageFacade.getAvatarLoader().displayAvatarWithDefaults(
                        relation.relationId,
                        binding.ivFriendAvatar2
                    )
                    binding.tvFriendName2.text = relation.relationRemark
                    binding.ivFriendAvatar2.visibility = View.VISIBLE
                    binding.ivFriendAvatar2.tag = relation.relationId
                    binding.ivAdd2.visibility = View.GONE
                }

                3 -> {
                    WebImageFacade.getAvatarLoader().displayAvatarWithDefaults(
                        relation.relationId,
                        binding.ivFriendAvatar3
                    )
                    binding.tvFriendName3.text = relation.relationRemark
                    binding.ivFriendAvatar3.visibility = View.VISIBLE
                    binding.ivFriendAvatar3.tag = relation.relationId
                    binding.ivAdd3.visibility = View.GONE
                }

                4 -> {
                    WebImageFacade.getAvatarLoader().displayAvatarWithDefaults(
                        relation.relationId,
                        binding.ivFriendAvatar4
                    )
                    binding.tvFriendName4.text = relation.relationRemark
                    binding.ivFriendAvatar4.visibility = View.VISIBLE
                    binding.ivFriendAvatar4.tag = relation.relationId
                    binding.ivAdd4.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 刷新亲友团
     */
    private fun refreshRelations() {
        friendListViewModel.refresh()
    }

    /**
     * 重置关系视图状态
     */
    private fun resetRelationViews() {
        binding.ivAdd1.visibility = View.VISIBLE
        binding.ivAdd2.visibility = View.VISIBLE
        binding.ivAdd3.visibility = View.VISIBLE
        binding.ivAdd4.visibility = View.VISIBLE
        binding.ivFriendAvatar1.visibility = View.GONE
        binding.ivFriendAvatar2.visibility = View.GONE
        binding.ivFriendAvatar3.visibility = View.GONE
        binding.ivFriendAvatar4.visibility = View.GONE
        // The cleared names also matter to showRelationMenu, which uses these texts to prefill the
        // edit screen.
        binding.tvFriendName1.text = ""
        binding.tvFriendName2.text = ""
        binding.tvFriendName3.text = ""
        binding.tvFriendName4.text = ""
    }

    /**
     * 更新主头像
     */
    private fun updateMainAvatar(userId: Int, ornamentVersion: Int) {
        // 当前页面的UserId与变化的UserId不一致时, 不更新
        if (userId != friendListViewModel.profileUserId) return
        // The call is skipped unless userId matches the profile user held by friendListViewModel,
        // so updates for other users never reach this view.
        AvatarManager.displayAvatarWithOrnament(
            userId, ornamentVersion, binding.ivMainAvatar, "s"
        )
    }

    /**
     * 申请亲友团
     */
    private fun applyRelationRequest(userId: Int) {
        // Three outcomes: no local friend record gives a toast; a friend whose card does not list
        // the master gives a confirm dialog; otherwise a toast says they are already related.
        if (FriendManager.getFriend(userId) == null) {
            ToastUtil.showToast(R.string.profile_relation_apply)
        } else if (!isFriend(userId)) {
            // The dialog is shown only while the activity is running.
            if (ActivityHelper.isActivityRunning(fragment.activity)) {
                AlertDialog2.AlertDialogBuilder().apply {
                    setTitleRes(R.string.profile_relation_apply_text)
                    // The click arguments are handed to sendRelationApply unchanged.
                    setPositiveButtonRes(R.string.common_ok) { v, c -> sendRelationApply(userId, v, c) }
                    setNegativeButtonRes(R.string.common_cancel, null)
                }.build(false).show(fragment.childFragmentManager, "alert_relation_apply")
            }
        } else {
            ToastUtil.showToast(R.string.profile_relation_is_friend)
        }
    }

    /**
     * 刷新所有头像相关
     * UI相关
     */
    private fun refreshAvatars() {
        // For the master's own profile, both versions come from OrnamentCache keys 1 and 2. For
        // anyone else, the main avatar uses firstRelation's current second value (0 if none yet)
        // and the pendants use version 0.
        val userId = userViewModel.profileModel.userId
        if (userId == MasterManager.getMasterId()) {
            updateMainAvatar(
                userId,
                OrnamentCache.getMasterVersion(1)
            )
            updatePendants(OrnamentCache.getMasterVersion(2))
        } else {
            updateMainAvatar(
                userId,
                friendListViewModel.firstRelation.value?.second ?: 0
            )
            updatePendants(0)
        }
    }

    /**
     * 发送亲友团申请请求
     */
    private fun sendRelationApply(userId: Int, v: View, c: Boolean) {
        // Builds a single text message with media type 0 and sends it straight to the target user;
        // the toast appears right after the send call, without waiting for any reply.
        val message = ChatMessage()
        message.mediaType = 0
        val textData = TextData(context.getString(R.string.profile_relation_apply_message))
        message.addData(textData)
        MessageManager.sendMessageRaw(userId, message)
        ToastUtil.showToast(R.string.profile_relation_apply_tost)
    }

    /**
     * 刷新用户头像
     */
    private fun refreshMasterAvatar() {
        // Only the master's own profile follows the cached master ornament version; other profiles
        // keep what onAvatarPairChanged set.
        if (MasterManager.isMaster(friendListViewModel.profileUserId)) {
            updateMainAvatar(
                friendListViewModel.profileUserId,
                OrnamentCache.getMasterVersion(1)
            )
        }
    }

    /**
     * 显示关系菜单
     */
    private fun showRelationMenu(relationFriendId: Int, index: Int) {
        // The card feeds the display name used as the menu title.
        val card = UserCardManager.getOrCreateCard(relationFriendId)
        val friend = FriendManager.getFriend(relationFriendId)
        val nameString = FriendUiHelper.getNameString(relationFriendId, card)
        val builder = MenuDialog.Builder().apply {
            // 标题
            setTitle("$nameString")
            // 查看资料
            addItem(MenuItem(AppState.getString(R.string.chat_room_view_info)) {
                FriendHomeUI.openFriendHomeFrom(
                    context,
                    relationFriendId,
                    0,
                    2,
                    (fragment.activity?.javaClass)?.simpleName
                )
            })
            // 编辑资料
            addItem(MenuItem(AppState.getString(R.string.profile_editor_myself_profile)) {
                // index is the slot number 1..4; the current slot name text prefills the editor,
                // and any other index gives an empty string.
                RelationFriendEditUI.start(
                    context,
                    index,
                    friend,
                    when (index) {
                        1 -> binding.tvFriendName1.text.toString()
                        2 -> binding.tvFriendName2.text.toString()
                        3 -> binding.tvFriendName3.text.toString()
                        4 -> binding.tvFriendName4.text.toString()
                        else -> ""
                    }
                )
            })
            // 移除
            addItem(MenuItem(AppState.getString(R.string.profile_relation_remove)) {
                // Removal sets relationType to 0 on the local friend object and sends it through
                // FriendApi; with no friend record nothing happens. The slot is not redrawn here
                // and only changes when new list data arrives.
                friend?.run {
                    relationType = 0
                    FriendApi.updateFriend(
                        relationFriendId,
                        this
                    )
                }
            })
        }
        // Requires the context to be a FragmentActivity, or the cast throws.
        builder.show(context as FragmentActivity)

    }

    /**
     * 加载所有挂件
     */
    private fun updatePendants(version: Int) {
        // All four pendant views use the same version and differ only by slot number 1..4.
        AvatarManager.loadOrnamentCallback(version, binding.ivPendent1, 1)
        AvatarManager.loadOrnamentCallback(version, binding.ivPendent2, 2)
        AvatarManager.loadOrnamentCallback(version, binding.ivPendent3, 3)
        AvatarManager.loadOrnamentCallback(version, binding.ivPendent4, 4)
    }

    /**
     * 处理添加亲友团点击事件
     * @param id 位置ID
     */
    private fun onAddRelationClick(id: Int) {
        // 网络
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) return
        // 跟随个人资料的Id
        val userId = userViewModel.profileModel.userId
        // A network check runs first and stops the click when the network is unavailable. The
        // profile owner then opens friend selection for slot id; a visitor instead goes through
        // the apply flow aimed at the profile's user.
        if (userId == MasterManager.getMasterId()) {
            // 主动发起点击
            RelationFriendSelect.startActivity(context, id)
        } else {
            // 被动IM添加
            applyRelationRequest(userId)
        }
    }

    /**
     * 重新加载亲友团关系
     */
    private fun resetFriendState() {
        // Uses loadUserRelations() rather than refresh(); it is called at start-up and when a
        // relation event consumes to 0.
        friendListViewModel.loadUserRelations()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Each avatar slot has an add button and a friend avatar; resetRelationViews and
        // updateRelationViews toggle which one is visible.
        binding.ivMainAvatar.setOnClickListener(::previewMainAvatar)
        binding.ivAdd1.setOnClickListener(::onAdd1Click)
        binding.ivAdd2.setOnClickListener(::onAdd2Click)
        binding.ivAdd3.setOnClickListener(::onAdd3Click)
        binding.ivAdd4.setOnClickListener(::onAdd4Click)
        binding.ivFriendAvatar1.setOnClickListener(::onFriendAvatar1Click)
        binding.ivFriendAvatar2.setOnClickListener(::onFriendAvatar2Click)
        binding.ivFriendAvatar3.setOnClickListener(::onFriendAvatar3Click)
        binding.ivFriendAvatar4.setOnClickListener(::onFriendAvatar4Click)
    }

    /**
     * 预览主头像
     * UI相关
     */
    private fun previewMainAvatar(v: View) {
        (viewModelStoreOwner as? Fragment)?.activity?.let { activity ->
            val avatarView = binding.ivMainAvatar.avatarView
            // Runs only while the fragment is attached to an activity; the preview is built from
            // the profile user's id and the avatar view.
            ChatImagePreview.showPreview(
                context,
                userViewModel.profileModel.userId,
                avatarView,
                1
            )
        }
    }

    /**
     * 第一个亲友团点击事件
     */
    private fun onAdd1Click(v: View) {
        // The numbers passed by these handlers match the relationType values that
        // updateRelationViews uses to pick a slot.
        onAddRelationClick(1)
    }

    /**
     * 第二个亲友团点击事件
     */
    private fun onAdd2Click(v: View) {
        onAddRelationClick(2)
    }

    /**
     * 第三个亲友团点击事件
     */
    private fun onAdd3Click(v: View) {
        onAddRelationClick(3)
    }

    /**
     * 第四个亲友团点击事件
     */
    private fun onAdd4Click(v: View) {
        onAddRelationClick(4)
    }

    /**
     * 第一个亲友团查看事件
     */
    private fun onFriendAvatar1Click(view: View) {
        // The cast needs an Int tag, which updateRelationViews sets before it makes this avatar
        // visible.
        val userId = view.tag as Int
        openRelationFriend(userId, 1)
    }

    /**
     * 第二个亲友团查看事件
     */
    private fun onFriendAvatar2Click(view: View) {
        val userId = view.tag as Int
        openRelationFriend(userId, 2)
    }

    /**
     * 第三个亲友团查看事件
     */
    private fun onFriendAvatar3Click(view: View) {
        val userId = view.tag as Int
        openRelationFriend(userId, 3)
    }

    /**
     * 第四个亲友团查看事件
     */
    private fun onFriendAvatar4Click(view: View) {
        val userId = view.tag as Int
        openRelationFriend(userId, 4)
    }

    /**
     * 初始化
     */
    private fun initialize() {
        // Starts the relation load first, then draws avatars from cached data, since avatars do
        // not wait for the relation list.
        resetFriendState()
        refreshAvatars()
    }

    private fun setupLayout() {
        // Only the top padding changes, set to the status bar height; the other sides keep their
        // current values.
        binding.root.setPadding(
            binding.root.paddingStart,
            ViewHelper.getStatusBarHeight(context),
            binding.root.paddingEnd,
            binding.root.paddingBottom
        )
        bindClickListeners()
    }

    /**
     * 检查是否是好友
     */
    private fun isFriend(userId: Int): Boolean {
        // Returns true when any entry in the user's card relation list has the master's id; a null
        // list gives false.
        val card = UserCardManager.getOrCreateCard(userId)
        var res = false
        card.userRelationList?.run {
            for (i in 0 until size) {
                if (get(i).relationId == MasterManager.getMasterId()) {
                    res = true
                    break;
                }
            }

        }
        return res
    }

    /**
     * UI相关
     */
    override fun onStart3() {
        // Reloads relations on each start so slots reflect changes made in other screens.
        refreshRelations()
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: SwipeRefreshLayout) {
        // Pull-to-refresh reloads only the relation list; the avatars are updated through the
        // observers.
        refreshRelations()
    }

    /**
     * 内存释放
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the animated ornament on the main avatar when the owner is destroyed.
        binding.ivMainAvatar.svgaOrnamentView.stopAnimation(true)
    }
}
