/*
 * Binds the grab records of one spread-gift session into list rows, one row per grab: the avatar,
 * a name filled in later by an asynchronous user-card lookup, the grab time, five gift icon and
 * count slots, and a best-grabber badge. The SpreadGiftEntity passed to setEntity is shared state
 * that every bind reads. Its gift id decides whether rows use red-envelope styling, and its state
 * and best-user field decide the badge. setEntity must therefore be called before the list first
 * renders. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package gift.spreadgift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContextHolder;
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import gift.image.GiftImages;
import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.model.GiftItem;
import gift.spreadgift.model.GrabRecord;
import gift.spreadgift.model.SpreadGiftEntity;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Date;

public class GiftListAdapter extends BaseListAdapter<GrabRecord> {
    /**
     * The session these rows belong to. getView and isRedEnvelop dereference it without a null
     * check, so it must be set before any row is bound.
     */
    private SpreadGiftEntity entity;

    public GiftListAdapter(Context context) {
        super(context);
        // Starts with an empty list, so the adapter has items before any records arrive.
        setItems(new ArrayList<>());
    }

    public void setEntity(SpreadGiftEntity entity) {
        this.entity = entity;
    }

    /**
     * Decided on each call from the entity's gift id, so every row of one list gets the same
     * styling.
     */
    private boolean isRedEnvelop() {
        return RedEnvelopeUtil.isRedEnvelopGift(entity.getGiftId());
    }

    @Override
    public View getView(GrabRecord data, int position, View convertView, ViewGroup parent) {
        // A null record yields no view at all.
        if (data == null) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. The holder built here is stored in the tag and reused
            // whenever this view comes back as convertView.
            convertView = getLayoutInflater().inflate(R.layout.ui_chat_room_distribute_gift_list, null);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = convertView.findViewById(R.id.distribute_flower_icon_avatar);
            viewHolder.nameText = convertView.findViewById(R.id.distribute_flower_user_name);
            viewHolder.bestIcon = convertView.findViewById(R.id.distribute_flower_best_icon_);
            viewHolder.timeText = convertView.findViewById(R.id.distribute_flower_time);

            // Icon slot i and count slot i are filled from gift i of the record's list by
            // fillIcons and fillCounts.
            viewHolder.iconViews = new RecyclingImageView[5];
            viewHolder.iconViews[0] = convertView.findViewById(R.id.rose_image_view1);
            viewHolder.iconViews[1] = convertView.findViewById(R.id.rose_image_view2);
            viewHolder.iconViews[2] = convertView.findViewById(R.id.rose_image_view3);
            viewHolder.iconViews[3] = convertView.findViewById(R.id.rose_image_view4);
            viewHolder.iconViews[4] = convertView.findViewById(R.id.rose_image_view5);

            viewHolder.countViews = new TextView[5];
            viewHolder.countViews[0] = convertView.findViewById(R.id.text_item_gift_count1);
            viewHolder.countViews[1] = convertView.findViewById(R.id.text_item_gift_count2);
            viewHolder.countViews[2] = convertView.findViewById(R.id.text_item_gift_count3);
            viewHolder.countViews[3] = convertView.findViewById(R.id.text_item_gift_count4);
            viewHolder.countViews[4] = convertView.findViewById(R.id.text_item_gift_count5);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getUserId(), viewHolder.avatarView);
        // The user id is stored on the holder before the query starts, so getUserID reports the
        // user currently bound to this recycled row.
        viewHolder.userId = data.getUserId();
        // The name is hidden until onGetUserCard sets and shows it, so a recycled row does not
        // keep showing the previous user's name while the card loads.
        viewHolder.nameText.setVisibility(View.GONE);
        FriendUiHelper.queryUserCard(data.getUserId(), new UserInfoDispatcher(viewHolder), 2);
        viewHolder.timeText.setText(formatTime(data.getGrabTime()));
        fillIcons(data, viewHolder);
        fillCounts(data, viewHolder);

        // In state 3 (all gifts taken), the badge shows only on the record whose user id equals
        // getLeftGiftNum, the field that setBestUserId writes. In every other state it is hidden.
        if (entity.getCurState() == 3) {
            viewHolder.bestIcon.setVisibility(data.getUserId() == entity.getLeftGiftNum() ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.bestIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Hides all five icons first, so slots left over from a previously bound record disappear. It
     * then shows one icon per gift in list order, and red-envelope sessions use one fixed drawable
     * instead of the gift's image. A null gift list leaves every slot hidden.
     */
    private void fillIcons(GrabRecord data, ViewHolder viewHolder) {
        int i;
        for (i = 0; i < viewHolder.iconViews.length; ++i) {
            viewHolder.iconViews[i].setVisibility(View.GONE);
        }
        if (data.getGifts() != null) {
            ArrayList<GiftItem> gifts = data.getGifts();
            for (i = 0; i < gifts.size(); ++i) {
                GiftItem grabGift = gifts.get(i);
                if (isRedEnvelop()) {
                    viewHolder.iconViews[i].setImageResource(R.drawable.icon_me_task);
                } else {
                    GiftImages.showGiftImage(grabGift.getGiftId(), viewHolder.iconViews[i]);
                }
                viewHolder.iconViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same hide-then-fill scheme for counts: slot i shows gift i's count through the
     * format string, coloured for either a red envelope or a normal gift.
     */
    private void fillCounts(GrabRecord data, ViewHolder viewHolder) {
        int i;
        for (i = 0; i < viewHolder.countViews.length; ++i) {
            viewHolder.countViews[i].setVisibility(View.GONE);
        }
        if (data.getGifts() != null) {
            ArrayList<GiftItem> gifts = data.getGifts();
            for (i = 0; i < gifts.size(); ++i) {
                GiftItem grabGift = gifts.get(i);
                for (int j = 0; j < viewHolder.countViews.length; j++) {
                    String tipMessage = getString(R.string.chat_room_room_grab_flower_number_adapter);
                    viewHolder.countViews[i].setText(String.format(tipMessage, grabGift.getGiftNum()));
                    viewHolder.countViews[i].setTextColor(getResources().getColor(isRedEnvelop() ? R.color.red_envelop_has_received : cn.velmeria.lmkit.R.color.v5_font_level_1_color));
                    viewHolder.countViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * grabTime is in seconds and Date expects milliseconds, hence the factor of 1000. The product
     * is computed as a long, so for example 90 s becomes 90,000 ms. Times from today are shown as
     * HH:mm, and any other day also gets the month and day as MM-dd HH:mm.
     */
    private static String formatTime(long time) {
        Date date = new Date(time * 1000);

        String formatted;
        switch (DateUtil.getDateType(date)) {
            case TODAY:
                formatted = DateUtil.parseString(date, "HH:mm");
                break;
            default:
                formatted = DateUtil.parseString(date, "MM-dd HH:mm");
                break;
        }
        return formatted;
    }

    /**
     * The holder doubles as the user-card callback, so the lookup started in getView writes the
     * name straight into this row's nameText.
     */
    private static class ViewHolder implements UserCardCallback {
        public int userId;
        public WebImageProxyView avatarView;
        public TextView nameText;
        public TextView timeText;
        public TextView bestIcon;
        public TextView[] countViews;
        public RecyclingImageView[] iconViews;

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            FriendUiHelper.setEllipsizedName(nameText, userId, userCard, AppContextHolder.getApplication(), 200);
            nameText.setVisibility(View.VISIBLE);
        }

    }
}
