/*
 * Runs a staged SVGA banner sequence for AllRoomMsg messages received under two message codes: a
 * step 1 animation, then a step 2 animation, then a step 3 banner with avatar and text that fades
 * out. Messages with a non-zero peerId that arrive under arg1 3 get a two-avatar variant of step 3
 * instead. The currentMsgStep1/2/3 fields act as busy markers for each stage. A message plays at
 * once when its stages are free; otherwise it waits in step1AnimQueue or step3AnimQueue, and
 * playNextAnim drains those queues whenever a step 3 banner ends. Messages whose userId equals the
 * master id jump the step 1 queue and keep their step 2 animation repeating until a hide message
 * stops it, while the views come from a ViewStub inflated on demand.
 */
package chatroom.core.allroommsg

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.Pair
import androidx.databinding.ViewDataBinding
import chatroom.core.BaseRoomFragment
import chatroom.core.model.AllRoomMsg
import chatroom.core.room.ChatRoomManager2
import chatroom.core.widget.AutoScrollTextView
import chatroom.daodao.callback.DaodaoManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.AppState
import image.AvatarUrlLoaderHolder
import app.image.FrescoWebImageEngine
import common.svga.SvgaFinishCallback
import common.ui.BasePresenterBinder
import common.ui.BaseViewController
import common.ui.HandlerRegistryBuilder
import common.ui.MessageCallback
import common.ui.ViewHost
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import couple.cphouse.CpHouseUI
import friend.FriendHomeUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no view references until the animation stub is inflated, so every view access below is
 * null-safe and becomes a no-op before inflation.
 */
class AllRoomMsgSubPresenter(pc: BaseRoomFragment<BaseViewController<ViewHost>, ViewDataBinding?>) : BasePresenterBinder<BaseRoomFragment<BaseViewController<ViewHost>, ViewDataBinding?>>(pc) {

    private var svgaImageViewStep1: SVGAImageView? = null
    private var svgaImageViewStep2: SVGAImageView? = null
    private var svgaImageViewStep3: SVGAImageView? = null
    private var tvContent: AutoScrollTextView? = null
    private var tvContent1: AutoScrollTextView? = null
    private var animContainer: View? = null
    /**
     * The three currentMsgStep fields double as stage locks. A non-null value means that stage is
     * occupied, and new messages are queued instead of played.
     */
    private var currentMsgStep2: AllRoomMsg? = null
    private var currentMsgStep3: AllRoomMsg? = null
    private var currentMsgStep1: AllRoomMsg? = null
    /**
     * A deque rather than a plain queue, so the current user's own messages can be pushed to the
     * front with putFirst while everyone else's go to the back.
     */
    private val step1AnimQueue = LinkedBlockingDeque<AllRoomMsg>()
    /**
     * A FIFO of step 3-only messages (arg1 3). It is drained only after step1AnimQueue is empty.
     */
    private val step3AnimQueue = LinkedBlockingQueue<AllRoomMsg>()
    /**
     * Set once by clearMessageListener. Coroutines re-check it after each delay so they stop
     * touching views once listeners are cleared.
     */
    private var destroyed = false

    private val mainScope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * Routes one message code to the stage dispatcher and the other to the hide handler. The arg1
     * value inside each message selects the branch.
     */
    override fun buildBindings(builder: HandlerRegistryBuilder): List<Pair<Int, MessageCallback>> {
        builder.add(40120358) { handleStep1Message(it) }
        builder.add(40120359) { handleHideMessage(it) }
        return builder.build()
    }

    /**
     * Only arg1 2 is handled. It stops the step 2 animation and releases the step 2 lock, which is
     * the way a looping own-message step 2 is ended.
     */
    private fun handleHideMessage(message: Message) {
        if (message.arg1 == 2) {
            svgaImageViewStep2?.stopAnimation(true)
            currentMsgStep2 = null
            svgaImageViewStep2?.visibility = View.GONE
        }
    }

    /**
     * When DaodaoManager is enabled, makes sure the stub exists and replays step 2 for
     * DaodaoManager's current message, so that animation is shown again.
     */
    override fun onDestroy2() {
        if (DaodaoManager.isEnabled()) {
            //道道进行中时，直接播放当前消息的第二段动画
            if (!presenter.checkViewStub(R.id.stubAllRoomMsgAnimContainer)) {
                presenter.inflateViewStubIfNeed(R.id.stubAllRoomMsgAnimContainer)
            }
            DaodaoManager.currentAllRoomMsg()?.let { msg -> playAnimStep2(msg) }
        }
    }

    /**
     * Caches the stub's child views only when the inflated stub is the animation container; other
     * stubs are ignored.
     */
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        if (stub?.inflatedId == R.id.allRoomMsgAnimContainer) {
            svgaImageViewStep1 = findView<SVGAImageView>(R.id.svgaImageViewStep1)
            svgaImageViewStep2 = findView<SVGAImageView>(R.id.svgaImageViewStep2)
            svgaImageViewStep3 = findView<SVGAImageView>(R.id.svgaImageViewStep3)
            tvContent = findView<AutoScrollTextView>(R.id.tvContent)
            tvContent1 = findView<AutoScrollTextView>(R.id.tvContent1)
            animContainer = findView<View>(R.id.allRoomMsgAnimContainer)
        }
    }

    /**
     * Besides unregistering, drops every pending message and releases all three stage locks. The
     * destroyed flag stops delayed coroutines from resuming work.
     */
    override fun clearMessageListener() {
        super.clearMessageListener()
        destroyed = true
        step1AnimQueue.clear()
        step3AnimQueue.clear()
        currentMsgStep1 = null
        currentMsgStep2 = null
        currentMsgStep3 = null
    }

    /**
     * Inflates the stub first so onInflate has filled the view fields before any animation looks
     * them up.
     */
    private fun handleStep1Message(message: Message) {
        if (!presenter.checkViewStub(R.id.stubAllRoomMsgAnimContainer)) {
            presenter.inflateViewStubIfNeed(R.id.stubAllRoomMsgAnimContainer)
        }
        when (message.arg1) {
            // arg1 1 enters at step 1. A null obj is ignored.
            1 -> {
                (message.obj as AllRoomMsg?)?.let {
                    loge("step1: ${it.userId} 1")
                    if (notMyAllRoomMsg(it)) {
                        loge("step1: ${it.userId} 2 currentMsgStep1=$currentMsgStep1 currentMsgStep3=$currentMsgStep3")
                        // Another user's message starts only when both step 1 and step 3 are idle.
                        // Otherwise it is appended to the back of the step 1 queue.
                        if (currentMsgStep3 == null && currentMsgStep1 == null) {
                            loge("step1: ${it.userId} 3")
                            playAnimStep1(it)
                        } else {
                            log("step1: ${it.userId} 4")
                            step1AnimQueue.put(it)
                        }
                    } else {
                        // The current user's own message needs only step 1 to be free, so it can
                        // start while a step 3 banner is still showing.
                        if (currentMsgStep1 == null) {
                            log("step1: ${it.userId} 5")
                            playAnimStep1(it)
                        } else {
                            log("step1: ${it.userId} 6")
                            // Queued at the head so it plays before other users' waiting messages.
                            step1AnimQueue.putFirst(it)
                        }
                    }

                }
            }
            // arg1 3 skips steps 1 and 2. It waits in step3AnimQueue while step 1 or step 3 is
            // busy.
            3 -> {
                (message.obj as AllRoomMsg?)?.let {
                    if (currentMsgStep3 != null || currentMsgStep1 != null) {
                        step3AnimQueue.put(it)
                    } else {
                        if (currentMsgStep3 == null) {
                            // A non-zero peerId selects the two-avatar animation; zero selects the
                            // ordinary step 3 banner.
                            if (it.peerId != 0) {
                                playCpToTieTheKnotAnim(it)
                            } else {
                                playAnimStep3(it)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Two-avatar variant of step 3. It loads both avatars into the SVGA, wires the text click to
     * CpHouseUI for the user/peer pair, sends 1 under code 40120361 while shown and 0 when
     * finished, then releases step 3 and calls playNextAnim.
     */
    private fun playCpToTieTheKnotAnim(msg: AllRoomMsg?) {
        log("playCpToTieTheKnotAnim: ${msg?.userId}  ${msg?.peerId}")
        // The step 3 lock is taken before the asset is parsed, so messages arriving during parsing
        // are queued. A null msg leaves the lock set to null and returns.
        currentMsgStep3 = msg
        if (msg == null) return
        val context = presenter.context
        SVGAParser(context).o(
                "svga/all_room_msg_cp_to_tie_the_knot.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgaImageViewStep3?.let { nonNullSvga ->
                            mainScope.launch {
                                // Suspends on the main-scope coroutine until both avatar bitmaps
                                // have been delivered.
                                val dynamicDrawable = loadAvatar(videoItem, msg)
                                nonNullSvga.setImageDrawable(dynamicDrawable)
                                nonNullSvga.clearsAfterStop = false
                                nonNullSvga.loops = 1
                                animContainer?.visibility = View.VISIBLE
                                nonNullSvga.visibility = View.VISIBLE
                                // The single-click listener ignores repeat taps within 2000 ms.
                                tvContent1?.setOnClickListener(object : OnSingleClickListener(2000) {
                                    override fun onSingleClick(v: View) {
                                        CpHouseUI.start(context!!, msg.userId, msg.peerId)
                                    }
                                })
                                MessageProxy.sendMessage(40120361, 1)
                                // The finish callback clears itself, hides the banner views and
                                // restores their alpha to 1 so the next run starts visible. It
                                // then frees the step 3 lock before playNextAnim, which may start
                                // the next message right away.
                                nonNullSvga.callback = object : SvgaFinishCallback() {
                                    override fun onFinished() {
                                        nonNullSvga.callback = null
                                        MessageProxy.sendMessage(40120361, 0)
                                        tvContent1?.visibility = View.GONE
                                        // The container stays visible while DaodaoManager is
                                        // enabled, because a step 2 animation may still be on
                                        // screen.
                                        if (!DaodaoManager.isEnabled()) {
                                            animContainer?.visibility = View.GONE
                                        }
                                        svgaImageViewStep3?.visibility = View.GONE
                                        svgaImageViewStep3?.alpha = 1f
                                        tvContent1?.alpha = 1.0f
                                        currentMsgStep3 = null
                                        playNextAnim()
                                    }
                                }
                                nonNullSvga.t()
                                // Suspends for about 3.1 s before showing the caption, so the step
                                // 1/step 2 cleanup below runs only after the caption has appeared.
                                showCpToTieTheKnotContent(context!!, msg)
                                svgaImageViewStep1?.visibility = View.GONE
                                // Without DaodaoManager, any looping step 2 is dropped here. With
                                // it, step 2 is kept, and only an own message at the head of the
                                // queue is started early.
                                if (!DaodaoManager.isEnabled()) {
                                    currentMsgStep2 = null
                                    svgaImageViewStep2?.visibility = View.GONE
                                } else {
                                    // 道道模式下，若队首是自己发送的消息，则取出并播放第一段动画
                                    val firstAllRoomMsg = step1AnimQueue.peekFirst()
                                    if (!notMyAllRoomMsg(firstAllRoomMsg)) {
                                        step1AnimQueue.poll()
                                        playAnimStep1(firstAllRoomMsg)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError() {

                    }
                }
        )
    }

    /**
     * Builds the caption's motion. It drifts left by 56dp over 6200 ms, then slides back to
     * translationX 0 while fading out over 500 ms. At the end the view is hidden and its alpha
     * reset.
     */
    private fun buildSlideAnimator(
            view: AutoScrollTextView?
    ): Animator {
        val csl = intArrayOf(0, 0)
        view?.getLocationInWindow(csl)
        // The start offset is the view's window x minus 30dp. For example, at x = 400 px and 3 px
        // per dp, the drift runs from 310 to 142 px.
        csl[0] -= ViewHelper.dp2px(30f)
        val backAnimDuration = 500L
        val stayAnimDuration = 5700L
        // view!! throws if the caption view was never found.
        val animatorStart = ObjectAnimator.ofFloat(view!!, "translationX", csl[0].toFloat(), (csl[0] - ViewHelper.dp2pxf(56f)))
        animatorStart.duration = stayAnimDuration + 500L
        animatorStart.interpolator = LinearInterpolator()
        val animatorBack = ObjectAnimator.ofFloat(view, "translationX", (csl[0] - ViewHelper.dp2pxf(56f)), 0f)
        animatorBack.duration = backAnimDuration
        animatorBack.interpolator = LinearInterpolator()
        val animatorAlphaHide = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animatorAlphaHide.duration = backAnimDuration
        animatorAlphaHide.interpolator = LinearInterpolator()
        // Restoring alpha after hiding lets the view be reused by the next message without a
        // separate reset.
        animatorAlphaHide.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                view.alpha = 1f
            }
        })
        val animatorSetHide = AnimatorSet()
        animatorSetHide.playTogether(animatorBack, animatorAlphaHide)
        val animatorSet = AnimatorSet()
        // The hide pair starts only after the drift ends, for a total of about 6700 ms.
        animatorSet.playSequentially(animatorStart, animatorSetHide)
        return animatorSet
    }

    /**
     * Fills tvContent with the sender text and click target as a side effect, then returns an SVGA
     * entity carrying the sender's rounded avatar under one image key.
     */
    private suspend fun buildDynamicText(msg: AllRoomMsg?): SVGADynamicEntity {
        val string1Id = msg?.extraInfo ?: ""
        val string2RoomId = msg?.content ?: ""
        // A null msg falls back to the master id, so the avatar and click target are the current
        // user's.
        val userId = msg?.userId ?: MasterManager.getMasterId()
        val dynamicEntity = SVGADynamicEntity()
        // Type 1 joins extraInfo and content with no separator. Other types build "extraInfo:
        // content" and colour only the extraInfo prefix. For example, "Ann" and "hi" give "Ann:
        // hi" with the colour on 0..3.
        val spanString = if (msg?.type == 1) {
            SpannableStringBuilder(string1Id + string2RoomId)
        } else {
            SpannableStringBuilder(string1Id + ": " + string2RoomId)
                .apply {
                    setSpan(
                            ForegroundColorSpan(Color.parseColor("#ffe325")),
                            0,
                            string1Id.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
        }
        // Emoji markup is replaced with big emoji images before the text is set.
        tvContent?.text = (ParseIOSEmoji.getContainFaceString(AppState.getApplication(), spanString, ParseIOSEmoji.EmojiType.BIG))
        tvContent?.setOnClickListener { openFriendHome(userId, it) }
        // The avatar is fetched on the IO dispatcher. The callback resumes the continuation once
        // with either the bitmap or the default failed-avatar drawable, so the coroutine is not
        // left waiting on a null result.
        withContext(Dispatchers.IO) {
            val bitmap = suspendCoroutine<Bitmap> { cont ->
                FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(
                        AvatarUrlLoaderHolder.getInstance().getAvatarUrl(userId, "xxs"),
                        object : IWebImageDiskQueryListener<Bitmap?> {
                            override fun onQueryResult(t: Bitmap?) {
                                if (t != null) {
                                    cont.resume(t)
                                } else {
                                    cont.resume(AppState.getDrawable(R.drawable.default_avatar_failed).toBitmap())
                                }
                            }
                        })
            }

            // If rounding returns null, no dynamic image is set and the SVGA keeps its built-in
            // image.
            FrescoHelper.getRoundedCornerBitmap(bitmap)?.let { dynamicEntity.setDynamicImage(it, "img_joinRoomHasMountsAvatarKey") }
        }
        return dynamicEntity
    }

    /**
     * The context is cast to Activity, and the Activity's simple class name is passed as the
     * source.
     */
    private fun openFriendHome(userId: Int, view: View?) {
        val c = presenter.requireContext() as Activity
        FriendHomeUI.openFriendHomeFrom(c, userId, 0, 4, c.javaClass.simpleName)
    }

    /**
     * Fetches the user's avatar and then the peer's, one after the other. Each falls back to the
     * default failed-avatar image. The two are set under separate image keys of the two-avatar
     * SVGA.
     */
    private suspend fun loadAvatar(videoItem: SVGAVideoEntity, msg: AllRoomMsg): SVGADrawable {
        val dynamicEntity = SVGADynamicEntity()
        val avatarUrlLoader = AvatarUrlLoaderHolder.getInstance()
        val bitmap = suspendCoroutine<Bitmap> { cont ->
            FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(
                    avatarUrlLoader.getAvatarUrl(msg.userId, "xxs"),
                    object : IWebImageDiskQueryListener<Bitmap?> {
                        override fun onQueryResult(t: Bitmap?) {
                            if (t != null) {
                                cont.resume(t)
                            } else {
                                cont.resume(AppState.getDrawable(R.drawable.default_avatar_failed).toBitmap())
                            }
                        }
                    })
        }
        val bitmap2 = suspendCoroutine<Bitmap> { cont ->
            FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(
                    avatarUrlLoader.getAvatarUrl(msg.peerId, "xxs"),
                    object : IWebImageDiskQueryListener<Bitmap?> {
                        override fun onQueryResult(t: Bitmap?) {
                            if (t != null) {
                                cont.resume(t)
                            } else {
                                cont.resume(AppState.getDrawable(R.drawable.default_avatar_failed).toBitmap())
                            }
                        }
                    })
        }
        FrescoHelper.getRoundedCornerBitmap(bitmap)?.let { dynamicEntity.setDynamicImage(it, "psd_3043") }
        FrescoHelper.getRoundedCornerBitmap(bitmap2)?.let { dynamicEntity.setDynamicImage(it, "psd_3022") }
        return SVGADrawable(videoItem, dynamicEntity)
    }

    /**
     * Builds the clickable caption immediately, but only shows it after 3 s. It bails out if
     * destroyed during that wait.
     */
    private suspend fun showCpToTieTheKnotContent(context: Context?, msg: AllRoomMsg) {
        withContext(Dispatchers.Main) {
            val spannableStringBuilder = buildContentText(context!!, msg)
            delay(3000)
            if (destroyed) return@withContext
            tvContent1?.let {
                val spanString = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), spannableStringBuilder, ParseIOSEmoji.EmojiType.BIG)
                it.text = spanString
                // The caption starts with END ellipsis, then switches to MARQUEE 100 ms after the
                // slide begins so the text starts scrolling.
                it.ellipsize = TextUtils.TruncateAt.END
                it.visibility = View.VISIBLE
                val animator = buildSlideAnimator(tvContent1)
                animator.start()
            }
            delay(100)
            if (!destroyed) {
                tvContent1?.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
        }
    }

    /**
     * Produces "extraInfo&senderName content" with two clickable yellow, non-underlined spans. The
     * extraInfo span opens userId's home, and the sender-name span opens peerId's home.
     */
    private fun buildContentText(context: Context, msg: AllRoomMsg): SpannableStringBuilder {
        val entireString = "${msg.extraInfo}&${msg.senderName} ${msg.content}"
        val spannableStringBuilder = SpannableStringBuilder(entireString)
        val clickColor = Color.parseColor("#ffe325")

        val extraInfo = msg.extraInfo
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FriendHomeUI.openFriendHome(context, msg.userId, 0, 4)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickColor
                ds.isUnderlineText = false
            }
        }, 0, extraInfo!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The sender span is located by searching for "&" plus the name and skipping the "&". For
        // "Ann&Bob wed", "&Bob" is found at 3, giving span 4..7.
        val senderText = "&${msg.senderName}"
        val senderStart = entireString.indexOf(senderText)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FriendHomeUI.openFriendHome(context, msg.peerId, 0, 4)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = clickColor
                ds.isUnderlineText = false
            }
        }, senderStart + 1, senderStart + msg.senderName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableStringBuilder
    }

    /**
     * A null message counts as not mine, so a null peekFirst result never triggers an early step
     * 1.
     */
    private fun notMyAllRoomMsg(msg: AllRoomMsg?): Boolean {
        return msg == null || msg.userId != MasterManager.getMasterId()
    }


    /**
     * Takes the step 1 lock before parsing. When the animation finishes it hands the same message
     * to step 2, which decides whether step 1 is released.
     */
    private fun playAnimStep1(msg: AllRoomMsg?) {
        log("playAnimStep1: ${msg?.userId} 1")
        currentMsgStep1 = msg
        val parser = SVGAParser(presenter.context!!)
        parser.o("svga/all_room_msg_step1.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageViewStep1?.let { nonNullSvga ->
                    animContainer?.visibility = View.VISIBLE
                    nonNullSvga.visibility = View.VISIBLE
                    nonNullSvga.setVideoItem(videoItem)
                    nonNullSvga.clearsAfterStop = false
                    nonNullSvga.loops = 1
                    nonNullSvga.callback = object : SvgaFinishCallback() {
                        override fun onFinished() {
                            nonNullSvga.callback = null
                            log("playAnimStep1: ${msg?.userId} 2")
                            playAnimStep2(msg)
                        }
                    }
                    nonNullSvga.t()
                }
            }

            override fun onError() {

            }
        })
    }

    /**
     * Another user's message arriving while an own step 2 is still held does not replace it. Step
     * 1 is hidden, and after 1 s step 1 is released and step 3 plays directly.
     */
    private fun playAnimStep2(msg: AllRoomMsg?) {
        log("playAnimStep2: ${msg?.userId} 1")
        if (notMyAllRoomMsg(msg) && currentMsgStep2 != null) {
            log("playAnimStep2: ${msg?.userId} 2")
            svgaImageViewStep1?.h()
            svgaImageViewStep1?.visibility = View.GONE
            mainScope.launch {
                delay(1000)
                if (!destroyed) {
                    currentMsgStep1 = null
                    playAnimStep3(msg)
                }
            }

            //这条动画既不播放，也不进入等待队列
            return
        }
        // An own message releases step 1 now, because its step 2 may last indefinitely and must
        // not block the queue.
        if (msg != null && msg.userId == MasterManager.getMasterId()) {
            log("playAnimStep2: ${msg.userId} 3")
            currentMsgStep1 = null
        }
        val parser = SVGAParser(presenter.context!!)
        parser.o("svga/all_room_msg_step2.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageViewStep2?.let { nonNullSvga ->
                    nonNullSvga.visibility = View.VISIBLE
                    nonNullSvga.setVideoItem(videoItem)
                    // Unlike steps 1 and 3, the step 2 frame is cleared when it stops.
                    nonNullSvga.clearsAfterStop = true
                    // Another user's step 2 plays once and continues to step 3 from its finish
                    // callback. An own step 2 is set to loops -1 and becomes the held step 2
                    // message.
                    if (notMyAllRoomMsg(msg)) {
                        log("playAnimStep2: ${msg?.userId} 4")
                        nonNullSvga.loops = 1
                    } else {
                        nonNullSvga.loops = -1
                        currentMsgStep2 = msg
                        log("playAnimStep2: ${msg?.userId} 5")
                        // Starts the next queued message alongside the own looping step 2, but
                        // only if no step 3 banner is running. A running banner calls playNextAnim
                        // itself when it ends.
                        if (currentMsgStep3 == null) {
                            log("playAnimStep2: ${msg?.userId} 6")
                            playNextAnim()
                        }
                    }
                    nonNullSvga.callback = object : SvgaFinishCallback() {
                        override fun onFinished() {
                            nonNullSvga.callback = null
                            if (notMyAllRoomMsg(msg)) {
                                log("playAnimStep2: ${msg?.userId} 7")
                                playAnimStep3(msg)
                            }
                        }
                    }
                    nonNullSvga.t()
                    svgaImageViewStep1?.h()
                    svgaImageViewStep1?.visibility = View.GONE
                }
            }

            override fun onError() {

            }
        })
    }


    /**
     * Ordinary banner: takes the step 3 lock, renders the sender text and avatar into the SVGA,
     * and sends 1 under code 40120361 while visible.
     */
    private fun playAnimStep3(msg: AllRoomMsg?) {
        log("playAnimStep3: ${msg?.userId} 1")
        currentMsgStep3 = msg
        val parser = SVGAParser(presenter.context)
        parser.o("svga/all_room_msg_step3.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageViewStep3?.let { nonNullSvga ->
                    mainScope.launch {
                        val dynamicEntity = buildDynamicText(msg)
                        nonNullSvga.setImageDrawable(SVGADrawable(videoItem, dynamicEntity))
                        nonNullSvga.clearsAfterStop = false
                        nonNullSvga.loops = 1
                        animContainer?.visibility = View.VISIBLE
                        nonNullSvga.visibility = View.VISIBLE
                        MessageProxy.sendMessage(40120361, 1)
                        nonNullSvga.callback = object : SvgaFinishCallback() {
                            override fun onFinished() {
                                nonNullSvga.callback = null
                                log("playAnimStep3: ${msg?.userId} 2")
                                // Keeps the finished banner on screen for 3 s, then fades
                                // everything out.
                                mainScope.launch {
                                    delay(3000)
                                    if (!destroyed) {
                                        animateToDisappear()
                                    }
                                }

                            }
                        }
                        nonNullSvga.t()
                        // The text appears 1 s after the animation is started, and switches to
                        // marquee scrolling 1 s later. This suspension also delays the cleanup
                        // below by about 2 s.
                        withContext(Dispatchers.Main) {
                            delay(1000)
                            if (destroyed) return@withContext
                            tvContent?.ellipsize = TextUtils.TruncateAt.END
                            tvContent?.visibility = View.VISIBLE
                            delay(1000)
                            if (!destroyed) {
                                tvContent?.ellipsize = TextUtils.TruncateAt.MARQUEE
                            }
                        }
                        // Same cleanup as the two-avatar variant. Without DaodaoManager, step 2 is
                        // dropped; with it, only an own message at the queue head is started
                        // early.
                        svgaImageViewStep1?.visibility = View.GONE
                        if (!DaodaoManager.isEnabled()) {
                            currentMsgStep2 = null
                            svgaImageViewStep2?.visibility = View.GONE
                        } else {
                            // 道道模式下，若队首是自己发送的消息，则取出并播放第一段动画
                            val firstAllRoomMsg = step1AnimQueue.peekFirst()
                            if (!notMyAllRoomMsg(firstAllRoomMsg)) {
                                step1AnimQueue.poll()
                                playAnimStep1(firstAllRoomMsg)
                            }
                        }
                    }
                }
            }

            override fun onError() {

            }
        })
    }

    /**
     * Called whenever a step 3 banner ends or an own step 2 begins. The step 1 queue has priority
     * over the step 3 queue, and an empty pair releases the step 1 and step 3 locks.
     */
    private fun playNextAnim() {
        log("playNextAnim: 1")
        if (!step1AnimQueue.isEmpty()) {
            val msg = step1AnimQueue.poll()
            // Only messages for the room currently open replay steps 1 and 2. A message from
            // another room goes straight to the step 3 banner.
            if (msg.roomId == ChatRoomManager2.getCurrentRoomOrEmpty().roomId.toInt()) {
                log("playNextAnim: 2")
                playAnimStep1(msg)
            } else {
                log("playNextAnim: 3")
                playAnimStep3(msg)
            }
        } else if (!step3AnimQueue.isEmpty()) {
            val msg = step3AnimQueue.poll()
            log("playNextAnim: 4")
            playAnimStep3(msg)
        } else {
            log("playNextAnim: queue is empty")
            currentMsgStep3 = null
            currentMsgStep1 = null
        }
    }

    /**
     * Waits 1 s, then fades the step 3 SVGA and both captions to alpha 0 together over 1 s. Only
     * views that exist are animated.
     */
    private fun animateToDisappear() {
        log("animateToDisappear: 1")
        val animatorList = ArrayList<Animator>()
        svgaImageViewStep3?.let {
            animatorList.add(ObjectAnimator.ofFloat(it, "alpha", 1f, 0f))
        }
        tvContent?.let {
            animatorList.add(ObjectAnimator.ofFloat(it, "alpha", 1f, 0f))
        }
        tvContent1?.let {
            animatorList.add(ObjectAnimator.ofFloat(it, "alpha", 1f, 0f))
        }
        val animatorSetAllOut = AnimatorSet()
        animatorSetAllOut.duration = 1000
        animatorSetAllOut.addListener(object : SimpleAnimatorListener() {
            // Resets visibility and alpha for reuse and sends 0 under code 40120361. It releases
            // step 3 before calling playNextAnim so the next message can take the lock.
            override fun onAnimationEnd(animation: Animator) {
                MessageProxy.sendMessage(40120361, 0)
                tvContent?.visibility = View.GONE
                tvContent1?.visibility = View.GONE
                if (!DaodaoManager.isEnabled()) {
                    animContainer?.visibility = View.GONE
                }
                svgaImageViewStep3?.visibility = View.GONE
                svgaImageViewStep3?.alpha = 1f
                tvContent?.alpha = 1f
                tvContent1?.alpha = 1f
                log("animateToDisappear: 2")
                currentMsgStep3 = null
                playNextAnim()
            }
        })
        animatorSetAllOut.startDelay = 1000
        animatorSetAllOut.playTogether(animatorList)
        animatorSetAllOut.start()
    }

    /**
     * Logs at error level under the same tag as log, which logs at info level.
     */
    private fun loge(msg: String) {
        Log.e("alu-msg-anim", msg)
    }

    fun log(msg: String) {
        Log.i("alu-msg-anim", msg)
    }
}
