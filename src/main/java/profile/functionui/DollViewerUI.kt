/*
 * Full-screen viewer for one RoomSummary passed through the intent by start. onInitData loads the
 * front and main images, builds the two flip animator sets, wires the end of step one to start
 * step two plus fade-ins, and fills the caption. Each onResume then picks one reveal path: a video
 * played on dollAnimLayer when count is 2, otherwise the flip. Tapping the root closes the screen.
 */
package profile.functionui

import torvavan.EmptyPlayerAction
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import chatroom.core.model.RoomSummary
import chatroom.core.room.DollManager
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiDollViewerBinding
import common.ui.BaseActivity2

/**
 * 玩偶大图查看器。
 */
class DollViewerUI : BaseActivity2() {

    private lateinit var doll: RoomSummary
    private lateinit var binding: UiDollViewerBinding

    private lateinit var animatorFlipStep1: AnimatorSet
    private lateinit var animatorFlipStep2: AnimatorSet

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate, so it applies as the activity opens.
        overridePendingTransition(R.anim.fade_in, R.anim.hold)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_doll_viewer)
    }

    override fun onInflateContentView(contentView: View) {
        binding = UiDollViewerBinding.bind(contentView)
    }

    override fun onInitData() {
        // A missing extra falls back to an empty RoomSummary, so the lateinit doll is set from
        // here on.
        doll = intent.getParcelableExtra(EXTRA_DOLL) ?: RoomSummary()
        // Only the last flag differs: subCode above 0 passes false, and zero or negative passes
        // true.
        if (doll.subCode > 0) {
            DollManager.INSTANCE.showDollImage(doll.code, binding.dollImageViewFront, 1, false)
        } else {
            DollManager.INSTANCE.showDollImage(doll.code, binding.dollImageViewFront, 1, true)
        }

        // The main image view loads index 0, while the front view loads index 1.
        DollManager.INSTANCE.showDollImage(doll.code, binding.dollImageView, 0, false)

        animatorFlipStep1 =
            AnimatorInflater.loadAnimator(context, R.animator.anim_card_flip_step1) as AnimatorSet
        animatorFlipStep2 =
            AnimatorInflater.loadAnimator(context, R.animator.anim_card_flip_step2) as AnimatorSet

        // Camera distance is set before any flip runs, so the 3D rotation uses it from the first
        // frame.
        applyCameraDistance()
        animatorFlipStep1.addListener(object : SimpleAnimatorListener() {
            // Step two and both fade-ins start together, and only once step one has finished on
            // the front view.
            override fun onAnimationEnd(animation: Animator?) {  // 第一步动画结束的操作
                val itemEnter = AnimatorInflater.loadAnimator(
                    context, R.animator.anim_doll_show
                ) as AnimatorSet
                itemEnter.setTarget(binding.dollImageView)

                val itemEnter2 = AnimatorInflater.loadAnimator(
                    context, R.animator.anim_doll_show
                ) as AnimatorSet
                itemEnter2.setTarget(binding.tvDollInfo)

                // The listener is attached to itemEnter alone, yet it makes both the image and the
                // caption visible when that animation starts.
                itemEnter.addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator?) {
                        binding.dollImageView.visibility = View.VISIBLE
                        binding.tvDollInfo.visibility = View.VISIBLE
                    }
                })
                animatorFlipStep2.setTarget(binding.dollImageViewFront)
                animatorFlipStep2.start()
                itemEnter.start()
                itemEnter2.start()
            }
        })

        // The caption shows the title followed by subCode in full-width parentheses, for example
        // title A with subCode 3 gives A（3）.
        binding.tvDollInfo.text = "${doll.title}（${doll.subCode}）"
    }

    override fun onInitView() {
        binding.rootView.setOnClickListener(this::onRootClicked)
    }

    private fun onRootClicked(view: View) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Overriding the transition on pause sets a fade for leaving this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * 设置正反两面图片的镜头距离。
     */
    private fun applyCameraDistance() {
        // The distance scales with screen density; at density 2.0 it is 2.0 × 16000 = 32000.
        val scale = resources.displayMetrics.density * 16000
        binding.dollImageViewFront.cameraDistance = scale
        binding.dollImageViewBack.cameraDistance = scale
    }

    fun startFlipAnimation() {  // 翻转动画
        // The flip container is shown first so the animated front view is on screen while it
        // turns.
        binding.flipContainer.visibility = View.VISIBLE
        animatorFlipStep1.setTarget(binding.dollImageViewFront)
        animatorFlipStep1.start()
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so coming back to the screen replays the video or the
        // flip; doll must already be set by onInitData.
        if (doll.count == 2) {
            binding.dollAnimLayer.setLifecycleOwner(this)
            binding.dollAnimLayer.visibility = View.VISIBLE
            binding.dollAnimLayer.playVideoGift(doll, object : EmptyPlayerAction() {
                override fun endAction() {
                    // The video layer is hidden when playback ends, then the same fade-in used
                    // after the flip runs, without any flip.
                    binding.dollAnimLayer.visibility = View.GONE
                    val itemEnter = AnimatorInflater.loadAnimator(
                        context, R.animator.anim_doll_show
                    ) as AnimatorSet
                    itemEnter.setTarget(binding.dollImageView)

                    val itemEnter2 = AnimatorInflater.loadAnimator(
                        context, R.animator.anim_doll_show
                    ) as AnimatorSet
                    itemEnter2.setTarget(binding.tvDollInfo)

                    itemEnter.addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animation: Animator?) {
                            binding.dollImageView.visibility = View.VISIBLE
                            binding.tvDollInfo.visibility = View.VISIBLE
                        }
                    })
                    itemEnter.start()
                    itemEnter2.start()
                }
            })
        } else {
            startFlipAnimation()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Always reports that no message was handled.
        return false
    }

    companion object {

        private const val EXTRA_DOLL = "extra_doll"

        fun start(context: Context?, doll: RoomSummary) {
            // A null context makes the call do nothing, and no activity is started.
            context ?: return
            val intent = Intent(context, DollViewerUI::class.java)
            intent.putExtra(EXTRA_DOLL, doll)
            context.startActivity(intent)
        }
    }
}
