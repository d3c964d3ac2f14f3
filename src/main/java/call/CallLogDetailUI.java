/*
 * Shows one peer's profile header and the list of calls with that peer. The peer id arrives as the
 * "userId" intent extra and is read in onPreInitView. onInitView binds the views, and onInitData
 * fills the header from the cached card, loads the call logs on a worker thread and installs the
 * adapter on the UI thread. It also requests a fresh user card, and onGetUserCard redraws the
 * header when that card arrives. Message 1 adds newly logged calls to the list.
 */
package call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import call.calllog.CallLogDetailAdapter;
import call.control.CallLogHelper;
import call.log.CallLog;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.WrapHeightListView;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import preview.image.ChatImagePreview;

public class CallLogDetailUI extends BaseActivity2 implements View.OnClickListener, UserCardCallback {

    private WebImageProxyView avatarView;
    private TextView nameView;
    private TextView genderAgeView;
    private TextView idView;
    private TextView locationView;
    private WrapHeightListView detailList;

    private CallLogDetailAdapter adapter;
    private int userId;

    private List<CallLog> records = new ArrayList<>();


    /**
     * Registered in onCreate; only message 1 reaches handleMessage.
     */
    private int[] messageTypes = {1};

    private void loadAvatar(){
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
    }

    private void bindUserCard(){
        // The card may be a bare placeholder until the query in onInitData returns; onGetUserCard
        // then runs this method again with fuller data.
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        FriendUiHelper.setEllipsizedName(nameView, userId, userCard, this, 200f);
        idView.setText("ID:" + userId);
        String age = String.valueOf(DateUtil.birthdayToAge(userCard.getBirthday()));
        // Ages below 1 are shown as "1". For example, a computed age of 0 shows "1", and 25 shows
        // "25".
        age = DateUtil.birthdayToAge(userCard.getBirthday()) < 1 ? "1" : age;
        genderAgeView.setText(age);
        FriendUiHelper.setProfileGenderBg(genderAgeView, userCard.getGenderType());

        // With no area the location row is removed from layout (GONE), so it takes up no space.
        if(TextUtils.isEmpty(userCard.getArea())){
            locationView.setVisibility(View.GONE);
        }else{
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(userCard.getArea());
        }
    }

    /**
     * The extra key "userId" must match the one read in onPreInitView.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, CallLogDetailUI.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getUserID() {
        return userId;
    }

    /**
     * Message 1 with arg1 0 adds one CallLog and re-sorts in reverse natural order, so the newest
     * entries should come first if CallLog orders by time. The adapter is only notified once it
     * exists; before the query finishes there is no adapter yet.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what){
            case 1:
                if(message.arg1 == 0 && message.obj != null) {
                    this.records.add((CallLog) message.obj);
                    Collections.sort(this.records, Collections.reverseOrder());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_info_layout:
                // Passes this class's simple name as the source of the navigation.
                FriendHomeUI.openFriendHomeFrom(this, userId, 5, 3, CallLogDetailUI.class.getSimpleName());
                break;
            case R.id.user_avatar:
                // Previews the peer's avatar, with avatarView as the source view.
                ChatImagePreview.showPreview(getContext(), userId, avatarView, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ui_calllog_detail);
        registerMessages(messageTypes);
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The card query can finish after the activity is closing, so the views are not touched
        // once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        loadAvatar();
        bindUserCard();
    }

    @Override
    protected void onInitData() {
        loadAvatar();
        bindUserCard();

        // The database query runs off the UI thread. Building the adapter and calling setAdapter
        // are posted back to the UI thread because they touch views.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                records = CallLogHelper.queryCallLogs(userId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new CallLogDetailAdapter(getContext(), records);
                        detailList.setAdapter(adapter);
                    }
                });
            }
        });

        // This activity is handed to UserInfoDispatcher as its UserCardCallback; the result comes
        // back through onGetUserCard.
        FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 0);
    }

    @Override
    protected void onInitView() {
        // Header layout: icon on the left, a text title, and no right button.
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.calllog_detail_title);

        avatarView = findViewById(R.id.user_avatar);
        nameView = findViewById(R.id.user_name);
        genderAgeView = findViewById(R.id.user_gender_and_age);
        idView = findViewById(R.id.user_id);
        locationView = findViewById(R.id.user_location);

        detailList = findViewById(R.id.call_log_detail_list);

        findViewById(R.id.user_info_layout).setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        // A missing extra gives 0, which then drives every query and the "ID:" label.
        this.userId = getIntent().getIntExtra("userId", 0);
    }
}
