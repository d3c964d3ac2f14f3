/*
 * Shows a week's gift ranking, with one row per gift. Each row gives the sender's avatar, name and
 * gender-age line, the gift picture, a special background for the first three positions, and the
 * sending date. Pet users take their name and avatar from PetResManager. For other users the name
 * is hidden first, the holder records the user id, and the holder goes to
 * FriendUiHelper.queryUserCard wrapped in a UserInfoDispatcher; onGetUserCard fills in and shows
 * the name when called with a card. Tapping the avatar opens a chat for pets and the friend home
 * page otherwise.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import gift.image.GiftImages;
import gift.model.GiftItem2;

import image.view.WebImageProxyView;

import java.util.Date;
import java.util.List;

public class WeekRankAdapter extends RecyclerView.Adapter<WeekRankAdapter.WeekRankViewHolder> {
    /**
     * The caller's list, held by reference; an item's index here decides its row background.
     */
    private List<GiftItem2> gifts;
    private Context context;

    public WeekRankAdapter(Context context, List<GiftItem2> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(@NonNull final WeekRankViewHolder holder, int position) {
        final GiftItem2 item = gifts.get(position);
        if (MessageHelper.isPetUser(item.getUserId())) {
            PetResManager.showPetName(item.getUserId(), holder.nameView, holder.avatar);
            holder.genderAgeView.setVisibility(View.GONE);
        } else {
            // Name and gender-age stay hidden until a user card arrives, so a recycled row does
            // not show the previous user's details in the meantime.
            holder.hideNameAndAge();
            // getUserID reports this value and onGetUserCard uses it to build the name, so it is
            // set before the query starts.
            holder.userId = item.getUserId();
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(), holder.avatar);

            FriendUiHelper.queryUserCard(item.getUserId(), new UserInfoDispatcher(holder), 2);
        }

        // A new listener is attached on every bind, so it always reads this row's item.
        holder.avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (MessageHelper.isPetUser(item.getUserId())) {
                    ChatActions.openChat(context, item.getUserId(), -1, 1003);
                } else {
                    FriendHomeUI.openFriendHomeFrom(context, item.getUserId(),
                            0, 2, context.getClass().getSimpleName());
                }

            }
        });

        GiftImages.showFlowerImageWithOptions(item.getGiftId(), holder.pictureView, GiftImages.getFlowerOptionsFor(item.getGiftId()));

        // Only positions 0 to 2 set a background; other rows have it cleared.
        switch (position) {
            case 0:
                holder.bgIcon.setImageResource(R.drawable.renlalia_rank_bg_1);
                break;
            case 1:
                holder.bgIcon.setImageResource(R.drawable.renlalia_rank_bg_2);
                break;
            case 2:
                holder.bgIcon.setImageResource(R.drawable.renlalia_rank_bg_3);
                break;
            default:
                // Clearing matters for recycled rows that once showed a top-three background.
                holder.bgIcon.setImageDrawable(null);
                break;
        }
        // Only the last row hides emptyView.
        if (position == getItemCount() - 1) {
            holder.emptyView.setVisibility(View.GONE);
        }
        // The send time is multiplied into milliseconds in long arithmetic, for example
        // 1,700,000,000 seconds becomes 1,700,000,000,000 ms, which would overflow an int.
        Date date = new Date(item.getSendTime() * 1000L);
        // The pattern prints year.month.day without zero padding, followed by fixed text.
        holder.timeView.setText(DateUtil.parseString(date, "yyyy.M.d赠送"));
    }

    @NonNull
    @Override
    public WeekRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gift_week_rank, parent, false);
        return new WeekRankViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public static class WeekRankViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {

        ImageView bgIcon;
        WebImageProxyView avatar;
        RecyclingImageView pictureView;
        /**
         * Set in onBindViewHolder only for non-pet users; read by getUserID and onGetUserCard.
         */
        int userId;
        TextView nameView;
        TextView genderAgeView;
        TextView timeView;
        View emptyView;

        public WeekRankViewHolder(@NonNull View view) {
            super(view);
            bgIcon = view.findViewById(R.id.gift_user_bg_icon);
            avatar = view.findViewById(R.id.gift_user_avatar_icon);
            pictureView = view.findViewById(R.id.gift_weekrank_picture);
            nameView = view.findViewById(R.id.gift_weekrank_name);
            genderAgeView = view.findViewById(R.id.gift_weekrank_gender_and_age);
            timeView = view.findViewById(R.id.gift_weekrank_time);
            emptyView = view.findViewById(R.id.gift_week_rank_empty_view);
        }

        public void hideNameAndAge() {
            nameView.setVisibility(View.GONE);
            genderAgeView.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        /**
         * Builds the display name through FriendUiHelper with emoji turned into small images, sets
         * the gender-age text from the card, then shows both views that hideNameAndAge hid.
         */
        @Override
        public void onGetUserCard(UserCard card) {
            CharSequence name = ParseIOSEmoji.getContainFaceString(AppContextHolder.getApplication(), FriendUiHelper.getNameString(userId, card), ParseIOSEmoji.EmojiType.SMALL);
            nameView.setText(name);

            FriendUiHelper.setFriendGender(genderAgeView, card.getGenderType(), card.getBirthday());
            nameView.setVisibility(View.VISIBLE);
            genderAgeView.setVisibility(View.VISIBLE);
        }
    }

}
