/*
 * Lists users found by a label search. Each row shows the user's avatar, nickname and the searched
 * label in that label's colour. Gender and age, area and signature are filled in later from a user
 * card queried for every row. setLabelStyle must be called before rows are bound, because bindItem
 * reads the label's name and colour. Each ViewHolder is the UserCardCallback for its row: it
 * reports the id it last bound through getUserID, and fills its views in onGetUserCard.
 */
package renlalia.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContextHolder;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import profile.label.model.Label;

import renlalia.model.RenlaliaUser;

public class RenlaliaSearchLabelAdapter extends BaseListAdapter<RenlaliaUser> {
    private Label labelStyle;

    public RenlaliaSearchLabelAdapter(Context context) {
        super(context);
    }

    private void bindItem(RenlaliaUser renlaliaUser, ViewHolder viewHolder) {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(renlaliaUser.getUserId(), viewHolder.avatarView);

        // labelStyle is null until setLabelStyle runs, and binding a row before that throws here.
        viewHolder.labelView.setText(labelStyle.getName());
        viewHolder.labelView.setTextColor(labelStyle.getColorValue());


        // The cast requires the label view's background in item_renlalia_search_label to be a
        // GradientDrawable. Its 0.5 dp stroke takes the label colour.
        GradientDrawable drawable =(GradientDrawable)viewHolder.labelView.getBackground();
        drawable.setStroke(ViewHelper.dp2px(getContext(), 0.5f), labelStyle.getColorValue());

        String name = FriendManager.getDisplayName(renlaliaUser.getUserId());
        // When no display name is known, the numeric user id is shown instead.
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(renlaliaUser.getUserId());
        }
        SpannableStringBuilder nickname = ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(viewHolder.nicknameView, nickname, 150);
    }

    @Override
    public View getView(RenlaliaUser renlaliaUser, int i, View view, ViewGroup viewGroup) {
        RenlaliaSearchLabelAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_renlalia_search_label, null);
            viewHolder = new RenlaliaSearchLabelAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RenlaliaSearchLabelAdapter.ViewHolder) view.getTag();
        }

        // The card-driven views are hidden on every bind, so a recycled row shows none of the
        // previous user's card data until the new card arrives.
        viewHolder.resetViews();
        // The avatar, label and name are rebound only when the holder last showed a different
        // user, so redrawing the same user skips reloading them.
        if (viewHolder.userId != renlaliaUser.getUserId()) {
            bindItem(renlaliaUser, viewHolder);
        }

        // Recorded after binding; getUserID returns it so the card callback is tied to this row's
        // current user.
        viewHolder.userId = renlaliaUser.getUserId();
        // The card is queried on every getView, including when the same user is redrawn.
        FriendUiHelper.queryUserCard(renlaliaUser.getUserId(), new UserInfoDispatcher(viewHolder), 2);
        return view;
    }

    public void setLabelStyle(Label labelStyle) {
        this.labelStyle = labelStyle;
    }

    public static class ViewHolder implements UserCardCallback {
        public WebImageProxyView avatarView;
        public TextView nicknameView;
        public TextView sexAgeView;
        public TextView signatureView;
        public TextView locationView;
        public TextView labelView;

        public int userId;


        /**
         * Unlike bindItem, the nickname here has no fallback to the user id. An empty area hides
         * the location, while an empty signature leaves its view INVISIBLE so it still takes up
         * space. sexAgeView is read from the field rather than the parameter; onGetUserCard passes
         * this, so both are the same view.
         */
        private void bindUserCard(ViewHolder viewHolder, UserCard userCard) {
            Application application = AppContextHolder.getApplication();

            String name = FriendManager.getDisplayName(userCard.getUserId());
            SpannableStringBuilder nickname = ParseIOSEmoji.getContainFaceString(application, name, ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(viewHolder.nicknameView, nickname, 150);

            FriendUiHelper.setFriendGender(viewHolder.sexAgeView, userCard.getGenderType(), userCard.getBirthday());
            sexAgeView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(userCard.getArea())) {
                viewHolder.locationView.setVisibility(View.GONE);
            } else {
                viewHolder.locationView.setVisibility(View.VISIBLE);
                viewHolder.locationView.setText(userCard.getArea());
            }

            SpannableStringBuilder signature = ParseIOSEmoji.getContainFaceString(application, userCard.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
            if (TextUtils.isEmpty(signature)) {
                viewHolder.signatureView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.signatureView.setVisibility(View.VISIBLE);
                ViewHelper.setEllipsize(viewHolder.signatureView, signature, 226.7f);
            }
        }

        public ViewHolder(View view) {
            avatarView = view.findViewById(R.id.query_avatar);
            nicknameView = view.findViewById(R.id.query_nickname);
            sexAgeView = view.findViewById(R.id.query_sex_and_age);
            signatureView = view.findViewById(R.id.query_signature);
            locationView = view.findViewById(R.id.query_location);
            labelView = view.findViewById(R.id.query_label);
        }

        public void resetViews() {
            // GONE for all three; bindUserCard turns each one back on only when the card has data
            // for it.
            sexAgeView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            signatureView.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            // The id set by the most recent getView for this row.
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            bindUserCard(this, userCard);
        }
    }
}
