/*
 * Drives the profile's couple section. On construction it sets the root's top padding to the
 * status bar height, routes avatar and animation clicks to one heart-click handler, observes the
 * view model's couple LiveData and asks it to load the couple for the shown user. Each couple
 * change, and each onStart, re-renders the avatar, the flying heart and the SVGA animation from
 * four inputs: whether the shown user is the master, the partner id, isShow and isToTieTheKnot.
 * The tie-the-knot state plays an SVGA animation with both partners' rounded avatars inserted.
 * Pull-to-refresh reloads the couple, and onStop halts the heart and animation.
 */
package profile.property.cp

import android.graphics.Bitmap
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutProfileUserCoupleBinding

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import app.AppState
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade

import common.util.AnalyticsLogger

import couple.CoupleInviteUI
import couple.cphouse.CpHouseUI
import couple.cphouse2.CpHouseInfo
import couple.memo.CoupleState

import profile.base.BaseUseCase
import profile.base.ProfileViewModelFactory
import profile.base.SwipeRefreshBinder

class UserCoupleUseCase(
    binding: LayoutProfileUserCoupleBinding, viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner,
) : BaseUseCase<LayoutProfileUserCoupleBinding>(binding, viewModelStoreOwner, viewLifecycleOwner),
    SwipeRefreshBinder {

    /**
     * Obtained through ViewModelProvider on the given store owner, so other callers using the same
     * owner and class share this instance and its couple LiveData.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStoreOwner, ProfileViewModelFactory(viewModelStoreOwner)).get(
            UserCoupleViewModel::class.java
        )
    }

    private fun bindClickListeners() {
        binding.cpAvatarView.setOnClickListener { onHeartClick() }
        binding.cpSvgaView.setOnClickListener { onHeartClick() }
    }

    /**
     * The observer is registered before loadCouple is requested, and click listeners exist before
     * any data arrives.
     */
    init {
        initView()
        observeViewModel()
        refreshCouple()
    }

    private fun initView() {
        // Only the top padding changes; start, end and bottom keep their current values.
        binding.root.setPadding(
            binding.root.paddingStart, ViewHelper.getStatusBarHeight(context),
            binding.root.paddingEnd, binding.root.paddingBottom
        )
        bindClickListeners()
    }

    private fun observeViewModel() {
        viewModel.couple.observe(viewLifeCycleOwner) { updateCoupleViews() }
    }

    /** 播放 svg 动画 */
    private fun playSvgaAnim(cpInfo: CpHouseInfo) {
        // Calls hideSvga before parsing, so a visible animation view goes through the same
        // teardown as in onStop before a new one is set up.
        hideSvga()
        val cpSvgaView = binding.cpSvgaView
        SVGAParser(context)
            .o("svga/profile_cp_to_tie_the_knot.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Avatar loading runs on IO in viewModelScope, so its lifetime follows the
                    // view model rather than the view lifecycle; view changes are switched back to
                    // Main further down.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        val dynamicItem = SVGADynamicEntity()
                        val avatarLoader = WebImageFacade.getAvatarLoader()
                        // get masterBitmap
                        val masterBitmap = suspendCoroutine<Bitmap> { coroutine ->
                            val url = avatarLoader.getAvatarUri(cpInfo.userId, "xxs")
                            // suspendCoroutine waits for the prefetch callback; a null bitmap is
                            // replaced by the default failed-avatar drawable, so this always
                            // resumes with a bitmap and never hangs on a failed download.
                            FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(
                                url
                            ) { bitmap ->
                                if (bitmap != null) {
                                    coroutine.resume(bitmap)
                                } else {
                                    val fresco = AppState.getDrawable(R.drawable.default_avatar_failed).toBitmap()
                                    coroutine.resume(fresco)
                                }
                            }
                        }

                        // get partnerBitmap
                        val partnerBitmap = suspendCoroutine<Bitmap> { coroutine ->
                            val url = avatarLoader.getAvatarUri(cpInfo.partnerId, "xxs")
                            // The partner avatar is fetched only after the master avatar has
                            // resumed, and it uses the same "xxs" size and the same fallback.
                            FrescoWebImageEngine.INSTANCE
                                .prefetchImageToDiskCache(url) { bitmap ->
                                    if (bitmap != null) {
                                        coroutine.resume(bitmap)
                                    } else {
                                        val fresco = AppState.getDrawable(R.drawable.default_avatar_failed)
                                            .toBitmap()
                                        coroutine.resume(fresco)
                                    }
                                }
                        }

                        // get roundBitmap
                        val roundBitmap = FrescoHelper.getRoundedCornerBitmap(masterBitmap)
                        // The master avatar fills slot psd_3043 and the partner avatar fills
                        // psd_3022; if rounding returns null, that slot gets no dynamic image and
                        // the animation keeps its own content there.
                        roundBitmap?.let { dynamicItem.setDynamicImage(it, "psd_3043") }

                        // get roundBitmap
                        val roundParterBitmap = FrescoHelper.getRoundedCornerBitmap(partnerBitmap)
                        roundParterBitmap?.let {
                            dynamicItem.setDynamicImage(it, "psd_3022")
                        }

                        cpSvgaView.loops = 0
                        cpSvgaView.clearsAfterStop = false

                        // Visibility and the drawable are set on the main thread, and the view is
                        // made visible before playback starts.
                        withContext(Dispatchers.Main){
                            cpSvgaView.visibility = View.VISIBLE
                            cpSvgaView.setImageDrawable(
                                SVGADrawable(videoItem, dynamicItem)
                            )
                            cpSvgaView.t()
                        }
                    }
                }

                override fun onError() {
                }
            })
    }

    /**
     * The result reaches the UI only through the couple LiveData observer, which calls
     * updateCoupleViews.
     */
    private fun refreshCouple() {
        viewModel.loadCouple(viewModel.userId)
    }

    /** 隐藏 SVG 动画*/
    private fun hideSvga() {
        val cpSvgaView = binding.cpSvgaView
        // The view is changed only when it is visible and k() holds; otherwise it stays as it is.
        if (cpSvgaView.visibility == View.VISIBLE && cpSvgaView.k()) {
            cpSvgaView.x(true)
            cpSvgaView.setVisibility(View.GONE)
        }
    }

    /**
     * The master's own profile opens the invite screen when the partner id is 0, or otherwise the
     * couple house, and does nothing before a couple owned by that user has loaded. For example,
     * master 10 viewing user 20, whom CoupleState reports as the couple, opens the house with (10,
     * 20). Any other user opens the house with the loaded couple's partner, or does nothing while
     * the couple is null.
     */
    private fun onHeartClick() {
        val userId = viewModel.userId
        val masterId: Int
        val partnerId: Int
        val couple = viewModel.couple.value
        if (MasterManager.isMaster(userId)) {
            if (couple != null && couple.userId == userId) {
                if (couple.partnerId == 0) {
                    CoupleInviteUI.start(context)
                } else {
                    masterId = userId
                    partnerId = couple.partnerId
                    openCoupleHouse(masterId, partnerId)
                }
            }
        } else {
            if (CoupleState.isCoupleUserId(userId)) {
                masterId = MasterManager.getMasterId()
                partnerId = userId
                openCoupleHouse(masterId, partnerId)
            } else {
                if (couple != null) {
                    openCoupleHouse(userId, couple.partnerId)
                }
            }
        }
    }

    private fun openCoupleHouse(masterId: Int, partnerId: Int) {
        // Every house opening from this section logs trace code 6 first.
        AnalyticsLogger.logTraceTemp(6)
        CpHouseUI.startWithExtras(context, masterId, partnerId)
    }

    /**
     * With no couple loaded, the animation and heart are hidden, and the avatar appears only on
     * the master's own profile, set with partner 0.
     */
    private fun updateCoupleViews() {
        val userId = viewModel.userId
        val couple = viewModel.couple.value
        if (couple == null) {
            hideSvga()
            val cpHeartFlyView = binding.cpHeartFlyView
            cpHeartFlyView.stopFly()
            binding.cpHeartFlyView.setVisibility(View.GONE)
            if (userId == MasterManager.getMasterId()) {
                binding.cpAvatarView.visibility = View.VISIBLE
                binding.cpAvatarView.setCouple(userId, 0)
                return
            } else {
                binding.cpAvatarView.visibility = View.GONE
                return
            }
        }
        // This block runs only when the couple belongs to the shown user; a couple whose userId
        // differs skips straight to the tie-the-knot check.
        if (couple.userId == userId) {
            if (MasterManager.isMaster(userId)) {
                binding.cpAvatarView.visibility = View.VISIBLE
                if (couple.partnerId != 0) {
                    val coupleHeart = binding.cpHeartFlyView
                    coupleHeart.visibility = View.VISIBLE
                    coupleHeart.startFly()
                } else {
                    val coupleHeart = binding.cpHeartFlyView
                    coupleHeart.stopFly()
                    coupleHeart.setVisibility(View.GONE)
                }
                binding.cpAvatarView.setCouple(userId, couple.partnerId)
            } else if (couple.partnerId != 0) {
                // On another user's profile, the couple is displayed only when isShow is 1;
                // otherwise everything is hidden and the method returns before the tie-the-knot
                // check.
                if (couple.isShow == 1) {
                    binding.cpAvatarView.visibility = View.VISIBLE
                    binding.cpAvatarView.setCouple(userId, couple.partnerId)
                    val coupleHeart = binding.cpHeartFlyView
                    coupleHeart.visibility = View.VISIBLE
                    coupleHeart.startFly()
                } else {
                    val coupleHeart = binding.cpHeartFlyView
                    coupleHeart.stopFly()
                    coupleHeart.setVisibility(View.GONE)
                    binding.cpAvatarView.visibility = View.GONE
                    hideSvga()
                    return
                }
            } else {
                binding.cpAvatarView.visibility = View.GONE
                val coupleHeart = binding.cpHeartFlyView
                coupleHeart.stopFly()
                coupleHeart.setVisibility(View.GONE)
            }
        }
        // Tie-the-knot takes precedence over the heart: the heart stops and the animation plays.
        // The avatar becomes INVISIBLE rather than GONE, so it keeps its layout space.
        if (couple.isToTieTheKnot == 1) {
            val coupleHeart = binding.cpHeartFlyView
            coupleHeart.stopFly()
            coupleHeart.setVisibility(View.GONE)
            playSvgaAnim(couple)
            binding.cpAvatarView.visibility = View.INVISIBLE
            return
        }
        // Outside tie-the-knot, the master always sees the avatar, while other users see it only
        // when a partner exists; the heart starts only when the partner id is non-zero.
        hideSvga()
        if (MasterManager.isMaster(userId)) {
            binding.cpAvatarView.visibility = View.VISIBLE
        } else {
            binding.cpAvatarView.visibility = if (couple.partnerId != 0) View.VISIBLE else View.GONE
        }
        if (couple.partnerId != 0) {
            val coupleHeart = binding.cpHeartFlyView
            coupleHeart.visibility = View.VISIBLE
            coupleHeart.startFly()
        }
    }

    override fun onRefresh(refreshLayout: SwipeRefreshLayout) {
        refreshCouple()
    }

    /**
     * Re-rendering from the current LiveData value restarts the heart and animation that onStop
     * halted.
     */
    override fun onStart(owner: LifecycleOwner) {
        updateCoupleViews()
    }

    override fun onStop(owner: LifecycleOwner) {
        binding.cpHeartFlyView.stopFly()
        hideSvga()
    }

}
