/*
 * Binds a meet card that represents a live room into one list item. `bindData` casts the card's
 * room to `Room` and fills in the owner's avatar, name, gender and location, and the room's cover,
 * head count, praise gift, type badge and topic. It then starts the avatar SVGA and wires the
 * click handlers. The topic's tag is drawn by an off-screen `TextView` from the layout, and its
 * bitmap becomes a span at the front of the title. Card and avatar taps report an exposure and
 * then join the room; name, gender and location taps open the user page.
 */
package home.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.AppState
import app.image.WebImageFacade
import app.meet.MeetCard
import app.request.MeetRequests
import app.ui.label.LabelBackground

import chatroom.core.model.JoinRoom
import chatroom.core.model.Room
import chatroom.core.model.RoomTagModel
import chatroom.core.room.RoomJoinHelper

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

import common.util.AnalyticsLogger
import common.widget.DrawableSpan

import friend.FriendHomeUI

import gift.image.GiftImages

import image.view.CircleWebImageProxyView
import image.view.WebImageProxyView

import setting.session.LocationReporter

class MeetRoomViewHolder(itemView: View) : MeetCardViewHolder(itemView) {
    /**
     * Kept only so `onSwipeProgress` can log the bound room id.
     */
    private var meetCard: MeetCard? = null
    override fun bindData(meetCard: MeetCard) {
        Log.i("card-bindData", "MeetRoomViewHolder ${meetCard.room?.id}")
        this.meetCard = meetCard
        // A card with no room throws here, before any view is touched.
        val room = meetCard.room as Room
        bindUser(meetCard.userCard)
        loadCover(room)
        bindPeopleCount(room)
        bindPraiseGift(room)
        bindRoomType(room)
        bindTopic(room)
        playAvatarSvga(meetCard)
        bindClicks(meetCard)
    }

    /**
     * 根据明细模型创造标签图片
     */
    private fun buildRoomTagBitmap(r: RoomTagModel): Bitmap {
        // The same layout `TextView` serves as the renderer on every bind, so each property below
        // is set every time instead of relying on earlier state.
        var fakeTagView: TextView = itemView.findViewById(R.id.fakeTagView);

        // 官方标签带上图标，其他标签不带图标
        if (r.getTagType() == 1) {
            fakeTagView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_room_list_official_label,
                0,
                0,
                0
            )
        } else {
            // Clearing the drawables matters on a recycled holder, where an earlier official tag
            // would otherwise leave its icon on the view.
            fakeTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        fakeTagView.setPadding(
            ViewHelper.dp2px(6f),
            ViewHelper.dp2px(2f),
            ViewHelper.dp2px(6f),
            ViewHelper.dp2px(2f)
        );
        fakeTagView.setBackground(
            LabelBackground.createGradientDrawable(
                r.getTagType(),
                r.getTagColour(),
                14f
            )
        );
        fakeTagView.setText(r.getTagName());
        // `UNSPECIFIED` lets the view report its natural size for text, padding, icon and
        // background. This method is only reached with a non-blank tag name, so the width is
        // positive and `createBitmap` gets a valid size.
        fakeTagView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        val w = fakeTagView.getMeasuredWidth();
        val h = fakeTagView.getMeasuredHeight();
        // `layout` gives the view bounds at its measured size; without this, `draw` would paint
        // into zero bounds.
        fakeTagView.layout(0, 0, fakeTagView.getMeasuredWidth(), fakeTagView.getMeasuredHeight());
        // `ARGB_8888` keeps an alpha channel, so pixels the background does not cover stay
        // transparent.
        val temRet = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        val cs = Canvas(temRet);
        fakeTagView.draw(cs);
        cs.save();
        return temRet!!;
    }

    class CardClickListener(private val meetCard: MeetCard) : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            // The exposure is reported before joining. This listener and `AvatarClickListener`
            // send identical arguments.
            MeetRequests.INSTANCE.exposeRecommendUser(meetCard.userId, 2, meetCard.progolueId)
            RoomJoinHelper.joinRoomIfOnline(
                AppState.getTopActivity(), JoinRoom(
                    meetCard.room!!.id.toInt(),
                    53
                )
            )
        }
    }

    class AvatarClickListener(private val meetCard: MeetCard) : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            MeetRequests.INSTANCE.exposeRecommendUser(meetCard.userId, 2, meetCard.progolueId)
            RoomJoinHelper.joinRoomIfOnline(
                AppState.getTopActivity(), JoinRoom(
                    meetCard.room!!.id.toInt(),
                    53
                )
            )
        }
    }

    class SvgaLoadCallback(private val view: SVGAImageView, private val meetCard: MeetCard) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setVideoItem(videoItem)
            // The loop count and the no-clear-after-stop setting are applied before the calls that
            // follow. A locked card skips the final call.
            view.setLoops(0)
            view.setClearsAfterStop(false)
            view.t()
            if (!meetCard.isLocked) { view.w() }
        }
        /**
         * Parse failures are ignored; the avatar then shows without the animation.
         */
        override fun onError() { }
    }

    private fun bindClicks(data: MeetCard) {
        itemView.findViewById<CircleWebImageProxyView>(R.id.avatarView).setOnClickListener(AvatarClickListener(data))
        itemView.setOnClickListener(CardClickListener(data))
        val onGoUserPageListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                AnalyticsLogger.logTraceTemp(210)
                FriendHomeUI.openFromExperience(context, data, "MeetUI")
            }
        }
        itemView.findViewById<TextView>(R.id.tvUserName).setOnClickListener(onGoUserPageListener)
        itemView.findViewById<ImageView>(R.id.ivGenderAge).setOnClickListener(onGoUserPageListener)
        itemView.findViewById<TextView>(R.id.tvLocation).setOnClickListener(onGoUserPageListener)
    }

    // 头像上添加一直播中的svga动画
    private fun playAvatarSvga(data: MeetCard) {
        val avatarLivingSvga: SVGAImageView = itemView.findViewById(R.id.avatarInRoomSvga)
        val parser = SVGAParser(context) //这里初始化SVGAParser
        parser.o("svga/meet_card_avatar_in_room.svga", SvgaLoadCallback(avatarLivingSvga, data))
    }

    override fun onSwipeProgress(progress: Int) {
        // `progress` is only logged; every call makes the same call on the avatar animation view,
        // whatever the value.
        Log.i("nemo-anim", "onCardExpose ${progress} ${meetCard?.roomId}")
        val avatarLivingSvga: SVGAImageView = itemView.findViewById(R.id.avatarInRoomSvga)
        avatarLivingSvga.t()
    }

    /**
     * 绑定卡片主人的数据
     */
    private fun bindUser(user: UserCard) {
        WebImageFacade.getAvatarLoader().displayAvatarWithDefaults(user.userId, itemView.findViewById(R.id.avatarView))
        // An empty name falls back to the user id printed as text.
        itemView.findViewById<TextView>(R.id.tvUserName).text = if (user.userName.isEmpty()) "${user.userId}" else user.userName
        // Only `genderType` 1 gets the male icon; any other value, unknown ones included, gets the
        // female icon.
        if (user.genderType == 1) {
            itemView.findViewById<ImageView>(R.id.ivGenderAge).setImageResource(R.drawable.expect_card_male)
        } else {
            itemView.findViewById<ImageView>(R.id.ivGenderAge).setImageResource(R.drawable.expect_card_female)
        }

        bindLocation(user)
    }

    /**
     * 绑定地址信息
     */
    private fun bindLocation(user: UserCard) {
        // A null or empty area hides the location row, so no distance is shown either.
        if (user.area == null || user.area.isEmpty()) {
            itemView.findViewById<TextView>(R.id.tvLocation).visibility = View.GONE
        } else {
            // 显示地址
            itemView.findViewById<TextView>(R.id.tvLocation).text = user.area
            // The coordinates from `MasterManager.getMaster()` are the source point of the
            // distance; the card user's coordinates are the destination.
            var sb = MasterManager.getMaster()
            // 两边的经纬度都不是 NaN
            if (!LocationReporter.isBitSet(2)
                && !user.longitude.isNaN()
                && !user.latitude.isNaN()
                && !sb.latitude.isNaN()
                && !sb.longitude.isNaN()
            ) {
                var sourceLocation: LatLng? = LatLng(sb.latitude, sb.longitude)
                var destLocation: LatLng? = LatLng(user.latitude, user.longitude)
                // distance [1m, 999m]
                val tmpDistance = DistanceUtil.getDistance(sourceLocation, destLocation).toInt()
                // The distance is truncated to whole metres: 532.7 m shows as "area 532m" and
                // 23456 m as "area 23km", because integer division drops the remainder. A distance
                // of 0 or over 100000 leaves the bare area set above.
                if (tmpDistance in 1..999) {
                    itemView.findViewById<TextView>(R.id.tvLocation).text =
                        "${user.area} ${tmpDistance}m"
                }
                // distance [1km, 100km]
                else if (tmpDistance in 1000..100000) {
                    itemView.findViewById<TextView>(R.id.tvLocation).text =
                        "${user.area} ${tmpDistance / 1000}km"
                }
            }
            // The row is made visible again because a recycled holder may have hidden it for an
            // earlier card.
            itemView.findViewById<TextView>(R.id.tvLocation).visibility = View.VISIBLE
        }
    }

    private fun bindRoomType(room: Room) {
        itemView.findViewById<LinearLayout>(R.id.layoutRoomPeopleCount).visibility = View.VISIBLE

        // 默认是视频房
        var typeImgId: Int = R.drawable.icon_chat_room_grid_list_video
        var bg: Int = R.drawable.room_grid_list_red_gradient_bg_video
        // The checks run in order, so a graffiti room with `limitType` 0 wins over `roomType`. For
        // example, a graffiti room with `roomType` 1 still gets the scrawl badge. Rooms that match
        // nothing get the default card icon.
        if (room.isGraffiti && room.limitType == 0) {
            // 涂鸦房
            typeImgId = R.drawable.icon_chat_room_grid_list_scrawl;
            bg = R.drawable.room_grid_list_blue_gradient_bg_scrawl;
        } else if (room.roomType == 1) {
            typeImgId = R.drawable.icon_chat_room_grid_list_music;
            bg = R.drawable.room_grid_list_red_gradient_bg_music;
        } else if (room.roomType == 2) {
            typeImgId = R.drawable.icon_chat_room_grid_list_accompany;
            bg = R.drawable.room_grid_list_red_gradient_bg_accompany;
        } else if (room.hasVideoType() && room.limitType == 0) {
            // `videoType` values outside 1 to 3 keep the video defaults set at the top of the
            // method.
            when (room.videoType) {
                1 -> {
                    // 视频房保持默认
                    typeImgId =
                        R.drawable.icon_chat_room_grid_list_video
                    bg = R.drawable.room_grid_list_red_gradient_bg_video
                }

                2 -> {
                    // 电影房
                    typeImgId =
                        R.drawable.icon_chat_room_grid_list_video_movie
                    bg = R.drawable.room_grid_list_brown_gradient_bg
                }

                3 -> {
                    // 分享房
                    typeImgId =
                        R.drawable.icon_chat_room_grid_list_video_share_screen
                    bg = R.drawable.room_grid_list_red_gradient_bg_share_screen;
                }
            }
        } else {
            typeImgId = R.drawable.icon_chat_room_meet_card_default
            bg = R.drawable.room_grid_list_translucence_bg
        }
        // 更新背景图最终结果
        itemView.findViewById<LinearLayout>(R.id.layoutRoomPeopleCount).setBackgroundResource(bg);
        itemView.findViewById<ImageView>(R.id.iconRoomType).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.iconRoomType).setImageResource(typeImgId)
    }

    /**
     * 绑定房的标题信息
     */
    private fun bindTopic(room: Room) {
        val context = itemView.getContext();

        // 内容
        val tips = room.roomTagInfo.tips
        // This builder, holding the tips only, is used when the tag name is blank.
        var topicBuilder = SpannableStringBuilder(tips);

        // 有标签名时，在标题前加上标签图片
        if (!room.getRoomTagInfo().tagName.isBlank()) {
            val prefix =
                room.getRoomTagInfo().tagName + " " + tips
            // The tag name's characters act as placeholder text that the image span replaces. For
            // example, tag "Hot" and tips "Chat" give "Hot Chat", with the span over indices 0 to
            // 3 and the space left as the gap.
            topicBuilder = SpannableStringBuilder(prefix);

            val fakeTagBitmap = buildRoomTagBitmap(room.roomTagInfo);
            val tagDrawable: Drawable = BitmapDrawable(context.resources, fakeTagBitmap);
            // The same drawable is also shown in `fakeImgView`, separately from the span.
            itemView.findViewById<ImageView>(R.id.fakeImgView).setImageDrawable(tagDrawable)
            val drawableSpan = DrawableSpan(tagDrawable);
            // The span ends at the tag name's length, so the following space and the tips stay
            // plain text.
            topicBuilder.setSpan(drawableSpan, 0, room.getRoomTagInfo().tagName.length, 0x21);
        }

        // 将标题赋值给 UI 组件
        itemView.findViewById<TextView>(R.id.tvRoomTopic).text = topicBuilder
    }

    /**
     * 绑定房间封面
     */
    private fun loadCover(room: Room?) {
        if (room == null) {
            return
        }
        // The cover corners use a 16dp radius, applied to the bitmap only.
        var roundParams = RoundParams(
            false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(16f) * 1f
        );
        itemView.findViewById<WebImageProxyView>(R.id.web_card).setRoundParams(roundParams)
        var displayOption = DisplayOptions()
        displayOption.failureImageResID = R.drawable.publish_meet_bg
        displayOption.scaleType = DisplayScaleType.CENTER_CROP
        // Failed loads show `publish_meet_bg` instead of the room background.
        displayOption.blurRadius = 2;
        WebImageFacade.getRoomBackgroundLoader().displayRoomBackgroundWithSize(
            room,
            itemView.findViewById<WebImageProxyView>(R.id.web_card),
            false,
            displayOption
        );
    }

    private fun bindPeopleCount(room: Room) {
        itemView.findViewById<LinearLayout>(R.id.layoutRoomPeopleCount).visibility = View.VISIBLE
        // `onlineNum` is formatted through the `group_member_count` string resource, so the
        // wording comes from resources.
        val text = AppState.getApplication().getString(R.string.group_member_count, room.onlineNum);
        itemView.findViewById<TextView>(R.id.tvPeopleCount).text = text
    }

    private fun bindPraiseGift(room: Room) {
        // The gift row shows only for a flower room with a nonzero gift id; otherwise it is set to
        // `GONE` so a recycled holder drops the earlier gift.
        if (room.isFlowerRoom && room.giftId != 0) {
            // The count is shown with an "x" prefix, so `praiseOnceGiftCnt` 5 reads "x5".
            val giftCount = "x" + room.praiseOnceGiftCnt;
            itemView.findViewById<LinearLayout>(R.id.layoutRoomPraiseGiftCount).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGiftCount).text = giftCount
            GiftImages.showGiftImage(room.giftId, itemView.findViewById(R.id.iconGift))
        } else {
            itemView.findViewById<LinearLayout>(R.id.layoutRoomPraiseGiftCount).visibility =
                View.GONE
        }
    }
}
