/*
 * Shows one user's gift rank details: avatar, name, id, gender and age, a point line, a charm line
 * and a grid of gifts with counts. onPreInitView reads the user id from the intent, onInitView
 * binds the views, and onInitData registers for message 40150008, loads the profile and requests
 * the rank detail through GiftApi. The rank reply arrives in handleMessage and the profile card in
 * onGetUserCard. Pet users get their name and avatar from PetResManager instead, and their id and
 * gender views are hidden.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import app.request.GiftApi;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import common.cache.Pair2;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.adapter.GiftCommonAdapter;
import gift.cache.GiftCache;
import gift.model.GiftCountEntry;
import gift.model.GiftRecord;

import image.view.WebImageProxyView;

import java.util.Collections;
import java.util.List;

import app.image.WebImageFacade;

/**
 * Gift received rank details
 *
 */

public class GiftRankDetailUI extends BaseActivity2 implements UserCardCallback {

    /**
     * Registered in onInitData. handleMessage acts only on this id.
     */
    private static final int[] MESSAGE_IDS = new int[]{
            40150008
    };

    private TextView usernameView;
    private TextView useridView;
    private TextView genderAgeView;
    private TextView pointView;
    private TextView charmView;
    private GridView gridView;
    private GiftCommonAdapter adapter;
    private WebImageProxyView avatarView;

    /**
     * A value of 0 means no id was passed, and onPreInitView then closes the screen.
     */
    private int userId;

    public static void startActivity(Context context, int userId){
        Intent intent = new Intent(context, GiftRankDetailUI.class);
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_rank_detail);
    }


    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150008:
                // arg1 of 0 means success, and obj then carries the GiftRecord. Any other value
                // only shows the poor-network toast.
                if (message.arg1 == 0) {
                    GiftRecord giftRecord = (GiftRecord) message.obj;
                    bindRankData(giftRecord);
                } else {
                    showToast(R.string.common_network_poor);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onInitData() {
        registerMessages(MESSAGE_IDS);
        // Pet users take the PetResManager path and never query a user card.
        if (MessageHelper.isPetUser(userId)) {
            useridView.setVisibility(View.INVISIBLE);
            genderAgeView.setVisibility(View.INVISIBLE);
            PetResManager.showPetName(userId, usernameView, avatarView);
        } else {
            useridView.setVisibility(View.VISIBLE);
            genderAgeView.setVisibility(View.VISIBLE);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
            // UserInfoDispatcher wraps this activity, which as a UserCardCallback receives the
            // card in onGetUserCard and reports its id through getUserID.
            FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
        }
        GiftApi.getUserGiftRankDetail(userId);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.gift_rank_detail);
        usernameView = (TextView) $(R.id.gift_rank_detail_username);
        useridView = (TextView) $(R.id.gift_rank_detail_userid);
        genderAgeView = (TextView) $(R.id.gift_rank_detail_gender_and_age);
        pointView = (TextView) $(R.id.gift_rank_detail_point);
        charmView = (TextView) $(R.id.gift_rank_detail_charm);
        gridView = (GridView) $(R.id.gift_rank_detail_grid_view);
        avatarView = (WebImageProxyView) $(R.id.gift_rank_detail_avatar);

        adapter = new GiftCommonAdapter(this);
        adapter.setShowCount(true);
        gridView.setAdapter(adapter);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For pet users a tap on the avatar opens a chat, and for everyone else it opens
                // the friend home page.
                if (MessageHelper.isPetUser(userId)) {
                    ChatActions.startChat(getContext(), -1, userId, 1003);
                } else {
                    FriendHomeUI.openFriendHomeFrom(getContext(), userId, 15,
                            2, GiftRankDetailUI.class.getSimpleName());
                }
            }
        });
    }

    @Override
    protected void onPreInitView() {
        // Defaults to 0 when the extra is absent, which triggers the error toast and finish below.
        userId = getIntent().getIntExtra("extra_user_id", 0);
        if(userId == 0){
            showToast(R.string.profile_userid_exception_error);
            finish();
        }
    }


    private void bindRankData(GiftRecord record) {
        // The record's id value fills the point line and its price fills the charm line.
        pointView.setText(getString(R.string.gift_rank_reward_point, record.getId()));
        charmView.setText(getString(R.string.gift_rank_reward_charm, record.getPrice()));
        // partitionGifts splits the entries into two lists. Each list is sorted descending on its
        // own, and the first list is shown before the second, so its items always come first in
        // the grid.
        Pair2<List<GiftCountEntry>, List<GiftCountEntry>> pair2 = GiftCache.partitionGifts(record.getEntries());
        try {
            Collections.sort(pair2.getFirst(), GiftCountEntry.DESCENDING);
            Collections.sort(pair2.getSecond(), GiftCountEntry.DESCENDING);
        } catch (IllegalArgumentException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
        // The grid's items are replaced rather than appended, so repeated replies never duplicate
        // entries.
        adapter.getItems().clear();
        adapter.getItems().addAll(pair2.getFirst());
        adapter.getItems().addAll(pair2.getSecond());
        adapter.notifyDataSetChanged();
    }

    private void bindUserCard(UserCard card) {
        // The name comes from FriendManager by the card's user id, not from the card itself.
        usernameView.setText(FriendManager.getDisplayName(card.getUserId()));
        FriendUiHelper.setFriendGender(genderAgeView, card.getGenderType(), card.getBirthday());
        useridView.setText(getString(R.string.profile_torvedor_id_simple, card.getUserId()));
    }

    @Override
    public void onGetUserCard(UserCard card) {
        bindUserCard(card);
    }

    @Override
    public int getUserID() {
        return userId;
    }
}
