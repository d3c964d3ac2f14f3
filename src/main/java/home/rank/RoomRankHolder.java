/*
 * Fills the header views for one room entry of a rank list. bind finds the views and showData
 * writes to them. showData sizes the crown, background and avatar by index, loads the avatar by
 * room id, makes the avatar open the room info screen and sets the count with its unit icon. It
 * then starts two async lookups: loadRoomName fills the name, and the user-info query returns
 * through onGetUserCard to fill the area. setType must be called before showData, because type
 * picks the unit icon when showData runs.
 */
package home.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.model.RoomInfo;
import chatroom.core.room.RoomManager;
import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;

import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

import renlalia.RankListFragment;

/**
 * Implements UserCardCallback so that the user-info query started in showData can report back
 * through onGetUserCard and getUserID.
 */
public class RoomRankHolder implements UserCardCallback {
    private TextView noDataView;
    private LinearLayout haveDataLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private ImageView crownView;
    private ImageView unitView;
    private TextView countView;
    private TextView nameView;
    private TextView areaView;

    /**
     * The room id from the last showData call, which getUserID returns while that query is
     * pending.
     */
    private int userId;
    private int type;// 1 点赞

    public RoomRankHolder(TextView noDataView, LinearLayout haveDataLayout,
                          ImageView headerBgView, WebImageProxyView headerImage,
                          ImageView crownView, ImageView unitView,
                          TextView countView, TextView nameView, TextView areaView) {
        this.noDataView = noDataView;
        this.haveDataLayout = haveDataLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.crownView = crownView;
        this.unitView = unitView;
        this.countView = countView;
        this.nameView = nameView;
        this.areaView = areaView;
    }

    /**
     * Finds each child by id and rounds the avatar's corners by 2dp, converted to pixels with the
     * application context. The layout must have every one of these ids, and R.id.header must be a
     * WebImageProxyView.
     */
    public static RoomRankHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout haveDataLayout = view.findViewById(R.id.llHaveData);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        headerImage.setRoundParams(new RoundParams(
                false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppState.getApplication(), 2f)));
        ImageView crownView = view.findViewById(R.id.ivRank);
        ImageView unitView = view.findViewById(R.id.ivUnit);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        TextView areaView = view.findViewById(R.id.tvPlace);

        return new RoomRankHolder(noDataView, haveDataLayout, headerBgView, headerImage,
                crownView, unitView, countView, nameView, areaView);
    }

    /**
     * Counts below 10000 are printed as they are. From 10000 up they are divided by 10000 and
     * shown with one decimal and a 万 suffix, for example 12345 → 1.2345 → "1.2万". The decimal
     * separator follows the default locale.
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
     * Starts the room's offline info screen from the avatar's context with the room id, passing
     * RankListFragment.class along.
     */
    private void openRoomInfo(RoomRankInfo info, View view) {
        RoomOfflineInfoUI.startActivityWithClass(headerImage.getContext(),
                info.getRoomId(), RankListFragment.class);
    }

    /**
     * Both callback branches post their view changes through Dispatcher.runOnUiThread before
     * touching nameView.
     */
    private void loadRoomName(int roomId) {
        RoomManager.queryRoomInfo(roomId, new Callback<RoomInfo>() {
            @Override
            public void onCallback(int result, int state, RoomInfo roomInfo) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nameView.setVisibility(View.VISIBLE);
                        // Shows the room name ellipsized to a width of 70f through ViewHelper.
                        ViewHelper.setEllipsize(nameView, roomInfo.getRoomName(), 70f);
                    }
                });
            }

            @Override
            public void onTimeout(int requestId) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout hides the name view instead of leaving an older name in it.
                        nameView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Index 1 gives crown2 on the room3 background, and index 2 gives crown3 on the room2
     * background; both use a 64dp avatar. Any other index, 0 included, gives the base crown on
     * room1 with a 69dp avatar. The cast requires the avatar's parent to be a RelativeLayout.
     */
    private void setRank(ImageView crownView, ImageView bgView, WebImageProxyView imageView, int index) {
        int crown = R.drawable.rank_header_crown;
        int bg = R.drawable.rank_header_room1;
        int head = 64;
        switch (index) {
            case 1:
                crown = R.drawable.rank_header_crown2;
                bg = R.drawable.rank_header_room3;
                break;
            case 2:
                crown = R.drawable.rank_header_crown3;
                bg = R.drawable.rank_header_room2;
                break;
            default:
                head = 69;
                break;
        }
        crownView.setImageResource(crown);
        bgView.setImageResource(bg);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        headerParams.width = ViewHelper.dp2px(imageView.getContext(), head);
        headerParams.height = ViewHelper.dp2px(imageView.getContext(), head);
        imageView.setLayoutParams(headerParams);
    }

    /**
     * Every call rewrites the views, so a reused holder shows the new entry. The click listener
     * captures this info.
     */
    public void showData(RoomRankInfo info, int index) {
        noDataView.setVisibility(View.GONE);
        haveDataLayout.setVisibility(View.VISIBLE);
        setRank(crownView, headerBgView, headerImage, index);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatarSized(info.getRoomId(),
                headerImage, "s");
        headerImage.setOnClickListener(view -> openRoomInfo(info, view));

        // The name is filled later, only once the room query answers.
        loadRoomName(info.getRoomId());

        unitView.setImageResource(type == 1 ? R.drawable.rank_header_praise
                : R.drawable.rank_header_coin2);
        countView.setText(formatCount(info.getRankValue()));

        // The area stays hidden until onGetUserCard reports a non-empty area.
        areaView.setVisibility(View.GONE);
        // The room id is stored before the query starts, so getUserID reports the id that is being
        // looked up.
        userId = info.getRoomId();
        FriendUiHelper.queryUserInfo(info.getRoomId(), new UserInfoDispatcher(this));
    }

    @Override
    public int getUserID() {
        return userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // A null or empty area hides the view; otherwise the view is shown with the area text.
        if (TextUtils.isEmpty(card.getArea())) {
            areaView.setVisibility(View.GONE);
        } else {
            areaView.setVisibility(View.VISIBLE);
            areaView.setText(card.getArea());
        }
    }
}
