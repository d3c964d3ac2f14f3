/*
 * Binds one meet card, a recommended user with optional room, prologue, moments, labels and voice
 * intro, onto a swipeable item view and wires every tap on it. The bindData override is the entry
 * point: it resets the audio and button widgets, then runs the bind helpers in a fixed order,
 * avatar, user info, location, moments, click listeners, animations, expect text, cover image and
 * remaining say-hello count. The MeetCard is the shared state: each nested click listener keeps
 * its own reference to it, and fetched moments are cached back into meetCard.items. Audio taps are
 * the only events forwarded outward, through clickListener.
 */
package home.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import common.toast.ToastUtil
import common.ui.BaseActivity
import common.util.AnalyticsLogger

import app.AppState
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade
import app.request.MeetRequests
import app.webapi.ApiResult
import app.webapi.MomentApi
import app.webapi.PrologueRepo

import app.meet.ExpectSetting
import app.meet.MeetCard

import chatroom.core.model.JoinRoom
import chatroom.core.model.Room
import chatroom.core.room.RoomJoinHelper

import friend.AccuseUI
import friend.FriendHomeUI

import home.widget.MeetMomentView
import home.widget.MeetPopupMenu

import image.view.CircleWebImageProxyView
import image.view.WebImageProxyView

import java.lang.ref.WeakReference

import meet.expect.MeetManager

import message.ChatUI

import moment.image2.MomentImageLoader
import moment.model.MomentInfo

import profile.label.LabelManager
import profile.label.model.Label
import profile.model.MomentRecord
import profile.widget.LabelLayout

import setting.session.LocationReporter

class MeetUserViewHolder(itemView: View) : MeetCardViewHolder(itemView) {
    /**
     * Receives only the voice-intro play taps; while it is null, tapping the play button does
     * nothing.
     */
    var clickListener: MeetCardAdapter.CardEventListener? = null

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(card: UserCard?,meetCard: MeetCard, itemView: View, isRebindingOfSameData: Boolean) {
        itemView.findViewById<TextView>(R.id.tvUserName).text = card!!.userName.ifEmpty { card.userId.toString() }
        bindLabels(meetCard,itemView, isRebindingOfSameData)
        bindGender(card, meetCard, itemView)

        val area = card.area
        // The location row appears only when the card has an area. A distance is appended only
        // when LocationReporter bit 2 is clear and all four coordinates, card and master user, are
        // real numbers rather than NaN.
        if (!TextUtils.isEmpty(area)) {
            itemView.findViewById<TextView>(R.id.tvLocation).text = card.area
            val user = MasterManager.getMaster()
            if (!LocationReporter.isBitSet(2)
                && !card.longitude.isNaN() && !card.latitude.isNaN() && !user.latitude.isNaN() && !user.longitude.isNaN()) {
                val location1 = LatLng(user.latitude, user.longitude)
                val location2 = LatLng(card.latitude, card.longitude)
                // DistanceUtil returns metres between the master user and the card user, truncated
                // to an Int here.
                val distance = DistanceUtil.getDistance(location1, location2).toInt()
                // Under 1000 m the metres are shown, so 350 gives "area 350m". From 1000 to 100000
                // integer division gives whole kilometres, so 1500 becomes "area 1km". A distance
                // of 0 or over 100000 leaves the bare area text set above.
                if (distance in 1..999) {
                    itemView.findViewById<TextView>(R.id.tvLocation)
                        .text = card.area + " " + distance.toString() + "m"
                } else if (distance in 1000..100000) {
                    itemView.findViewById<TextView>(R.id.tvLocation)
                        .text = card.area + " " + (distance / 1000).toString() + "km"
                }
            }
            // The row stays visible whenever an area exists, whether or not a distance was added.
            itemView.findViewById<TextView>(R.id.tvLocation).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tvLocation).visibility = View.GONE
        }

        // A positive voiceIntroState shows both the progress bar and the play button; zero or
        // below hides both.
        if (card.voiceIntroState > 0) {
            itemView.findViewById<ProgressBar>(R.id.progressPlayAudio).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.btnPlayAudio).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ProgressBar>(R.id.progressPlayAudio).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.btnPlayAudio).visibility = View.GONE
        }
    }

    /**
     * This runs after bindUserInfo, so it can only hide a row that bindUserInfo showed. The row is
     * removed for same-city cards (intraCity == 1) while LocationReporter reports that location is
     * unavailable.
     */
    private fun updateLocationVisibility(meetCard: MeetCard, itemView: View) {
        val tvLocation =itemView.findViewById<TextView>(R.id.tvLocation)
        if (tvLocation.visibility == View.VISIBLE) {
            if (!LocationReporter.isAvailable() && meetCard.intraCity == 1) {
                tvLocation.visibility = View.GONE
            }
        }
    }

    /**
     * An empty list or a missing container returns early without touching visibility, so the
     * container keeps whatever state the caller left it in (bindMoments has already hidden it).
     */
    private fun showMoments(list: List<MomentRecord>, displayContainer: LinearLayout?, isStranger: Boolean) {
        if (list.isEmpty()) {
            return
        }
        if (displayContainer == null) {
            return
        }
        displayContainer.visibility = View.VISIBLE
        // Old thumbnails are removed first, so rebinding a recycled view never stacks images from
        // a previous card.
        displayContainer.removeAllViews()
        // Square thumbnails are 48dp when the card carries prologue text and 68dp otherwise, each
        // with 8dp margins on both sides.
        val dp = if (isStranger) 48f else 68f
        val width = ViewHelper.dp2px(dp)
        var i = 0
        while (i < list.size) {
            // Caps the row at four thumbnails: with six records, i runs 0 to 3 and stops when i +
            // 1 reaches 5.
            if (i + 1 > 4) {
                break
            }
            val view: RelativeLayout = MeetMomentView(context)
            val params = LinearLayout.LayoutParams(width, width)
            params.marginStart = ViewHelper.dp2px(8f)
            params.marginEnd = ViewHelper.dp2px(8f)
            view.layoutParams = params
            val imageView: WebImageProxyView = view.findViewById(R.id.imageMoment)
            // Corners are rounded by 4dp on the bitmap only, before the view is added and the
            // moment picture is loaded into it.
            imageView.setRoundParams(RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(context, 4f)))
            displayContainer.addView(view)
            MomentImageLoader.displayPictureDefault(list[i].moment, imageView)
            i++
        }
    }

    private fun bindAvatar(meetCard: MeetCard, itemView: View) {
        // The avatar always loads by userId. The room overlay animation is shown only when roomId
        // is positive, and the static inner image stays hidden in both branches.
        WebImageFacade.getAvatarLoader().displayAvatarToView(meetCard.userId, itemView.findViewById<CircleWebImageProxyView>(R.id.avatarView))
        if (meetCard.roomId <= 0) {
            itemView.findViewById<ImageView>(R.id.avatarInside).visibility = View.GONE
            itemView.findViewById<SVGAImageView>(R.id.avatarInRoomSvga).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.avatarInside).visibility = View.GONE
            itemView.findViewById<SVGAImageView>(R.id.avatarInRoomSvga).visibility = View.VISIBLE
            playRoomAvatarSvga(meetCard, itemView)
        }
        // The online dot is hidden when networkType is 0 or when the user is in a room, so it
        // never overlaps the room animation.
        itemView.findViewById<ImageView>(R.id.ivOnline).visibility = if (meetCard.userCard.networkType == 0 || meetCard.roomId > 0) View.GONE else View.VISIBLE
    }

    // at most 4 records, one attachment of type 3 or 8 per moment
    private fun buildMomentList(moments: List<MomentInfo>): List<MomentRecord> {
        val mList: MutableList<MomentRecord> = ArrayList()
        for (momentInfo in moments) {
            // The cap is checked before each moment, so once four records exist the remaining
            // moments are ignored.
            if (mList.size >= 4) break
            // Only the first attachment whose type is 3 or 8 is taken from each moment. A moment
            // with no such attachment adds nothing, so five moments can yield fewer than four
            // records.
            for (i in momentInfo.attachGroup.attachments.indices) {
                val info = momentInfo.attachGroup.attachments[i]
                if (info.attachType == 3 || info.attachType == 8) {
                    val momentsRecord = MomentRecord()
                    // Each record copies the moment's owner id, attachment, commit time and type.
                    momentsRecord.onTypeChanged(momentInfo.userId)
                    momentsRecord.setMoment(info)
                    momentsRecord.setTimestamp(momentInfo.commitDT)
                    momentsRecord.type = momentInfo.type
                    mList.add(momentsRecord)
                    break
                }
            }
        }
        return mList
    }

    /**
     * Listeners are rebuilt on every bind so that each one captures the card now shown rather than
     * one from an earlier binding of this recycled view.
     */
    private fun bindClickListeners(meetCard: MeetCard, itemView: View) {
        itemView.findViewById<FrameLayout>(R.id.btnSayHello).setOnClickListener(SayHelloClickListener(meetCard,this))
        itemView.findViewById<CircleWebImageProxyView>(R.id.avatarView).setOnClickListener(AvatarClickListener(meetCard,this))
        itemView.findViewById<ImageView>(R.id.btnReport).setOnClickListener(ReportClickListener(meetCard,this))
        itemView.findViewById<LinearLayout>(R.id.layoutMoment).setOnClickListener(MomentClickListener(meetCard,this))
        // Play taps go through onPlayAudioClick, which hands them to the outer clickListener along
        // with the whole item view.
        itemView.findViewById<ImageView>(R.id.btnPlayAudio).setOnClickListener { view ->
            onPlayAudioClick(this@MeetUserViewHolder,meetCard, itemView, view)
        }

        // One single-click listener is shared by the name, gender icon and location views, and
        // each of them logs event 171 and opens the profile page.
        val onMeetUserClick: OnSingleClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                AnalyticsLogger.logTraceTemp(171)
                FriendHomeUI.openFromExperience(context, meetCard, "MeetUI")
            }
        }
        itemView.findViewById<TextView>(R.id.tvUserName).setOnClickListener(onMeetUserClick)
        itemView.findViewById<ImageView>(R.id.ivGenderAge).setOnClickListener(onMeetUserClick)
        itemView.findViewById<TextView>(R.id.tvLocation).setOnClickListener(onMeetUserClick)
    }

    /**
     * Logs one analytics event chosen by card kind, then always opens a chat. A prologue card
     * (progolueId != 0) takes priority, then a same-city card, then the recommendation order.
     */
    private class SayHelloClickListener(private val meetCard: MeetCard,private val holder: MeetUserViewHolder):OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            if (meetCard.progolueId != 0L) {
                AnalyticsLogger.logTraceTemp(187)

            }else if (meetCard.intraCity == 1) {
                // 同城
                AnalyticsLogger.logTraceTemp(173)
            } else {
                // Order values other than 1, 2 or 3 log nothing, but the chat still opens below.
                when (meetCard.order) {
                    1 -> {
                        AnalyticsLogger.logTraceTemp(188)
                    }
                    2 -> {
                        AnalyticsLogger.logTraceTemp(189)
                    }
                    3 -> {
                        AnalyticsLogger.logTraceTemp(190)
                    }
                }
            }

            // The prologue id, text and order are passed along, so the chat screen receives the
            // same context the card showed.
            ChatUI.startChatWithExperience(holder.context, meetCard.userId, meetCard.progolueId, meetCard.progolue,meetCard.order)

        }
    }

    private class AvatarClickListener(private val meetCard: MeetCard,private val holder: MeetUserViewHolder):OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            // When the user is in a room, the tap joins that room instead of opening the profile.
            // Prologue cards first report an exposure with type 2.
            if (meetCard.roomId > 0) {
                if (meetCard.progolueId != 0L) {
                    MeetRequests.INSTANCE.exposeRecommendUser(
                        meetCard.userId, 2, meetCard.progolueId
                    )
                }
                val member = Room(meetCard.roomId.toLong())
                // The join source is 57 for prologue cards and 49 for the others.
                val source = if (meetCard.progolueId != 0L) 57 else 49
                val join = JoinRoom(member, source)
                // The card user's id and name are attached to the join request, which then goes
                // through the checked join helper with the current top activity.
                join.setRelatedId(meetCard.userId)
                join.setRelatedName(meetCard.userCard.userName)
                RoomJoinHelper.joinRoomChecked(
                    AppState.getTopActivity(), join
                )
            } else {
                AnalyticsLogger.logTraceTemp(171)
                FriendHomeUI.openFromExperience(holder.context, meetCard, "MeetUI")
            }

        }
    }

    private class ReportClickListener(private val meetCard: MeetCard,private val holder: MeetUserViewHolder):OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            // view is force-unwrapped because the popup needs both its context and the anchor to
            // show at.
            MeetPopupMenu(view!!.context, { v ->
                onReportMenuClick(meetCard, holder, v)
            }).showAt(view)
        }

        private fun onReportMenuClick(meetCard: MeetCard, holder: MeetUserViewHolder, v: View?) {
            // Cards without a prologue use the plain report; prologue cards also pass the prologue
            // id and text.
            if (meetCard.progolueId == 0L) {
                AccuseUI.startAccuse(holder.context, meetCard.userId, 0)
            } else {
                AccuseUI.startAccuseWithPrologue(
                    holder.context, meetCard.userId, 0, meetCard.progolueId, meetCard.progolue
                )
            }
        }

    }

    private class MomentClickListener(private val meetCard: MeetCard,private val holder: MeetUserViewHolder):OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            AnalyticsLogger.logTraceTemp(172)
            // Prologue cards report an exposure with type 2 before the profile opens, the same
            // call the room path of the avatar listener makes.
            if (meetCard.progolueId != 0L) {
                MeetRequests.INSTANCE.exposeRecommendUser(
                    meetCard.userId, 2, meetCard.progolueId
                )
            }
            FriendHomeUI.openFromExperience(holder.context, meetCard, "MeetUI")
        }
    }


    private fun onPlayAudioClick(holder: MeetUserViewHolder, meetCard: MeetCard, itemView: View, view: View?) {
        // The third argument is the inverse of meetCard.isSent, evaluated at tap time, so the
        // listener sees the card's current sent state.
        if (holder.clickListener != null) holder.clickListener!!.onCardEvent(
            meetCard, itemView, !meetCard.isSent
        )
    }

    /**
     * The room animation asset is parsed on each bind; on a parse error the callback does nothing,
     * and the view stays visible but empty.
     */
    private fun playRoomAvatarSvga(meetCard: MeetCard, itemView: View) {
        val animView: SVGAImageView = itemView.findViewById(R.id.avatarInRoomSvga)
        val parser = SVGAParser(context)
        parser.o(
            "svga/meet_card_avatar_in_room.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    animView.setVideoItem(videoItem)
                    animView.loops = 0
                    animView.setClearsAfterStop(false)
                    animView.t()
                    // The final call on the view is skipped for locked cards; the same pattern is
                    // used for the say-hello animation below.
                    if (!meetCard.isLocked) {
                        animView.w()
                    }
                }

                override fun onError() {}
            }
        )
    }

    private fun playSayHelloSvga(meetCard: MeetCard, itemView: View) {
        // Uses the same completion steps as playRoomAvatarSvga, but on the say-hello view and with
        // its own asset.
        val mImageView: SVGAImageView = itemView.findViewById(R.id.svgaSayhello)
        val parser = SVGAParser(context)
        parser.o(
            "svga/meet_card_user_say_hello.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mImageView.setVideoItem(videoItem)
                    mImageView.loops = 0
                    mImageView.setClearsAfterStop(false)
                    mImageView.t()
                    if (!meetCard.isLocked) {
                        mImageView.w()
                    }
                }

                override fun onError() {}
            }
        )
    }

    private fun bindGender(card: UserCard?, meetCard: MeetCard, itemView: View) {
        // A genderType of 1 selects the male icon; any other value, including unknown, selects the
        // female icon.
        if (card!!.genderType == 1) {
            itemView.findViewById<ImageView>(R.id.ivGenderAge).setImageResource(R.drawable.expect_card_male)
        } else {
            itemView.findViewById<ImageView>(R.id.ivGenderAge).setImageResource(R.drawable.expect_card_female)
        }
    }

    private fun bindLabels(
        meetCard: MeetCard, itemView: View, isRebindingOfSameData: Boolean
    ) {
        // Labels are built from LabelManager by userId. An empty result hides the whole label
        // block, and its click handlers are then not set on this bind.
        val labels = LabelManager.INSTANCE.buildLabelsForUser(meetCard.userId)
        if (!labels.isEmpty()) {
            itemView.findViewById<RelativeLayout>(R.id.layoutLabel).visibility = View.VISIBLE
            itemView.findViewById<LabelLayout>(R.id.labelFlowLayout).setRoundLabels(labels)
            // Each label tap goes to onLabelClick, while a tap elsewhere on the block opens the
            // profile.
            itemView.findViewById<LabelLayout>(R.id.labelFlowLayout).setOnLabelClickListener { label ->
                onLabelClick(this@MeetUserViewHolder,
                    meetCard,  label)
            }
            itemView.findViewById<RelativeLayout>(R.id.layoutLabel).setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    FriendHomeUI.openFromExperience(context, meetCard, "MeetUI")
                }
            })
        } else {
            itemView.findViewById<RelativeLayout>(R.id.layoutLabel).visibility = View.GONE
        }
    }

    private fun onLabelClick(
        holder: MeetUserViewHolder, meetCard: MeetCard, label: Label
    ) {
        // A checked label only shows the same-label toast, through the activity's custom toast
        // when the top activity is a BaseActivity and the global toast otherwise. An unchecked
        // label opens the profile.
        if (label.isChecked) {
            val activity = AppState.getTopActivity()
            if (activity is BaseActivity) {
                activity.showCustomToast(R.string.you_are_same_label_tips)
            } else {
                ToastUtil.showToast(R.string.you_are_same_label_tips)
            }
        } else {
            FriendHomeUI.openFromExperience(holder.context, meetCard, "MeetUI")
        }
    }

    private fun bindCoverImage(meetCard: MeetCard, itemView: View) {

        // Both branches round the cover by 16dp. Non-prologue cards show the user's small avatar
        // blurred with radius 50 and centre-cropped, falling back to the meet background drawable.
        if (meetCard.progolueId == 0L) {
            val rp = RoundParams(
                false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16f) * 1.0f
            )
            itemView.findViewById<WebImageProxyView>(R.id.web_card).setRoundParams(rp)

            val options = DisplayOptions()
            options.failureImageResID = R.drawable.publish_meet_bg
            options.scaleType = DisplayScaleType.CENTER_CROP
            options.blurRadius = 50
            WebImageFacade.getAvatarLoader().displayAvatarSmall(
                meetCard.userId, itemView.findViewById<WebImageProxyView>(R.id.web_card), options
            )
        } else {
            val rp = RoundParams(
                false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16f) * 1.0f
            )
            itemView.findViewById<WebImageProxyView>(R.id.web_card).setRoundParams(rp)
            // A prologue card with background 0 shows the local expect background. Any other
            // background id is resolved through PrologueRepo to a URL and stretched with FIT_XY,
            // falling back to the same drawable on failure.
            if (meetCard.background == 0) {
                FrescoWebImageEngine.INSTANCE.presenter.displayResource(
                        R.drawable.publish_expect_bg, itemView.findViewById<WebImageProxyView>(R.id.web_card)
                )
            } else {
                val url = PrologueRepo.getPrologueUrl(meetCard.background, 1)
                val options = DisplayOptions()
                options.failureImageResID = R.drawable.publish_expect_bg
                options.scaleType = DisplayScaleType.FIT_XY
                FrescoWebImageEngine.INSTANCE.presenter.display(
                    Uri.parse(url), itemView.findViewById<WebImageProxyView>(R.id.web_card), options
                )
            }
        }
    }

    private fun clearState() {}

    override fun bindData(meetCard: MeetCard) {
        // Logs the user name on each bind for tracing.
        Log.i("card-bindData", "MeetUserViewHolder " + meetCard.userCard.userName)
        val itemView = getItemView()

        // The previous card is read from the view's tag. The flag is true when there is none or
        // when its userId differs from the new card's.
        val oldData = itemView.tag as? MeetCard
        val isRebindingOfSameData = (oldData == null)
                || (oldData.userId != meetCard.userId) // 用户id修改
        // Audio progress is reset to zero, and the play icon is picked by whether the card has a
        // prologue, before the helpers run.
        itemView.findViewById<ProgressBar>(R.id.progressPlayAudio).progress = 0
        if (meetCard.progolueId != 0L) {
            itemView.findViewById<ImageView>(R.id.btnPlayAudio).setImageResource(R.drawable.icon_meet_audio_play)
        } else {
            itemView.findViewById<ImageView>(R.id.btnPlayAudio).setImageResource(R.drawable.icon_audio_play)
        }
        // Report and say-hello buttons are made visible on every bind, since the view may be
        // reused.
        itemView.findViewById<ImageView>(R.id.btnReport).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.btnSayHello).visibility = View.VISIBLE

        clearState()

        bindAvatar(meetCard, itemView)
        bindUserInfo(meetCard.userCard,meetCard, itemView, isRebindingOfSameData)
        // updateLocationVisibility must run after bindUserInfo, because it only hides a location
        // row that is already visible.
        updateLocationVisibility(meetCard, itemView)
        bindMoments(meetCard, itemView)
        bindClickListeners(meetCard, itemView)
        playSayHelloSvga(meetCard, itemView)
        bindExpectView(meetCard, itemView)
        bindCoverImage(meetCard, itemView)
        // Refreshes the remaining say-hello count from the shared meet data, not from the card.
        updateSayHelloCount()
    }

    private fun bindExpectView(meetCard: MeetCard, itemView: View) {
        // Text and listener are set only for prologue cards; for other cards this method leaves
        // tvExpect untouched.
        if (meetCard.progolueId != 0L) {
            itemView.findViewById<AppCompatTextView>(R.id.tvExpect).text = meetCard.progolue
            itemView.findViewById<AppCompatTextView>(R.id.tvExpect).setOnClickListener(ExpectClickListener(itemView, meetCard))
        }
    }

    /**
     * Holds the item view only for its context, and opens the same chat as the say-hello button
     * after logging event 191.
     */
    private class ExpectClickListener(private val getView:View, private val meetCard: MeetCard):OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            AnalyticsLogger.logTraceTemp(191)

            ChatUI.startChatWithExperience(getView.context, meetCard.userId, meetCard.progolueId, meetCard.progolue, meetCard.order)

        }
    }

    private fun bindMoments(meetCard: MeetCard, itemView: View) {
        // The container starts hidden and is shown only by showMoments once it has at least one
        // record.
        itemView.findViewById<LinearLayout>(R.id.layoutMoment).visibility = View.GONE
        val items = meetCard.items
        // Cached records in meetCard.items are shown directly. When the list is null, the latest
        // moments are requested from MomentApi.
        if (items != null) {
            showMoments(items, itemView.findViewById(R.id.layoutMoment), !TextUtils.isEmpty(meetCard.progolue))
        } else {
            // The callback holds the container through a WeakReference so that a pending request
            // does not keep the view alive. A cleared reference reaches showMoments as null, and
            // that call returns early.
            val momentsWeakRef = WeakReference<LinearLayout>(itemView.findViewById(R.id.layoutMoment))
            MomentApi.getLatestThreeMoments(meetCard.userId,1) { result ->
                onMomentsLoaded(this@MeetUserViewHolder, meetCard, momentsWeakRef, result)
            }
        }
    }

    private fun onMomentsLoaded(
        holder: MeetUserViewHolder,
        meetCard: MeetCard,
        displayContainerRef: WeakReference<LinearLayout>,
        apiResult: ApiResult<*>
    ) {
        // A failed result leaves meetCard.items null, so the next bind of this card requests the
        // moments again.
        if (apiResult.isSuccess) {
            val moments = apiResult.result as List<MomentInfo>
            val records = holder.buildMomentList(moments)
            // The records are cached on the card before display, so later binds take the fast path
            // in bindMoments.
            meetCard.items = records
            holder.showMoments(records, displayContainerRef.get(),!TextUtils.isEmpty(meetCard.progolue))
        }
    }

    override fun onSwipeProgress(progress: Int) {
        // The say-hello view gets this call on every progress update, and the room view gets it
        // only while it is visible.
        getItemView().findViewById<SVGAImageView>(R.id.svgaSayhello).t()
        if (getItemView().findViewById<SVGAImageView>(R.id.avatarInRoomSvga).visibility == View.VISIBLE) {
            getItemView().findViewById<SVGAImageView>(R.id.avatarInRoomSvga).t()
        }
    }

    /**
     * update left say hello count
     */
    fun updateSayHelloCount() {
        // Nothing changes when the shared meet data has no value yet. The nullable lookup lets
        // layouts without the count view skip the update.
        val accountInfo: ExpectSetting? = MeetManager.currentMeetData.value
        if (accountInfo != null) {
            val textView = getItemView().findViewById<TextView?>(R.id.tvLeftSayHelloCnt)
            textView?.text = context.getString(R.string.left_say_hello_cnt, accountInfo.leftSayHelloCnt)
        }
    }
}
