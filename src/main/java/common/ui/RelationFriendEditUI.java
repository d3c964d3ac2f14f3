/*
 * Lets the user write a short relation remark for one friend, who arrives serialized in the intent
 * along with a relation type and an optional prefilled name. onPreInitView reads the extras,
 * onInitView builds the header and a 5-unit input limit with a live counter, and onInitData fills
 * in the avatar and name and observes "updFriend" results. The header's right button stamps the
 * remark on the friend, opens a transaction keyed by user id, and sends the update unless that
 * transaction is a repeat. It also posts 40060027, which makes RelationFriendSelect finish. A
 * completed transaction sends the friend a chat message, and result code 1020047 keeps the screen
 * open with a warning.
 */
package common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.toast.ToastUtil;
import common.util.UserCardManager;

import app.AppState;
import app.request.FriendApi;
import app.image.WebImageFacade;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import image.view.WebImageProxyView;

import message.data.Message2;
import message.data.TextData;
import message.manager.MessageManager;

public class RelationFriendEditUI extends BaseActivity2 implements View.OnClickListener {

    private WebImageProxyView avatarView;
    private TextView nameView;
    private EditText editText;
    private TextView inputCountView;
    private TextInputLimiter inputLimiter;

    private Friend friend;
    private int relationType;
    private String extraRelationName;

    /**
     * Every code other than 1020047 closes the screen, whether or not it means success.
     */
    private void handleUpdateResult(Integer resultCode) {
        // 1020047: the remark contains a sensitive word
        if (resultCode == 1020047) {
            ToastUtil.showWarningToast(R.string.common_contain_sensitive_word);
        } else {
            finish();
        }
    }

    private void submitRelationRemark() {
        // A blank or whitespace-only entry falls back to the default relation name string, so the
        // remark is never left empty.
        String remark = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            friend.setRelationRemark(remark);
        } else {
            friend.setRelationRemark(getString(R.string.profile_relation_friend_name));
        }
        // The key is per friend, e.g. user 123 gives "onUpdFriend_123", with a 5000 ms timeout.
        // The created and timeout callbacks do nothing.
        ClientTransaction transactionManager = TransactionManager.newTransaction("onUpdFriend_" + friend.getUserId(), null, 5000, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object key, boolean isRepeated) {

            }

            @Override
            public void onTransactionCompleted(Object key, Object result) {
                // The local friend here is the server's returned copy and shadows the field. A
                // message is sent only when its relation type is above 0: it uses the
                // remark-formatted text when a remark exists and the default text otherwise.
                if (result != null && result instanceof Friend) {
                    Friend friend = (Friend) result;
                    if (friend.getRelationType() > 0) {
                        if (!TextUtils.isEmpty(friend.getRelationRemark())) {
                            Message2 message = new Message2();
                            message.setMediaType(0);
                            message.addData(new TextData(AppState.getApplication().getString(R.string.profile_relation_apply_over_message, friend.getRelationRemark())));
                            MessageManager.sendMessageRaw(friend.getUserId(), message);
                        } else {
                            Message2 message = new Message2();
                            message.setMediaType(0);
                            message.addData(new TextData(getString(R.string.profile_relation_apply_over_message_default)));
                            MessageManager.sendMessageRaw(friend.getUserId(), message);
                        }
                    }
                }
            }

            @Override
            public void onTransactionTimeout(Object key) {

            }
        });
        // When the transaction reports itself as repeated, such as on a second tap during an open
        // transaction, the update request is not sent again.
        if (!transactionManager.isRepeated()) {
            FriendApi.updateFriend(friend.getUserId(), friend);
        }
        // Posted on every submit, before any result arrives. RelationFriendSelect registers this
        // id and finishes on it.
        MessageProxy.sendMessage(40060027, 0);
    }

    /**
     * An empty extra name leaves the input field blank, because onInitView only prefills a
     * non-empty name.
     */
    public static void startFromActivity(Activity context, int code, Friend friend) {
        start(context, code, friend, "");
    }

    public static void start(Context context, int code, Friend friend, String extraRelationName) {
        Intent intent = new Intent(context, RelationFriendEditUI.class);
        intent.putExtra("friend", friend);
        intent.putExtra("relation_type", code);
        intent.putExtra("extra_relation_name", extraRelationName);
        context.startActivity(intent);
    }


    /**
     * A null friend, such as a missing extra, leaves the avatar and name unset. relationType is
     * written into the friend first, so the object later sent by submitRelationRemark carries it.
     */
    private void bindFriend() {
        if (friend == null) {
            return;
        }

        friend.setRelationType(relationType);

        int userId = friend.getUserId();
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);

        // The width limit at which FriendUiHelper ellipsizes the name.
        float maxWidth = 200.f;
        FriendUiHelper.setEllipsizedName(nameView, userId, userCard, this, maxWidth);
    }

    @Override
    public void finish() {
        // Closing is skipped when the activity is no longer running; otherwise the keyboard is
        // hidden before the screen goes.
        if (ActivityHelper.isActivityRunning(this)) {
            ActivityHelper.hideSoftInput(this, editText);
            super.finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_relation_friend_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // inputLimiter is created in onInitView, so it may be null if the screen closed before
        // that.
        if (inputLimiter != null){
            inputLimiter.unbind(editText);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        submitRelationRemark();
    }

    @Override
    protected void onInitData() {
        bindFriend();
        ActivityHelper.showSoftInput(this, editText);
        // The observer is tied to this activity's lifecycle, and each Integer posted under
        // "updFriend" reaches handleUpdateResult.
        LiveDataHub.getInstance()
                .with("updFriend", Integer.class)
                .observe(this, this::handleUpdateResult);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(getString(R.string.common_edit));
        getHeader().getRightTextView().setText(R.string.moment_record_done);

        avatarView = findViewById(R.id.relation_friend_avatar);
        nameView = findViewById(R.id.relation_friend_name);
        editText = findViewById(R.id.relation_editText);
        // The filter caps the entry at 5 length units, and the limiter below is bound with the
        // same limit.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(5)});

        inputCountView = findViewById(R.id.input_text_num);
        inputLimiter = new TextInputLimiter();
        inputLimiter.bindLimitWithListeners(editText, 5, null, new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                int filterLength = editText.getText().toString().trim().length();
                // The counter uses TextLengthFilter.calcLength, not String.length. Example: when
                // calcLength returns 5 the counter reads "5/5" in the theme color; below 5 it uses
                // the secondary font color.
                int length = TextLengthFilter.calcLength(s.toString());
                inputCountView.setText(length + "/5");
                int colorId = length >= 5 ? cn.velmeria.lmkit.R.color.v5_theme_color : cn.velmeria.lmkit.R.color.v5_font_level_2_color;
                inputCountView.setTextColor(getContext().getResources().getColor(colorId));
            }
        });

        // The listener returns true for every action, so the keyboard action is always consumed
        // here.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(getHeader().getRightTextView());
                }
                return true;
            }
        });

        if (!TextUtils.isEmpty(extraRelationName)) {
            editText.setText(extraRelationName);
        }
    }

    @Override
    protected void onPreInitView() {
        // relationType defaults to 0 when the extra is missing; friend may be null, which
        // bindFriend handles.
        friend = (Friend) getIntent().getSerializableExtra("friend");
        relationType = getIntent().getIntExtra("relation_type", 0);
        extraRelationName = getIntent().getStringExtra("extra_relation_name");
    }

}
