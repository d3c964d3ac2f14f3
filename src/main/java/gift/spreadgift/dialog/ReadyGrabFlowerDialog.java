/*
 * Shows the pre-grab dialog for a spread gift or red envelope and turns server replies into dialog
 * updates. A static show method packs the sender, session, postscript, state, type and gift id
 * into the arguments. onCreateView registers a handler for two message ids, then reads the
 * arguments, builds the views and fills them, in that order. Tapping the grab button sends a grab
 * request for the session; the reply arrives as message 40150012, and handleMessage hides the
 * button, shows a toast or opens the result screen depending on arg1. Message 40120016 just closes
 * the dialog, and onDestroyView unregisters the handler.
 */
package gift.spreadgift.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;
import app.image.WebImageFacade;
import app.request.GiftApi;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import chatroom.daodao.callback.DaodaoManager;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.server.config.keys.ConfigKey;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.widget.dialog.BaseDialog;

import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.SpreadGiftResultUI;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

public class ReadyGrabFlowerDialog extends BaseDialog
        implements View.OnClickListener, UserCardCallback {

    private TextView buttonView;
    private TextView introductionText;
    private WebImageProxyView avatarView;
    private TextView nameText;
    private TextView messageText;
    private TextView overMessageText;
    private TextView timeOutText;
    private TextView checkText;

    protected View rootView;
    /**
     * The sender's user id. It is 0 when the argument is missing, which makes the grab and check
     * taps do nothing.
     */
    private int userId;
    private long giftSessionId;
    private String postscript;
    /**
     * 2 means the gift timer ran out and 3 means all gifts were taken. Any other value leaves the
     * grab button visible.
     */
    private int curState;
    private int type;
    private int giftId;

    // 40150012 carries the grab result in arg1
    private int[] messageIds = {40150012, 40120016};
    private Handler handler;

    /**
     * The bundle keys here must match the ones readArguments reads. The dialog is cancelable, so
     * the back key can close it.
     */
    public static void showWithGift(FragmentActivity activity, int userId, long sessionId,
                                    String postscript, int curState, int type, int giftId) {
        final ReadyGrabFlowerDialog dialog = new ReadyGrabFlowerDialog();
        final Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putLong("giftSessionID", sessionId);
        args.putString("gifPostScript", postscript);
        args.putInt("curState", curState);
        args.putInt("type", type);
        args.putInt("giftId", giftId);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showSafely(activity, "ReadyGrabFlowerDialog");
    }

    /**
     * Same as showWithGift but without a gift id, so readArguments leaves giftId at its default of
     * 0 and isRedEnvelop is decided for 0.
     */
    public static void show6(FragmentActivity activity, int userId, long sessionId,
                             String postscript, int curState, int type) {
        final ReadyGrabFlowerDialog dialog = new ReadyGrabFlowerDialog();
        final Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putLong("giftSessionID", sessionId);
        args.putString("gifPostScript", postscript);
        args.putInt("curState", curState);
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showSafely(activity, "ReadyGrabFlowerDialog");
    }

    /**
     * Types 2 and 3 have their own texts. Type 1 and every other value use the same room text,
     * with the red-envelope wording when isRedEnvelop holds.
     */
    private void updateIntroduction() {
        switch (type) {
            case 1:
                if (isRedEnvelop()) {
                    introductionText.setText(getString(R.string.red_envelop_in_room));
                } else {
                    introductionText.setText(getString(R.string.chat_room_ready_grab_flower_Introduction));
                }
                break;
            case 2:
                introductionText.setText(getString(R.string.group_grab_gift_introdution_tip));
                break;
            case 3:
                introductionText.setText(getString(R.string.chat_hall_grab_gift_introdution_tip));
                break;
            default:
                if (isRedEnvelop()) {
                    introductionText.setText(getString(R.string.red_envelop_in_room));
                } else {
                    introductionText.setText(getString(R.string.chat_room_ready_grab_flower_Introduction));
                }
                break;
        }
    }

    @Override
    public int getUserID() {
        return userId;
    }

    /**
     * For a grab reply, it first closes the host's waiting dialog, so the host activity must be a
     * BaseActivity2 or the cast fails. Codes 1020057 and 1020056 swap the button for the all-taken
     * or timed-out text. 1020055 and 0 both open the result screen, and only 0 also closes this
     * dialog. 1020034 gets a limit toast only for red envelopes, and any other code, 1010003
     * included, gets the generic failure toast. It always returns false.
     */
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150012:
                BaseActivity2 activity = (BaseActivity2) getActivity();
                if (activity != null) {
                    activity.dismissWaitingDialog();
                }
                if (message.arg1 == 1020057) {    // 1020057 礼物被抢完
                    buttonView.setVisibility(View.GONE);
                    messageText.setVisibility(View.GONE);
                    overMessageText.setVisibility(View.VISIBLE);
                } else if (message.arg1 == 1020056) {   // 1020056 礼物计时器超时
                    buttonView.setVisibility(View.GONE);
                    messageText.setVisibility(View.GONE);
                    timeOutText.setVisibility(View.VISIBLE);
                } else if (message.arg1 == 1020055) {   // 1020055 已抢到礼物
                    SpreadGiftResultUI.startWithGiftId(getActivity(), userId, giftSessionId, postscript, giftId);
                } else if (message.arg1 == 1010003) {
                    ToastUtil.showToast(isRedEnvelop() ? R.string.red_envelop_grab_fail : R.string.chat_room_grab_flower_fail);
                } else if (message.arg1 == 0) {     // 抢礼物成功
                    SpreadGiftResultUI.startWithGiftId(getActivity(), userId, giftSessionId, postscript, giftId);
                    dismissAllowingStateLoss();
                } else if (message.arg1 == 1020034 && isRedEnvelop()) {
                    ToastUtil.showToast(R.string.red_envelop_grab_fail_reason_limit);
                } else {
                    ToastUtil.showToast(isRedEnvelop() ? R.string.red_envelop_grab_fail : R.string.chat_room_grab_flower_fail);
                }
                break;
            case 40120016:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

        return false;
    }

    public boolean isRedEnvelop() {
        return RedEnvelopeUtil.isRedEnvelopGift(giftId);
    }

    protected void refreshContent() {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
        FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
        // postscript must not be null here, since equals is called on it. An empty postscript is
        // replaced by the configured default, which itself falls back to a built-in string for red
        // envelopes or normal gifts.
        if (postscript.equals("")) {
            if (isRedEnvelop()) {
                messageText.setText(ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT,
                        getString(R.string.red_envelop_postscript)));
            } else {
                messageText.setText(ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT,
                        getString(R.string.chat_room_distribute_gift_default_tip)));
            }
        } else {
            messageText.setText(postscript);
        }
        timeOutText.setText(getString(isRedEnvelop() ? R.string.red_envelop_out_of_time : R.string.chat_room_grab_flower_out_time));
        if (isRedEnvelop()) {
            messageText.setTextColor(
                    AppContextHolder.getApplication().getResources()
                            .getColor(R.color.red_envelop_message_postscript));
        } else {
            messageText.setTextColor(
                    AppContextHolder.getApplication().getResources()
                            .getColor(R.color.white));
        }

        timeOutText.setTextColor(AppContextHolder.getApplication().getResources().getColor(isRedEnvelop() ? R.color.red_envelop_message_postscript : R.color.white));
        overMessageText.setTextColor(AppContextHolder.getApplication().getResources().getColor(isRedEnvelop() ? R.color.red_envelop_message_postscript : R.color.white));

        // For red envelopes, the end state is also pushed to DaodaoManager with the same number, 2
        // or 3.
        if (curState == 2) {//礼物计时器超时
            buttonView.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            timeOutText.setVisibility(View.VISIBLE);
            if (isRedEnvelop()) {
                DaodaoManager.updateAttachProgress(giftSessionId, 2);
            }
        } else if (curState == 3) {//已被抢完
            buttonView.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            overMessageText.setVisibility(View.VISIBLE);
            if (isRedEnvelop()) {
                DaodaoManager.updateAttachProgress(giftSessionId, 3);
            }
        }
        // Runs last, so the introduction uses the type and gift id already read.
        updateIntroduction();
    }

    /**
     * Needs giftId to be read already, because the background and the over-message text depend on
     * isRedEnvelop; that is why readArguments runs first in onCreateView.
     */
    protected void initViews(View rootView) {
        rootView.findViewById(R.id.root_layout).setBackgroundResource(isRedEnvelop() ? R.drawable.red_envelop_reveive : R.drawable.chat_room_ready_grab_flower_bg);
        nameText = rootView.findViewById(R.id.room_ready_grab_flower_name);
        avatarView = rootView.findViewById(R.id.room_ready_grab_flower_avatar);
        messageText = rootView.findViewById(R.id.room_ready_grab_flower_message);
        buttonView = rootView.findViewById(R.id.layout_room_ready_grab_flower_button);
        introductionText = rootView.findViewById(R.id.room_ready_grab_flower_introduction);
        overMessageText = rootView.findViewById(R.id.room_ready_grab_flower_over_message);
        timeOutText = rootView.findViewById(R.id.room_ready_grab_flower_time_out_message);
        checkText = rootView.findViewById(R.id.room_ready_grab_flower_check);

        buttonView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (userId != 0) {
                    // Only sends the request. The outcome comes back later as message 40150012 and
                    // is handled in handleMessage.
                    GiftApi.grabGift(giftSessionId, MasterManager.getMasterName());
                }

            }
        });
        rootView.findViewById(R.id.grab_flower_exit).setOnClickListener(this);
        checkText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (userId != 0) {
                    // Lets the user view the result screen directly without grabbing, closing this
                    // dialog.
                    SpreadGiftResultUI.startWithGiftId(getActivity(), userId, giftSessionId, postscript, giftId);
                    dismissAllowingStateLoss();
                }

            }
        });

        overMessageText.setText(getString(isRedEnvelop() ? R.string.red_envelop_spread_over : R.string.chat_room_grab_flower_over));
    }

    /**
     * Missing ints and the long default to 0, and a missing postscript stays null.
     */
    protected void readArguments() {
        userId = getArguments().getInt("userId", 0);
        giftSessionId = getArguments().getLong("giftSessionID", 0);
        postscript = getArguments().getString("gifPostScript");
        curState = getArguments().getInt("curState", 0);
        type = getArguments().getInt("type", 0);
        giftId = getArguments().getInt("giftId", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grab_flower_exit) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the DialogNoBorder
        // style to take effect.
        setStyle(2, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is registered before the views exist and is unregistered in onDestroyView
        // with the same id array and instance.
        handler = new DialogHandler(this);
        MessageProxy.register(messageIds, handler);

        rootView = inflater.inflate(R.layout.custom_chat_room_ready_grab_flower_dialog, container, false);
        // Order matters: the arguments (giftId, userId) come first, then the views, then the
        // content that writes into those views.
        readArguments();
        initViews(rootView);
        refreshContent();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView with the same array and handler, so grab
        // replies stop reaching this dialog once its views are destroyed.
        MessageProxy.unregister(messageIds, handler);
        handler = null;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        FriendUiHelper.setEllipsizedName(nameText, userCard.getUserId(), userCard, getActivity(), 180);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, once the dialog's window exists. The background
        // is transparent so only the layout's own background shows, the content behind is dimmed
        // by half, and the dialog is pinned to the top and pushed down by 66.6 dp converted to
        // pixels.
        final Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            params.gravity = Gravity.TOP;
            params.y = ViewHelper.dp2px(getActivity(), 66.6f);
            window.setAttributes(params);
        }
    }

    /**
     * Holds the dialog weakly, so a message arriving after the dialog has been collected is
     * dropped instead of keeping the dialog reachable through the handler.
     */
    static class DialogHandler extends Handler {
        WeakReference<ReadyGrabFlowerDialog> dialogRef;

        public DialogHandler(ReadyGrabFlowerDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (dialogRef.get() != null) {
                dialogRef.get().handleMessage(msg);
            }
        }
    }
}
