/*
 * Shows a top-anchored screen that offers one gift session for grabbing, built entirely from the
 * extras written by start. onPreInitView reads those extras, onInitView wires the views and taps,
 * and onInitData fills in the avatar, name, message and introduction for the passed user.
 * onInitData may also switch straight to a timeout or over panel, depending on the passed state.
 * Tapping grab calls GiftApi.grabGift and shows a waiting dialog. The reply comes back through
 * handleMessage under one of the two IDs registered in onCreate, and it then swaps the panel,
 * shows a failure toast, opens SpreadGiftResultUI or closes the screen.
 */
package gift.spreadgift.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.request.GiftApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import image.view.WebImageProxyView;
import common.util.UserCardManager;
import common.ui.BaseActivity;
import common.ui.FriendUiHelper;

import gift.spreadgift.SpreadGiftResultUI;

public class ReadyGrabFlowerDialog extends BaseActivity implements View.OnClickListener{


    private TextView nameView;
    private WebImageProxyView avatarView;
    private TextView messageView;
    private TextView grabButton;

    private ImageOptions avatarOptions;

    private long giftSessionId;
    private String postScript;

    private TextView introductionView;

    private TextView overMessageView;

    private TextView timeOutMessageView;

    private TextView checkView;

    /**
     * Launch state from the extras: 2 opens on the timeout panel, 3 on the over panel, and any
     * other value on the grab panel.
     */
    private int curState;

    /**
     * Selects the text in updateIntroduction: 2 and 3 each have their own string, while 1 and any
     * other value share the default one.
     */
    private int giftType;

    /**
     * User ID passed to start; 0, the default when the extra is absent, makes both the grab and
     * the check taps do nothing.
     */
    private int userId;

    /**
     * Message IDs subscribed through registerMessages in onCreate; a new case in handleMessage
     * only receives messages if its ID is also listed here.
     */
    private int[] messageIds = new int[]{
            40150012,
            40120016
    };


    /**
     * The extra keys must match those read in onPreInitView, spellings included; post must not be
     * null, because onInitData calls equals on it.
     */
    public static void start(Context context,int userId,long sessionId,String post,int state,int type) {
        Intent intent = new Intent(context,ReadyGrabFlowerDialog.class);
        intent.putExtra("userId", userId);
        intent.putExtra("giftSessionID", sessionId);
        intent.putExtra("gifPostScript", post);
        intent.putExtra("curState", state);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch of the first case closes the waiting dialog opened by the grab tap before
        // it acts on arg1.
        switch (msg.what) {
            case 40150012:
                // arg1 1020057 and 1020056 hide the grab button and message and show the over or
                // the timeout panel, the same switch onInitData makes for curState 3 and 2.
                if (msg.arg1 == 1020057) {
                    dismissWaitingDialog();
                    grabButton.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    overMessageView.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 1020056) {
                    dismissWaitingDialog();
                    grabButton.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    timeOutMessageView.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 1020055) {
                    dismissWaitingDialog();
                    SpreadGiftResultUI.start(this,userId,giftSessionId,postScript);
                } else if (msg.arg1 == 1010003) {
                    dismissWaitingDialog();
                    showToast(R.string.chat_room_grab_flower_fail);
                } else if (msg.arg1 == 0) {
                    dismissWaitingDialog();
                    SpreadGiftResultUI.start(this,userId,giftSessionId,postScript);
                    this.finish();
                } else {
                    dismissWaitingDialog();
                    showToast(R.string.chat_room_grab_flower_fail);
                }
                break;
            // The second registered ID closes the screen without reading the message's arguments.
            case 40120016:
                finish();
                break;
            default:
                break;
        }
        // Returns false for every message, including the ones it acted on.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_chat_room_ready_grab_flower_dialog);
        // Pins the window to the top and moves it 66.6dp down; the edited attributes take effect
        // only once setAttributes writes them back.
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = ViewHelper.dp2px(this,66.6f);
        getWindow().setAttributes(lp);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.root_layout).setBackgroundResource(R.drawable.chat_room_ready_grab_flower_bg);
        nameView = findViewById(R.id.room_ready_grab_flower_name);
        avatarView = findViewById(R.id.room_ready_grab_flower_avatar);
        messageView = findViewById(R.id.room_ready_grab_flower_message);
        grabButton = findViewById(R.id.layout_room_ready_grab_flower_button);
        introductionView = findViewById(R.id.room_ready_grab_flower_introduction);
        overMessageView = findViewById(R.id.room_ready_grab_flower_over_message);
        timeOutMessageView = findViewById(R.id.room_ready_grab_flower_time_out_message);
        checkView = findViewById(R.id.room_ready_grab_flower_check);

        grabButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Sends the grab only when a user ID was passed; the session ID can still be 0 if
                // its extra was missing.
                if (userId != 0) {
                    GiftApi.grabGift(giftSessionId, MasterManager.getMasterName());//抢红包
                    showWaitingDialog(R.string.chat_room_room__grab_flower_login);
                }
            }
        });

        $(R.id.grab_flower_exit).setOnClickListener(this);

        // The check link opens the result screen without grabbing and closes this one.
        checkView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(userId!=0) {
                    SpreadGiftResultUI.start(getContext(),userId,giftSessionId,postScript);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onPreInitView() {
        // Every extra defaults to 0 when absent, except the post script, which becomes null.
        userId = getIntent().getIntExtra("userId",0);
        giftSessionId = getIntent().getLongExtra("giftSessionID",0);
        postScript = getIntent().getStringExtra("gifPostScript");
        curState = getIntent().getIntExtra("curState",0);
        giftType = getIntent().getIntExtra("type",0);

        // Round avatar options that use the same placeholder while loading and after a failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        avatarOptions = builder.build();
    }

    @Override
    protected void onInitData() {

        //头像和名字
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
        // The name arrives asynchronously and is set through Dispatcher on the UI thread; a null
        // card or a timeout leaves the name view unchanged.
        UserCardManager.getUserCard(userId, new Callback() {
            @Override
            public void onCallback(int requestId, int errCode, Object object) {
                onUserCard(requestId, errCode, (UserCard) object);
            }

            @Override
            public void onTimeout(int requestId) {

            }

            public void onUserCard(int requestId, int errCode, final UserCard userCard) {
                if (userCard != null) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FriendUiHelper.setEllipsizedName(nameView, userCard.getUserId(),
                                    userCard, ReadyGrabFlowerDialog.this, 180f);
                        }
                    });
                }
            }
        }, false, false);
        // An empty post script shows the server-configured tip, with the local default string
        // passed as the fallback.
        if (postScript.equals(""))
            messageView.setText(ServerConfig.getString(ServerConfig.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip)));
        else
            messageView.setText(postScript);
        // States 2 and 3 hide the grab button and message exactly as handleMessage does for a live
        // reply.
        if(curState==2) {
            grabButton.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            timeOutMessageView.setVisibility(View.VISIBLE);
        }else if(curState==3) {
            grabButton.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            overMessageView.setVisibility(View.VISIBLE);
        }
        updateIntroduction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grab_flower_exit:
                finish();
                // The fade pair is applied right after finish so that closing fades out instead of
                // using the default window animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    private void updateIntroduction() {
        // Example: giftType 2 shows the group tip; 0, the default for a missing extra, reaches the
        // default branch and shows the same text as 1.
        switch (giftType) {
            case 1:
                introductionView.setText(getString(R.string.chat_room_ready_grab_flower_Introduction));
                break;
            case 2:
                introductionView.setText(getString(R.string.group_grab_gift_introdution_tip));
                break;
            case 3:
                introductionView.setText(getString(R.string.chat_hall_grab_gift_introdution_tip));
                break;
            default:
                introductionView.setText(getString(R.string.chat_room_ready_grab_flower_Introduction));
                break;
        }
    }
}
