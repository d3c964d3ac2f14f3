/*
 * Fills the header views for one user entry of a rank list. setRankState must be called before
 * showData and before the honor reply comes back. The state picks the unit icon or a star on the
 * count, and -1 stops onGetUserHonor from filling the honor icons. showData sizes the background
 * and avatar by index, loads the avatar and noble badge, and makes the avatar open the user's home
 * page. It then starts a user-info query. onGetUserCard fills the name, gender/age and place;
 * onGetUserHonor fills the charm, grade and wealth icons.
 */
package home.rank;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renlalia.model.RankInfo;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;

import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import renlalia.RankListFragment;

/**
 * Implements both callbacks so that one UserInfoDispatcher can deliver the card and the honor for
 * the same user.
 */
public class UserRankHolder implements UserHonorCallback, UserCardCallback {
    private TextView noDataView;
    private LinearLayout haveDataLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private ImageView unitView;
    private TextView countView;
    private TextView nameView;
    private TextView ageView;
    private TextView placeView;
    private ImageView charmView;
    private ImageView gradeView;
    private ImageView wealthView;
    private WebImageProxyView nobleView;

    private int userId;
    /**
     * Read by showData's switch: -1 gives the praise icon, -2 puts a star on the count with no
     * unit, -3 to -5 show no unit, 1 gives the charm icon and any other value gives the coin icon.
     */
    private int rankState;

    public UserRankHolder(TextView noDataView, LinearLayout haveDataLayout, ImageView headerBgView,
                          WebImageProxyView headerImage, ImageView unitView, TextView countView,
                          TextView nameView, TextView ageView, TextView placeView,
                          ImageView charmView, ImageView gradeView, ImageView wealthView, WebImageProxyView nobleView) {
        this.noDataView = noDataView;
        this.haveDataLayout = haveDataLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.unitView = unitView;
        this.countView = countView;
        this.nameView = nameView;
        this.ageView = ageView;
        this.placeView = placeView;
        this.charmView = charmView;
        this.gradeView = gradeView;
        this.wealthView = wealthView;
        this.nobleView = nobleView;
    }

    /**
     * Counts from 10000 up become one decimal with 万, for example 10000 → "1.0万"; smaller counts
     * are printed as they are.
     */
    private String formatCount(int count) {
        try {
            String text = String.valueOf(count);
            if (count >= 10000) {
                text = String.format("%.1f万", count / 10000f);
            }
            return text;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * If the layout has no tvAge, ageView is null, and onGetUserCard checks for that before using
     * it.
     */
    public static UserRankHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout haveDataLayout = view.findViewById(R.id.llDataSet);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        ImageView unitView = view.findViewById(R.id.ivUnit);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        TextView ageView = view.findViewById(R.id.tvAge);
        TextView placeView = view.findViewById(R.id.tvPlace);

        ImageView charmView = view.findViewById(R.id.ivCharm);
        ImageView gradeView = view.findViewById(R.id.ivGrade);
        ImageView wealthView = view.findViewById(R.id.ivWealth);
        WebImageProxyView nobleView = view.findViewById(R.id.ivNoble);

        return new UserRankHolder(noDataView, haveDataLayout, headerBgView, headerImage,
                unitView, countView, nameView, ageView, placeView, charmView, gradeView, wealthView, nobleView);
    }


    /**
     * Opens the user's home page from the avatar's context, passing the user id and
     * RankListFragment's simple name.
     */
    private void openFriendHome(RankInfo info, View view) {
        FriendHomeUI.openFriendHomeFrom(headerImage.getContext(), info.getUserId(), 23, 2, RankListFragment.class.getSimpleName());
    }

    /**
     * Index 0 uses populartity1 with a 68dp avatar and a 17dp top margin. Index 1 uses
     * populartity2 and index 2 uses populartity3, both with 64dp. Any other index keeps
     * populartity1 with 69dp. The avatar's parent must be a RelativeLayout.
     */
    private void setRank(ImageView imageView, WebImageProxyView headerImage, int index) {
        int bg = R.drawable.rank_header_populartity1;
        int head = 64;
        switch (index) {
            case 1:
                bg = R.drawable.rank_header_populartity2;
                break;
            case 2:
                bg = R.drawable.rank_header_populartity3;
                break;
            case 0:
                head = 68;
                break;
            default:
                head = 69;
                break;
        }
        imageView.setImageResource(bg);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        headerParams.width = ViewHelper.dp2px(headerImage.getContext(), head);
        headerParams.height = ViewHelper.dp2px(headerImage.getContext(), head);
        if (index == 0) {
            headerParams.setMargins(0, ViewHelper.dp2px(headerImage.getContext(), 17f), 0, 0);
        }
        headerImage.setLayoutParams(headerParams);
    }

    public void showData(RankInfo info, int index) {
        noDataView.setVisibility(View.GONE);
        haveDataLayout.setVisibility(View.VISIBLE);
        setRank(headerBgView, headerImage, index);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatarSized(info.getUserId(),
                headerImage, "s");
        headerImage.setOnClickListener(view -> openFriendHome(info, view));

        // The unit view is made visible first, so a state that shows an icon isn't left hidden by
        // an earlier call that hid it.
        unitView.setVisibility(View.VISIBLE);
        switch (rankState) {
            case -1:
                unitView.setImageResource(R.drawable.rank_header_praise);
                break;
            case -2:
            case -3:
                // -2 and -3 both hide the unit, but only -2 adds a 12dp square star drawable to
                // the right of the count text.
                if (rankState == -2) {
                    Drawable drawable = countView.getContext().getResources().getDrawable(R.drawable.werewolf_ic_star);
                    drawable.setBounds(0, 0, ViewHelper.dp2px(countView.getContext(), 12f),
                            ViewHelper.dp2px(countView.getContext(), 12f));
                    countView.setCompoundDrawables(null, null, drawable, null);
                }
                unitView.setVisibility(View.GONE);
                break;
            case -4:
                unitView.setVisibility(View.GONE);
                break;
            case -5:
                unitView.setVisibility(View.GONE);
                break;
            default:
                // Reached for 1 and for any unlisted state, including 0 when setRankState was
                // never called, so only 1 gives the charm icon.
                unitView.setImageResource(rankState == 1 ? R.drawable.rank_header_charm
                        : R.drawable.rank_header_coin2);
                break;
        }
        countView.setText(formatCount(info.getRankValue()));
        placeView.setVisibility(View.GONE);

        // The noble badge is loaded from the entry's rank value.
        FriendUiHelper.loadBadge(nobleView,info.getRank());

        // The user id is stored before the query starts, so getUserID reports the id of the entry
        // being shown.
        userId = info.getUserId();
        FriendUiHelper.queryUserInfo(info.getUserId(), new UserInfoDispatcher(this));
    }

    public void setRankState(int rankState) {
        this.rankState = rankState;
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // A null or empty name is shown as an empty string, ellipsized to a width of 65f.
        String name = TextUtils.isEmpty(card.getUserName()) ? "" : card.getUserName();
        ViewHelper.setEllipsize(nameView, name, 65f);

        if (ageView != null) {
            FriendUiHelper.setFriendGender(ageView, card.getGenderType(), card.getBirthday());
        }

        if (TextUtils.isEmpty(card.getArea())) {
            placeView.setVisibility(View.GONE);
        } else {
            placeView.setVisibility(View.VISIBLE);
            placeView.setText(card.getArea());
        }
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        // With rankState -1, the charm, grade and wealth icons are left as they were.
        if (rankState == -1) {
            return;
        }
        FriendUiHelper.loadAvatar(charmView, honor.getCharm(), honor.getGender());
        // Each icon is shown only if its loader left a drawable in it; otherwise it is hidden.
        charmView.setVisibility(charmView.getDrawable() == null ? View.GONE : View.VISIBLE);

        FriendUiHelper.setBadgeIcon(gradeView, honor.getOnlineMinutes());
        gradeView.setVisibility(gradeView.getDrawable() == null ? View.GONE : View.VISIBLE);

        FriendUiHelper.loadLevelIcon(wealthView, honor.getWealth());
        wealthView.setVisibility(wealthView.getDrawable() == null ? View.GONE : View.VISIBLE);
    }
}
