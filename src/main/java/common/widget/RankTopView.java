/*
 * Displays one podium slot of a ranking: order label, avatar with pendant, name, gender and age,
 * value text and badge icons. Construction first reads styled attributes into fields, then
 * inflates the layout and applies those fields to the order label and avatar, so that order of
 * steps matters. User data arrives later through the card and honor callbacks, which fill the
 * name, the gender and age line, and the online, wealth, charm and noble badges. The value title
 * and value views are exposed through getters for callers to fill.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

public class RankTopView extends RelativeLayout implements UserCardCallback, UserHonorCallback {
    private TextView orderView;
    private WebImageProxyView avatarView;
    private ImageView avatarPendantView;
    private TextView userNameView;
    private TextView valueTitleView;
    private TextView valueView;
    private ImageView charmIcon;
    private ImageView onlineIcon;
    private ImageView wealthIcon;
    private WebImageProxyView nobleView;
    private TextView genderAgeView;
    /**
     * Default order text colour, kept when the attribute is absent.
     */
    private int textColor = 0xffecab2e;
    private String orderText = "";
    private int orderTopMargin = 0;
    private int orderLeftMargin = 0;
    private int avatarSize;
    private int avatarBottomMargin;
    private Drawable pendantDrawable;

    private int userId;

    public RankTopView(Context context) {
        this(context, null);
    }

    public RankTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by raw index into the RankTopView styleable array, so each index
        // must match that array's order. The fallbacks 8, 12, 46 and 6 are used as pixel values
        // exactly as given.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RankTopView, defStyle, 0);
        orderText = ta.getString(3);
        textColor = ta.getColor(4, textColor);
        orderTopMargin = ta.getDimensionPixelSize(6, 8);
        orderLeftMargin = ta.getDimensionPixelSize(5, 12);
        avatarSize = ta.getDimensionPixelSize(2, 46);
        avatarBottomMargin = ta.getDimensionPixelSize(0, 6);
        pendantDrawable = ta.getDrawable(1);
        // Every field must be filled before this point, since the TypedArray is released here.
        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_top, this);

        orderView = findViewById(R.id.rank_top_order);
        avatarView = findViewById(R.id.rank_top_avatar);
        avatarPendantView = findViewById(R.id.rank_top_avatar_pendant);
        userNameView = findViewById(R.id.rank_top_user_name);
        genderAgeView = findViewById(R.id.gender_and_age);
        valueTitleView = findViewById(R.id.rank_top_value_title);
        valueView = findViewById(R.id.rank_top_value);
        charmIcon = findViewById(R.id.rank_top_charm);
        onlineIcon = findViewById(R.id.rank_top_online);
        wealthIcon = findViewById(R.id.rank_top_wealth);
        nobleView = findViewById(R.id.nobleIcon);
        // orderText is null when the attribute is not set, which leaves the label empty.
        orderView.setText(orderText);
        orderView.setTextColor(textColor);

        LayoutParams orderParams = (LayoutParams) orderView.getLayoutParams();
        orderParams.leftMargin = orderLeftMargin;
        orderParams.topMargin = orderTopMargin;
        orderView.setLayoutParams(orderParams);

        LayoutParams avatarParams = (LayoutParams) avatarView.getLayoutParams();
        avatarParams.bottomMargin = avatarBottomMargin;
        // Width and height both take avatarSize, which forces a square avatar.
        avatarParams.height = avatarParams.width = avatarSize;
        avatarView.setLayoutParams(avatarParams);

        // A null pendant from the attributes leaves the pendant view without an image.
        avatarPendantView.setImageDrawable(pendantDrawable);
    }

    private void setOnlineStatus(int minutes) {
        // Each of these setters skips its work if its view was not found in the inflated layout.
        if (onlineIcon != null) {
            FriendUiHelper.setBadgeIcon(onlineIcon, minutes);
            // The badge is shown only if the helper left a drawable on the icon, so an empty
            // result frees the space.
            onlineIcon.setVisibility(onlineIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void setWealth(long wealth) {
        if (wealthIcon != null) {
            FriendUiHelper.loadLevelIcon(wealthIcon, wealth);
            wealthIcon.setVisibility(wealthIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void setCharm(long charm, int gender) {
        if (charmIcon != null) {
            // The charm icon is filled by FriendUiHelper.loadAvatar from charm and gender, then
            // hidden, like the other icons, when no drawable results.
            FriendUiHelper.loadAvatar(charmIcon, charm, gender);
            charmIcon.setVisibility(charmIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void setGenderAndAge(int gender, int birthday) {
        if (genderAgeView != null) {
            FriendUiHelper.setFriendGender(genderAgeView, gender, birthday);
            // Unlike the icons, this line is made visible whatever the helper produced.
            genderAgeView.setVisibility(View.VISIBLE);
        }
    }

    private void setNoble(int noble) {
        if (nobleView != null) {
            // The noble view's visibility is not changed here; it keeps whatever it had.
            FriendUiHelper.loadBadge(nobleView, noble);
        }
    }

    private void setUserName(UserCard userCard) {
        if (userNameView != null) {
            userNameView.setVisibility(View.VISIBLE);
            FriendUiHelper.setNameText(userNameView, userCard.getUserId(), userCard, getContext());
        }
    }

    public WebImageProxyView getAvatarImageView() {
        return avatarView;
    }

    public ImageView getAvatarPendantView() {
        return avatarPendantView;
    }

    public TextView getUserNameTextView() {
        return userNameView;
    }

    public TextView getGenderAndAge() {
        return genderAgeView;
    }

    public TextView getValueTitleView() {
        return valueTitleView;
    }

    public TextView getValueView() {
        return valueView;
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Card data fills only the name and the gender and age line; honor data is handled
        // separately, so the two callbacks can arrive in either order.
        setUserName(userCard);
        setGenderAndAge(userCard.getGenderType(), userCard.getBirthday());
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // Honor data fills the four badges, and each setter decides its own visibility.
        setOnlineStatus(userHonor.getOnlineMinutes());
        setWealth(userHonor.getWealth());
        setCharm(userHonor.getCharm(), userHonor.getGender());
        setNoble(userHonor.getNoble());
    }
}
