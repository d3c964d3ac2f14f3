/*
 * Hosts a two-tab card editor, with an expect card and a room card, over a rounded cover image,
 * and closes either at once or with a shrink animation toward a window point supplied by the
 * caller. onCreate sets the layout, and onInflateContentView binds it; onInitData and onInitView
 * read mViewBinding, so they only work after that binding. ViewModel events reload the cover or
 * start the exit, and message 40610006 delivers picture ids that are uploaded before the cover is
 * redrawn. The exiting flag makes sure the exit runs only once, whichever event triggers it first.
 */
package meet.cardedit

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import app.image.FrescoWebImageEngine
import app.webapi.PrologueRepo
import androidx.fragment.app.FragmentManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentEditMeetExpectBinding
import common.SingleEvent
import common.config.AppSettings
import common.config.UserSettings
import common.ui.BaseActivity2
import common.ui.BaseFragment
import meet.cardedit.expect.ExpectCardFragment
import meet.cardedit.roomcard.ui.RoomCardFragment
import meet.expect.MeetExpectViewModel
import meet.expect.MeetManager

class MeetCardEditUI : BaseActivity2() {

    /**
     * Assigned in onInflateContentView; any earlier read throws because the property is lateinit.
     */
    private lateinit var mViewBinding: FragmentEditMeetExpectBinding

    private val tabHelper: CardTabController = CardTabController()
    /**
     * Both view models are resolved lazily on first use, which happens in onInitData or in a tab
     * callback.
     */
    private val mainViewModel: MeetExpectViewModel by lazy {
        MeetManager.getViewModel(this@MeetCardEditUI)
    }
    private val cardViewModel: LabelSelector by lazy {
        CardEditViewModelProvider.INSTANCE.getLabelSelector(this)
    }

    /** Set once the exit animation has started, so it runs only once. */
    private var exiting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout)
        setContentView(R.layout.fragment_edit_meet_expect)
    }

    override fun onInflateContentView(contentView: View) {
        mViewBinding = FragmentEditMeetExpectBinding.bind(contentView)
    }

    override fun onInitData() {
        loadBackground()
        observeViewModels()
    }

    override fun onInitView() {
        // Subscribes to the message that handleMessage routes to onRoomCardsReceived.
        registerMessages(40610006)

        // Tapping the outer content area closes the screen, just like the close button does.
        mViewBinding.rlEditContent.setOnClickListener { finish() }
        mViewBinding.closeEditMeetDialog.setOnClickListener { finish() }

        setupTabFragments()
        setupTabListener()

        // Default tab = Expect.
        tabHelper.selectTab(0)
    }

    override fun onPause() {
        //取消动画
        overridePendingTransition(0, 0)
        super.onPause()
    }

    // region ViewModel observation

    private fun observeViewModels() {
        // Only a true value acts here; a null event, a null result from consume, or false leaves
        // the screen unchanged.
        mainViewModel.deleteEvent.observe(this) { event ->
            event?.consume()?.let { deleted ->
                if (deleted) {
                    applyCurrentCover()
                }
            }
        }

        mainViewModel.saveEvent.observe(this) { event ->
            event?.consume()?.let { saved ->
                if (saved) {
                    playExitAnimation()
                }
            }
        }

        // A true loading flag starts the exit, the same as a successful save; the exiting guard
        // makes sure only the first of the two runs it.
        cardViewModel.loading.observe(this) { event ->
            event?.consume()?.let { isLoading ->
                if (isLoading) {
                    playExitAnimation()
                }
            }
        }
    }

    /** Requests the stored cover while the expect dialog is open, otherwise shows the current cover. */
    private fun applyCurrentCover() {
        // When the dialog is not open, expectCount is used directly as the background id, and
        // showBackground also persists it.
        if (mainViewModel.isExpectOpen) MeetManager.requestPicResult(AppSettings.getExpectDialogBackgroundId())
        else showBackground(mainViewModel.expectCount)
    }

    // endregion

    // region Fragment tabs

    private fun setupTabFragments() {
        val fm: FragmentManager = supportFragmentManager

        // The list order sets the tab indices: 0 is the expect card and 1 is the room card. This
        // matches selectTab(0) and the position checks in the tab listener.
        val fragments = listOf<BaseFragment>(
            ExpectCardFragment(),
            RoomCardFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_FROM_TYPE", 1)
                }
            }
        )
        tabHelper.setFragments(fm, fragments)
    }

    private fun setupTabListener() {
        tabHelper.setupNavigator(mViewBinding.tabLayout)
        tabHelper.onTabSelected = { _, position ->
            // Close button icon: exit-white for expect tab, exit for room-card tab.
            if (position == 0) {
                mViewBinding.webIvBg.visibility = View.VISIBLE
                mViewBinding.closeEditMeetDialog.setImageResource(R.drawable.ic_exit_white_72x72)
                // The count mirrors the selected tab: it is 0 on the expect tab and 1 on the
                // room-card tab.
                cardViewModel.count.value = 0
            }
            if (position == 1) {
                mViewBinding.webIvBg.visibility = View.GONE
                mViewBinding.closeEditMeetDialog.setImageResource(R.drawable.ic_exit_72x72)
                // Mark as used when user first visits room-card tab.
                if (UserSettings.isRoomCardUnusedInMeet()) {
                    UserSettings.setRoomCardUsedInMeet(true)
                    mainViewModel.cancelEvent.value = SingleEvent(true)
                }
                cardViewModel.count.value = 1
            }
        }
    }

    // endregion

    // region Background loading

    private fun loadBackground() {
        // The corner radius is 16dp converted to pixels; multiplying by 1 leaves the value
        // unchanged.
        val roundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16f).toFloat() * 1)
        mViewBinding.webIvBg.setRoundParams(roundParams)

        // An id of 0 shows the bundled default drawable. Any other id is turned into a URL by
        // PrologueRepo with type 2, and publish_expect_bg is shown if loading fails.
        if (AppSettings.getExpectDialogBackgroundId() == 0) {
            FrescoWebImageEngine.INSTANCE.presenter
                .displayResource(R.drawable.ic_expect_publish_card_default_bg, mViewBinding.webIvBg)
        } else {
            val coverUrl = PrologueRepo.getPrologueUrl(AppSettings.getExpectDialogBackgroundId(), 2)
            val options = DisplayOptions().apply {
                scaleType = DisplayScaleType.CENTER_CROP
                failureImageResID = R.drawable.publish_expect_bg
            }
            FrescoWebImageEngine.INSTANCE.presenter
                .display(Uri.parse(coverUrl), mViewBinding.webIvBg, options)
        }
    }

    private fun showBackground(i: Int) {
        // The id is stored before drawing, so loadBackground shows this same cover the next time
        // the screen is created.
        AppSettings.setExpectDialogBackgroundId(i)
        val roundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16f).toFloat() * 1)
        mViewBinding.webIvBg.setRoundParams(roundParams)

        val options = DisplayOptions().apply {
            scaleType = DisplayScaleType.CENTER_CROP
            failureImageResID = R.drawable.publish_expect_bg
        }
        FrescoWebImageEngine.INSTANCE.presenter
            .display(Uri.parse(PrologueRepo.getPrologueUrl(i, 2)), mViewBinding.webIvBg, options)
    }

    // endregion

    // region Exit animation

    private fun playExitAnimation() {
        if (exiting) return

        // If the extra is missing, the target defaults to (0, 0), so the dialog shrinks toward the
        // window origin.
        val position = intent.getIntArrayExtra("position") ?: intArrayOf(0, 0)

        // position[0] == -1 means there is no source position to shrink towards: just finish.
        if (position[0] == -1) {
            // This path signals through submittingLiveData, while the animated path sets
            // uploadEvent after it finishes.
            mainViewModel.submittingLiveData.postValue(true)
            finish()
            return
        }

        val dialogRoot = mViewBinding.layoutContent
        val rootLoc = IntArray(2)
        dialogRoot.getLocationInWindow(rootLoc)
        // These offsets move the view's center onto the target point. For example, with a target
        // of (540, 1200) and a root at (40, 300) sized 1000x1400, translateX is 540-40-500 = 0 and
        // translateY is 1200-300-700 = 200.
        val translateX = (position[0] - rootLoc[0] - dialogRoot.width / 2).toFloat()
        val translateY = (position[1] - rootLoc[1] - dialogRoot.height / 2).toFloat()

        // The four animators run together for 700 ms, moving the view and scaling it down to zero.
        val alpha = ObjectAnimator.ofFloat(dialogRoot, "translationX", 0f, translateX)
        val translateAnim = ObjectAnimator.ofFloat(dialogRoot, "translationY", 0f, translateY)
        val scaleAnimX = ObjectAnimator.ofFloat(dialogRoot, "scaleX", 1f, 0f)
        val scaleAnimY = ObjectAnimator.ofFloat(dialogRoot, "scaleY", 1f, 0f)

        val set = AnimatorSet().apply {
            setDuration(700L)
            playTogether(alpha, translateAnim, scaleAnimX, scaleAnimY)
        }

        set.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // The activity finishes first, and uploadEvent is set only after the listeners are
                // removed.
                finish()
                set.removeAllListeners()
                closeEditor()
            }
        })
        // The flag is set before start, so a second trigger during the 700 ms animation returns
        // early.
        exiting = true
        set.start()
    }

    /** 通知主view动作结束. */
    private fun closeEditor() {
        mainViewModel.uploadEvent.value = SingleEvent(true)
    }

    // endregion

    //region OPs
    /** 消息处理 */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && msg.what == 40610006) {
            onRoomCardsReceived(msg)
        }
        // The method returns false for every message, including the one it handles.
        return false
    }

    private fun onRoomCardsReceived(msg: Message) {
        // A null obj or an empty list is ignored. Any obj that is not an ArrayList throws
        // ClassCastException at the cast.
        val picIds = msg.obj ?: return
        @Suppress("UNCHECKED_CAST")
        val picList = picIds as ArrayList<Int>
        if (picList.isEmpty()) return
        mainViewModel.uploadPictures(picList)
        showBackground(mainViewModel.expectCount)
    }
    //endregion

    companion object {

        /**
         * The position array is the window point the exit animation shrinks toward. A first
         * element of -1 makes the screen finish without animating.
         */
        fun launch(context: Context, position: IntArray) {
            val intent = Intent(context, MeetCardEditUI::class.java)
            intent.putExtra("position", position)

            context.startActivity(intent)
        }
    }
}
