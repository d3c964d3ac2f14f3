/*
 * Binds each Room in the hot room list to a row: avatar by room id, name, total head count, a
 * rookie label, a tag and a type icon. convert runs the binders in a fixed order for every row.
 * The label and icon binders set visibility in every branch or hide their views first, because
 * rows are recycled and would otherwise keep the previous room's state.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.AppState;

import common.config2.GradeLevelConfig;
import common.server.config.keys.ConfigKey;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

/**
 * 热门房间列表
 */

public class HotRoomRecyclerAdapter extends BaseQuickAdapter<Room, BaseViewHolder> {

    /**
     * When null, the rookie label stays hidden.
     */
    private GradeLevelConfig rookieChecker;
    private Context context;

    private void bindSubtitle(BaseViewHolder helper, Room room) {
    }

    private void bindBadge(BaseViewHolder helper, Room room) {
    }

    private void setAvatar(BaseViewHolder helper, Room room) {
        WebImageProxyView iv = helper.getView(R.id.item_hot_room_avatar);

        // Rounds the avatar with a 2 dp radius using RoundMethod.BITMAP_ONLY.
        RoundParams params = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppState.getApplication(), 2.0F));
        iv.setRoundParams(params);

        WebImageFacade.getEmptyDisplayCompanion().displayRoom((int) room.getId(), iv);

    }

    private void setName(BaseViewHolder helper, Room room) {
        // The context comes from the row view each time, so the adapter needs none when it is
        // built.
        context = helper.itemView.getContext();
        String name = room.getName();
        // Rooms with an empty name show their id through a format string; otherwise the trimmed
        // name is shown with emoji converted at small size.
        if (TextUtils.isEmpty(name)) {
            helper.setText(R.id.item_hot_room_name, context.getString(R.string.chat_room_info_room_id_format, String.valueOf(room.getId())));
        } else {
            helper.setText(R.id.item_hot_room_name, ParseIOSEmoji.getContainFaceString(context, name.trim(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    private void setPeopleCount(BaseViewHolder helper, Room room) {
        int numMale = room.getNumMale();
        int numFemale = room.getNumFemale();
        // Only the total is shown, e.g. 3 men and 4 women give 7.
        int numTotal = numMale + numFemale;
        helper.setText(R.id.item_hot_room_people_count, String.valueOf(numTotal));
    }

    private void setRookieVisibility(BaseViewHolder helper, Room room) {
        TextView rookie = helper.getView(R.id.item_hot_room_rookie);
        // The label needs owner online minutes other than -1, a rookieChecker and room icon 0; it
        // then shows when the level for those minutes is below the ROOKIE_LEVEL config, with 5 as
        // the fallback, so with the fallback level 3 shows it and level 5 hides it.
        if (room.getOwnerOnlineMinutes() != -1 && rookieChecker != null) {
            if (room.getRoomIcon() == 0) {
                rookie.setVisibility((rookieChecker.getLevelNumberByMinutes(room.getOwnerOnlineMinutes()) < ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, 5)) ? View.VISIBLE : View.GONE);
            } else {
                rookie.setVisibility(View.GONE);
            }
        } else {
            rookie.setVisibility(View.GONE);
        }
    }

    private void setTag(BaseViewHolder helper, Room room) {
        TextView tagTv = helper.getView(R.id.item_hot_room_tag);
        // Icon values 1, 2, 3 and 5 pick a tag text, and any other value hides it. Since the
        // rookie label needs icon 0, a row never shows both.
        if (room.getRoomIcon() == 1) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(R.string.chat_room_tag_official);
        } else if (room.getRoomIcon() == 2) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(R.string.chat_room_tag_recommend);
        } else if (room.getRoomIcon() == 3) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(R.string.chat_room_tag_activity);
        } else if (room.getRoomIcon() == 5) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(R.string.chat_room_tag_member);
        } else {
            tagTv.setVisibility(View.GONE);
        }
    }

    private void setIcon(BaseViewHolder helper, Room room) {
        LinearLayout iconLayout = helper.getView(R.id.item_hot_room_icon_layout);
        RecyclingImageView typeIcon = helper.getView(R.id.item_hot_room_type_icon);
        TextView flowerCount = helper.getView(R.id.item_hot_room_flower_count);
        // Both views are hidden first, and the branches below are tried in order with only the
        // first match applied.
        flowerCount.setVisibility(View.GONE);
        typeIcon.setVisibility(View.GONE);
        if (room.isFlowerRoom()) {
            int flowerGiftId = room.getGiftId();
            // A flower room with gift id 0 shows neither icon nor count.
            if (flowerGiftId != 0) {
                // Only the flower branch sets a background; the other branches clear it.
                iconLayout.setBackgroundResource(R.drawable.bg_room_list_gift);
                typeIcon.setVisibility(View.VISIBLE);
                flowerCount.setVisibility(View.VISIBLE);
                flowerCount.setText(String.valueOf(room.getPraiseGiftCount()));
                GiftImages.showFlowerImage(flowerGiftId, typeIcon);
            }
        } else if (room.isGraffiti()) {
            iconLayout.setBackground(null);
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(R.drawable.chat_room_scrawl_icon);
        } else if (room.getRoomType() == 2) {  // 陪伴房间
            iconLayout.setBackground(null);
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(R.drawable.icon_accompany_icon);
        } else if (room.getRoomType() == 1) {
            iconLayout.setBackground(null);
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(R.drawable.icon_chat_room_music_tip);
        } else if (room.hasVideoType()) {
            iconLayout.setBackground(null);
            typeIcon.setVisibility(View.VISIBLE);
            // Video types 1, 2 and 3 each pick their own image.
            if (room.getVideoType() == 1) {
                typeIcon.setImageResource(R.drawable.icon_chat_room_video);
            } else if (room.getVideoType() == 2) {
                typeIcon.setImageResource(R.drawable.icon_chat_room_video_movie);
            } else if (room.getVideoType() == 3) {
                typeIcon.setImageResource(R.drawable.icon_chat_room_video_share_screen);
            }
        }
    }

    protected HotRoomRecyclerAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Room room) {
        // Called for every row BaseQuickAdapter binds, including recycled ones, so each binder
        // overwrites what the previous room left.
        setAvatar(helper, room);
        bindSubtitle(helper, room);
        setName(helper, room);
        bindBadge(helper, room);
        setPeopleCount(helper, room);
        setRookieVisibility(helper, room);
        setTag(helper, room);
        setIcon(helper, room);
    }
}
