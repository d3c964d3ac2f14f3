/*
 * Shows one moment author's header row: avatar with an optional animated ring, name, gender style,
 * area with a same-city badge, online, wealth, charm and noble badges, post time, a visibility
 * icon and a more button. The constructor inflates the layout into this LinearLayout, and
 * onFinishInflate binds the child fields, so they stay null until it runs. setUserId stores the id
 * and starts an honor query. Its UserHonorCallback result, onGetUserHonor, fills the four badges.
 * Taps on the children arrive in onClick and go to the UserInfoListener given to
 * setOnClickListener.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppContextHolder;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

import setting.session.LocationReporter;

public class MomentUserInfoView extends LinearLayout implements View.OnClickListener,UserHonorCallback{

    private WebImageProxyView avatarView;
    private ImageView avatarMarkView;
    private WebImageProxyView nobleIconView;
    private TextView userNameView;
    private TextView genderAgeView;
    private TextView areaView;
    private ImageView charmView;
    private ImageView sameCityView;
    private ImageView onlineView;
    private ImageView wealthView;
    private TextView commitTimeView;
    /**
     * Holds the last type accepted by setPowerIcon for the master, or stored by setPowerType;
     * onClick forwards power taps only when it is 3 or 4.
     */
    private int powerType;
    private ImageView powerView;
    private ImageView moreView;
    /**
     * Animated ring around the avatar, shown only while inRoom is true; refreshAvatarAnimation and
     * stopAvatarAnimation use it without a null check.
     */
    SVGAImageView outsideAvatarView;
    private boolean inRoom;
    private UserInfoListener listener;
    /**
     * Set by setUserId. setPowerIcon checks it with MasterManager, so setUserId should run before
     * setPowerIcon.
     */
    private int userId;

    public MomentUserInfoView(Context context) {
        this(context, null);
    }

    public MomentUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and
        // onFinishInflate can find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_moment_user_info,this,true);
        setOrientation(HORIZONTAL);
    }
    private void playAvatarAnimation(SVGAImageView discAnimation, Context context) {
        // When k() returns true, x(true) is called on the view before a new parse starts.
        if (discAnimation.k()) {
            discAnimation.x(true);
        }
        SVGAParser svgaParser = new SVGAParser(context);
        // The asset is parsed asynchronously. onComplete hands the result to the view and starts
        // it with t(), while onError leaves the view as it was.
        svgaParser.o("svga/meet_card_avatar_in_room.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                discAnimation.setVideoItem(svgaVideoItem);
                // A loop count of 0 makes SVGAPlayer repeat without end, so it plays until
                // stopAvatarAnimation; clearsAfterStop false keeps the last frame drawn.
                discAnimation.setLoops(0);
                discAnimation.setClearsAfterStop(false);
                discAnimation.t();
            }

            @Override
            public void onError() {

            }
        });

    }

    private void updateCharm(long charm, int gender){
        if (charmView != null){
            FriendUiHelper.loadAvatar(charmView, charm, gender);
            // Visibility follows whether the helper set a drawable, so a value with no matching
            // icon hides the view instead of leaving a gap; updateOnline and updateWealth use the
            // same pattern.
            charmView.setVisibility(charmView.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void updateNoble(int noble){
        if (nobleIconView != null) {
            FriendUiHelper.loadBadge(nobleIconView, noble);
        }

    }

    private void updateOnline(int min) {
        if (onlineView != null){
            FriendUiHelper.setBadgeIcon(onlineView, min);
            onlineView.setVisibility(onlineView.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void updateWealth(long wealth) {
        if (wealthView != null){
            FriendUiHelper.loadLevelIcon(wealthView, wealth);
            wealthView.setVisibility(wealthView.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called by setInRoom after the flag is stored; when not in a room it only hides the ring, and
     * x(true) is left to stopAvatarAnimation.
     */
    public void refreshAvatarAnimation() {
        if (inRoom) {
            outsideAvatarView.setVisibility(View.VISIBLE);
            playAvatarAnimation(outsideAvatarView, outsideAvatarView.getContext());
        } else {
            outsideAvatarView.setVisibility(View.GONE);
        }
    }

    public void stopAvatarAnimation() {
        outsideAvatarView.x(true);
    }

    public void loadAvatar(int userID){
        // Loads the avatar for the given id at the "xxs" size key; the stored userId is not
        // changed.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userID,avatarView,"xxs");
    }
    public void setAvatarMarkVisible(boolean visible) {
        if (avatarMarkView != null) {
            avatarMarkView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public int getUserID(){
        return userId;
    }
    public void setCommitTime(String time){
        // A null or empty time leaves whatever text the view already shows.
        if (commitTimeView != null&&!TextUtils.isEmpty(time)){
            commitTimeView.setText(time);
        }
    }
    public void setGenderAndAge(int age,int gender){
        // Gender 1 gets the male colour and icon; any other value gets the female ones.
        genderAgeView.setVisibility(VISIBLE);
        if (gender == 1){
            genderAgeView.setTextColor(AppContextHolder.getApplication().getResources().getColor(R.color.dynamic_male));
            genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_gender_male,0,0,0);
        }else {
            genderAgeView.setTextColor(AppContextHolder.getApplication().getResources().getColor(R.color.dynamic_female));
            genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_gender_female,0,0,0);
        }
    }

    public void setArea(String area){
        // An empty or null area hides the view. updateSameCity reads this visibility, so call
        // setArea first.
        if (TextUtils.isEmpty(area)){
            areaView.setVisibility(GONE);
        }else {
            areaView.setText(area);
            areaView.setVisibility(VISIBLE);
        }
    }
    public void setPowerIcon(int type){
        if (powerView==null){
            return;
        }
        // For a non-master id the icon is hidden and powerType keeps its previous value, so
        // onClick still filters by the last accepted type.
        if (!MasterManager.isMaster(userId)) {
            powerView.setVisibility(GONE);
            return;
        }
        powerType = type;
        // Types 1 to 4 each show their own icon. For example, type 3 shows the part icon and lets
        // the icon's tap reach onPowerClick.
        switch (type){
            case 2:
                powerView.setVisibility(VISIBLE);
                powerView.setImageResource(R.drawable.moment_power_private_icon);
                break;
            case 3:
                powerView.setVisibility(VISIBLE);
                powerView.setImageResource(R.drawable.moment_power_part_icon);
                break;
            case 1:
                powerView.setVisibility(VISIBLE);
                powerView.setImageResource(R.drawable.moment_power_only_friend_icon);
                break;
            case 4:
                powerView.setVisibility(VISIBLE);
                powerView.setImageResource(R.drawable.moment_power_mask_icon);
                break;
            default:
                // Any other type, such as 0, hides the icon and clears its image.
                powerView.setVisibility(View.GONE);
                powerView.setImageBitmap(null);
                break;
        }
    }
    public void updateSameCity(int same){
        // The badge needs a visible area. With location available, it shows exactly when same is
        // 1. Without it, the badge is hidden, and when same is 1 the area is hidden too. Example:
        // visible area, no location, same 1 leaves both views gone.
        if (areaView.getVisibility() == View.VISIBLE) {
            if (LocationReporter.isAvailable()) {
                if (same == 1) {
                    sameCityView.setVisibility(VISIBLE);
                } else {
                    sameCityView.setVisibility(GONE);
                }
            } else {
                sameCityView.setVisibility(GONE);
                if (same == 1) {
                    areaView.setVisibility(GONE);
                }
            }
        } else {
            sameCityView.setVisibility(GONE);
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // The view, wrapped in a UserInfoDispatcher, is the callback for the honor query;
        // onGetUserHonor applies the result.
        FriendUiHelper.queryUserHonor(userId,new UserInfoDispatcher(this),false);
    }

    @Override
    public void onClick(View v) {
        // The avatar and its mark share one action. Both more ids report moreView as the anchor,
        // even when the surrounding layout was tapped.
        switch (v.getId()){
            case R.id.moment_avatar:
            case R.id.moment_avatar_mark:
                if (listener!=null){
                    listener.onAvatarClick();
                }
                break;
            case R.id.moment_more:
            case R.id.moment_more_layout:
                if (listener!=null){
                    listener.onMoreClick(moreView);
                }
                break;
            case R.id.ll_user_info:
                if (listener!=null){
                    listener.onNameClick();
                }
                break;
            case R.id.moment_power:
                // only the "part" and "mask" power types react to a click
                if (powerType==3||powerType==4){
                    if (listener!=null){
                        listener.onPowerClick();
                    }
                }
                break;
        }
    }

    /**
     * Runs after inflation from XML. The three badges start hidden until honor data sets their
     * visibility, and each tappable child routes to onClick.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView= findViewById(R.id.moment_avatar);
        avatarMarkView= findViewById(R.id.moment_avatar_mark);
        userNameView= findViewById(R.id.moment_user_name);
        nobleIconView = findViewById(R.id.nobleIcon);
        genderAgeView= findViewById(R.id.moment_gender_and_age);
        charmView = findViewById(R.id.moment_charm);
        areaView= findViewById(R.id.moment_area);
        sameCityView = findViewById(R.id.moment_same_city);
        onlineView = findViewById(R.id.moment_online);
        wealthView = findViewById(R.id.moment_wealth);
        commitTimeView= findViewById(R.id.moment_commit_dt);
        powerView= findViewById(R.id.moment_power);
        moreView = findViewById(R.id.moment_more);
        outsideAvatarView = findViewById(R.id.moment_avatar_outside);
        charmView.setVisibility(View.GONE);
        onlineView.setVisibility(View.GONE);
        wealthView.setVisibility(View.GONE);
        avatarView.setOnClickListener(this);
        avatarMarkView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        powerView.setOnClickListener(this);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
        findViewById(R.id.moment_more_layout).setOnClickListener(this);
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        updateOnline(honor.getOnlineMinutes());
        updateWealth(honor.getWealth());
        updateCharm(honor.getCharm(), honor.getGender());
        updateNoble(honor.getNoble());
    }

    public void setUserName(CharSequence userName) {
        if (userNameView!=null&&userName!=null){
            // The name goes through ParseIOSEmoji with the SMALL type before display; a null name
            // leaves the existing text.
            CharSequence nameDisplay = ParseIOSEmoji.getContainFaceString(getContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
            userNameView.setText(nameDisplay);
        }
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
        refreshAvatarAnimation();
    }

    public void setMoreBtnVisible(boolean visible){
        // Toggles the container around the more icon, which also takes clicks.
        findViewById(R.id.moment_more_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Overloads setOnClickListener by parameter type, so View.setOnClickListener is untouched;
     * with a null listener, taps do nothing.
     */
    public void setOnClickListener(UserInfoListener listener) {
        this.listener = listener;
    }

    public void setPowerType(int powerType){
        // Changes only the filter used by onClick; the icon shown by setPowerIcon stays as it is.
        this.powerType = powerType;
    }

    /**
     * Called from onClick. onMoreClick gets moreView as its anchor, and onPowerClick fires only
     * for power types 3 and 4.
     */
    public interface UserInfoListener{
        void onAvatarClick();
        void onMoreClick(View view);
        void onPowerClick();
        void onNameClick();
    }
}
