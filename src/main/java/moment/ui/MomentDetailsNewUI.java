/*
 * Shows one moment's detail screen with a comment input box beneath it. A static launch step
 * checks the network and skips starting a new screen when the latest such screen already shows the
 * same moment, and the Launcher packs the extras that onInitData reads back. onInitData either
 * shows the passed moment at once or an empty loading state, then requests fresh details through
 * CommentRequester, whose callback ends in onMomentLoaded, which puts in the detail fragment or
 * the deleted-state fragment. Sending a comment first runs a sensitive-word check whose reply,
 * message 40000016 in handleMessage, hands the stored comment to the detail fragment. Keyboard and
 * input-panel flags decide when taps outside the box hide the keyboard and when the box is reset.
 */
package moment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import booter.lifecycle.ActivityTracker;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;

import app.request.SettingsApi;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.TypicalInputBox;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import friend.focus.FriendRecordHelper;

import home.widget.TextLengthFilter;

import moment.data.MomentListManager;
import moment.gif.cache.GifSequencePlayer;
import moment.model.MomentInfo;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

/**
 * 动态详情（新）
 */
public class MomentDetailsNewUI extends BaseActivity2 implements TypicalInputBox.SendListener,
        InputMethodRelativeLayout.OnSizeSoftChangedListener,
        MomentDetailsBaseUI.CommentInputListener, InputBoxObserver.FunctionVisibilityListener {
    /**
     * keyboardShown follows the soft-keyboard size callback; inputFocused turns false when an
     * input function panel shows and true when it hides, and both feed isInputActive2.
     */
    private boolean keyboardShown = false;
    private boolean inputFocused = false;

    /**
     * Set from the intent in onInitData, defaulting to -1 when the extra is absent; only a value
     * other than -1 lets a code -118 load update the friend record.
     */
    private int trackId = -1;

    private FrameLayout containerLayout;
    private TypicalInputBox inputBox;
    private InputMethodRelativeLayout inputRoot;

    private MomentInfo moment;
    private CommentRequester commentRequester;
    private MomentDetailsBaseUI detailFragment;
    private MomentDetailsEmptyUI emptyFragment;

    /**
     * Held from onSend until the sensitive-word reply, so handleMessage can pass the trimmed text
     * to the detail fragment.
     */
    private String comment; // 待发送的评论

    /**
     * Offline, this only shows a toast. Otherwise it returns without starting anything when the
     * latest tracked screen of this class shows the same moment: for a Launcher built from ids
     * this needs a non-empty moment id equal to the launcher's and the same user id, and for one
     * built from a MomentInfo, equals decides. Example: an open screen for user 7, moment "a1",
     * plus a launcher (7, "a1") starts nothing.
     */
    public static void launch(Context context, Launcher launcher) {
        if (NetworkHelper.isConnected(context)) {
            //防重入处理
            ActivityTracker.ActivityRecord record = ActivityTracker.findLatestRecordOfClass(MomentDetailsNewUI.class);
            if (record != null && record.isInstanceOf(MomentDetailsNewUI.class)) {
                MomentInfo moment = ((MomentDetailsNewUI) record.getActivity()).getMoment();
                if (moment != null) {
                    if (launcher.moment == null) {
                        String momentId = moment.getMomentId();
                        if (!TextUtils.isEmpty(momentId)
                                && momentId.equals(launcher.momentId)
                                && moment.getUserId() == launcher.userId) {
                            return;
                        }
                    } else {
                        if (moment.equals(launcher.moment)) {
                            return;
                        }
                    }
                }
            }
            // toIntent sets no target, so the class is set here.
            Intent intent = launcher.toIntent();
            intent.setClass(context, MomentDetailsNewUI.class);
            context.startActivity(intent);
        } else {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.common_network_unavailable);
        }
    }

    /**
     * With the id constructor moment stays null; with the MomentInfo constructor userId stays 0
     * and momentId null, and onInitData then takes both from the moment. The chained setters are
     * optional.
     */
    public static class Launcher {
        private int userId;
        private String momentId;
        private MomentInfo moment;
        private boolean openKeyboard = false;
        private int trackId;
        private int selection = 0;

        public Launcher(int userId, String momentId) {
            this.userId = userId;
            this.momentId = momentId;
        }


        public Launcher(MomentInfo moment) {
            this.moment = moment;
        }

        public Intent toIntent() {
            Intent intent = new Intent();
            // Each key here is the one onInitData reads back; the moment travels as a Serializable
            // extra.
            intent.putExtra("need_open_softkeyboard", openKeyboard);
            intent.putExtra("user_id", userId);
            intent.putExtra("key_track_id", trackId);
            intent.putExtra("moment_id", momentId);
            intent.putExtra("moment_info", moment);
            intent.putExtra("selection", selection);
            return intent;
        }

        public Launcher setOpenKeyboard(boolean openKeyboard) {
            this.openKeyboard = openKeyboard;
            return this;
        }

        public Launcher setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Launcher setTrackId(int trackId) {
            this.trackId = trackId;
            return this;
        }
    }

    /**
     * Keeps the callback swappable: onDestroy sets it to null, after which deliver drops any
     * result that still arrives.
     */
    private static class CommentRequester {
        private ResultCallback<MomentInfo> callback;

        /**
         * Also called from handleMessage on message 40200062, with the user id from arg1 and the
         * moment id from obj, to reload the details.
         */
        private void request(int userId, String momentId) {
            MomentApi.getMomentDetail(userId, momentId, this::deliver);
        }

        @SuppressWarnings("unchecked")
        private void deliver(ApiResult result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }

        private void setCallback(ResultCallback<MomentInfo> callback) {
            this.callback = callback;
        }
    }

    /**
     * Captures the starting moment, null when only ids were passed, so onMomentLoaded can copy its
     * flag to the fresh copy and choose between the deleted cases.
     */
    private ResultCallback<MomentInfo> createResultCallback(MomentInfo moment) {
        return result -> onMomentLoaded(moment, result);
    }

    /**
     * The first call replaces the container's content with a new detail fragment: media types 2, 3
     * and 4 pick variant 1, any other type variant 0, and the intent's selection is passed on.
     * Later calls only hand the new moment to the existing fragment, so the first moment fixes the
     * variant.
     */
    private void showMoment(MomentInfo moment) {
        inputBox.setVisibility(View.VISIBLE);
        if (detailFragment == null) {
            containerLayout.removeAllViews();

            int mediaType = moment.getMediaType();
            detailFragment = MomentDetailsBaseUI.newInstance(mediaType == 2
                    || mediaType == 3
                    || mediaType == 4 ?
                    1 : 0, moment, getIntent().getIntExtra("selection", 0));
            detailFragment.setInputListener(this);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            ft.replace(R.id.container, detailFragment);
            // commitAllowingStateLoss lets this run from a network callback after state has been
            // saved, at the cost of losing the change if the activity is later restored.
            ft.commitAllowingStateLoss();
        } else {
            detailFragment.setMoment(moment);
        }
    }

    /**
     * Always closes the waiting dialog first, including the no-timeout one onInitData may open for
     * a selection.
     */
    private void onMomentLoaded(MomentInfo originMoment, ApiResult result) {
        //评论拉取完成后需要重新更新界面
        dismissWaitingDialog();

        int flag = (Integer) result.getCode();
        // A success with null data leaves the screen unchanged. Otherwise the moment is shown on
        // the handler thread with the starting moment's flag copied as 1 or 0, and the shared list
        // manager gets the fresh copy.
        if (result.isSuccess()) {
            if (result.getData() == null) {
                return;
            }
            getHandler().post(new Runnable() {
                                  @Override
                                  public void run() {
                                      MomentInfo moment = (MomentInfo) result.getData();
                                      if (originMoment != null && moment != null) {
                                          moment.setFlag(originMoment.hasFlag() ? 1 : 0);
                                      }
                                      showMoment(moment);
                                      MomentListManager.updateMoment(moment);
                                  }
                              }
            );
        } else if (flag == -118) {
            // Code -118 shows the moment_moment_deleted tip when no starting moment was given, or
            // when its module type is 0, which also sends message 40200033 with it; other module
            // types keep the current content. Other failure codes change nothing on screen.
            if (originMoment != null) {
                if (originMoment.getModuleType() == 0) {
                    //动态被删除
                    showEmptyState(getString(cn.velmeria.pengpeng.R.string.moment_moment_deleted));
                    MessageProxy.sendMessage(40200033, originMoment);
                }
            } else {
                //其它情况都显示为已删除
                showEmptyState(getString(cn.velmeria.pengpeng.R.string.moment_moment_deleted));

            }
            // Record state becomes 2 only when a track id was supplied.
            if (trackId != -1) {
                FriendRecordHelper.updateRecordState(trackId, 2);
            }
        }
    }

    /**
     * Runs on the UI thread because the network callback is among its callers; the box is hidden
     * and an attached detail fragment is removed in the same transaction that adds or updates the
     * empty fragment.
     */
    private void showEmptyState(final String loadingTips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputBox.setVisibility(View.INVISIBLE);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();

                if (detailFragment != null && detailFragment.isAdded()) {
                    ft.remove(detailFragment);
                }

                // The empty fragment is created whenever it is not shown; while it is shown, later
                // calls only change its tip text.
                if (emptyFragment == null || !emptyFragment.isAdded()) {
                    emptyFragment = MomentDetailsEmptyUI.newInstance(loadingTips);
                    ft.replace(R.id.container, emptyFragment);
                } else {
                    emptyFragment.setLoadingTips(loadingTips);
                }

                ft.commitAllowingStateLoss();
            }
        });
    }

    /**
     * On show, reads the visible window frame and scrolls the detail list by its bottom edge minus
     * the box height; a 1200 px bottom and a 150 px box scroll by 1050. On hide, the box is reset
     * only when no input panel is open, so switching from keyboard to a panel keeps the reply
     * state.
     */
    @Override
    public void onSizeChange(boolean visible, int w, int h) {
        keyboardShown = visible;
        if (visible) {
            //这里需要知道内容距离输入框的距离，不然不好处理
            if (detailFragment != null && detailFragment.isAdded()) {
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                detailFragment.scrollListBy(outRect.bottom - inputBox.getHeight());
            }
        } else {
            if (inputBox.getCurrentFunction() == null) {
                resetInputBox();
            }
        }
    }

    @Override
    public void clearInput() {
        resetInputBox();
    }

    @Override
    public boolean isInputActive() {
        // setInputHint returns early while this is true, so ongoing input keeps its hint.
        return keyboardShown || inputBox.getEditText().hasFocus();
    }

    @Override
    public void onFunctionShown(InputFunction function) {
        // A panel showing clears inputFocused; if the keyboard is also down, the box is reset.
        inputFocused = false;
        if (function != null && !keyboardShown) {
            resetInputBox();
        }
    }

    @Override
    public void onFunctionHidden(InputFunction function) {
        inputFocused = true;
    }

    /**
     * Uses the panel-driven flag instead of the edit text's focus; only dispatchTouchEvent calls
     * it.
     */
    public boolean isInputActive2() {
        return keyboardShown || inputFocused;
    }

    @Override
    public void setInputHint(CharSequence hint) {
        // Focuses the box and sets the hint, falling back to the default comment tip when hint is
        // null or empty, as with onInitData's empty hint.
        if (isInputActive()) {
            return;
        }
        inputBox.requestInputFocus();
        if (TextUtils.isEmpty(hint)) {
            hint = getString(cn.velmeria.pengpeng.R.string.moment_comment_tip);
        }
        inputBox.getEditText().setHint(hint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-up while input is active, a point outside the box's visible rectangle
        // hides the keyboard; the event is passed on in every case.
        if (isInputActive2() && ev.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) ev.getX(), y = (int) ev.getY();
            Rect rectInputBox = new Rect();
            if (inputBox.getGlobalVisibleRect(rectInputBox) && !rectInputBox.contains(x, y)) {
                inputBox.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSend(CharSequence text) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // Trimmed first, then tabs and line breaks become spaces, so " hi\nthere " is sent as "hi
        // there"; text empty after trimming only shows a toast.
        String content = text.toString().trim().replace("\t", " ").replace("\n", " ");
        if (TextUtils.isEmpty(content)) {
            showToast(cn.velmeria.pengpeng.R.string.message_toast_content_empty);
            return;
        }

        comment = content;
        showWaitingDialog(cn.velmeria.pengpeng.R.string.moment_comment_can_not_operation_tip);
        // Unregistering first keeps one registration when sends repeat; handleMessage unregisters
        // again once the reply arrives.
        unregisterMessages(40000016);
        registerMessages(40000016);
        // The answer arrives later as message 40000016; handleMessage acts only when its arg2 is
        // 4, the value passed here.
        SettingsApi.checkSensitiveWord(4, content);
    }

    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo) {

    }

    @Override
    public void finish() {
        super.finish();
        // Resets the shared gif player once the screen finishes.
        GifSequencePlayer.getInstance().reset();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Message 40200062 reloads details. For a sensitive-word reply with arg2 4, any arg1 other
        // than 1020047 clears the box, restores the default hint and sends the stored comment;
        // 1020047 only shows the sensitive-word toast and keeps the typed text. Every message
        // returns false.
        if (msg.what == 40200062) {
            if (commentRequester != null) {
                commentRequester.request(msg.arg1, (String) msg.obj);
            }
        } else if (msg.what == 40000016) {
            dismissWaitingDialog();
            if (msg.arg2 == 4) {
                unregisterMessages(40000016);
                if (msg.arg1 != 1020047) {
                    inputBox.clearInputFocus();
                    inputBox.getEditText().setText("");
                    inputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.moment_comment_tip);
                    if (detailFragment != null) {
                        detailFragment.sendComment(comment);
                    }
                } else {
                    ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_publish_failure_for_has_sensitive_word);
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before the
        // super call and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_moment_details_new);
    }

    @Override
    protected void onDestroy() {
        // Detaching the callback stops a late detail response from updating this screen.
        commentRequester.setCallback(null);
        super.onDestroy();
    }


    @Override
    protected void onInitData() {
        super.onInitData();

        Intent intent = getIntent();
        trackId = intent.getIntExtra("key_track_id", -1);

        int userId;
        String momentId;
        MomentInfo moment = (MomentInfo) intent.getSerializableExtra("moment_info"); //如果为null就必须用userId/momentId获取了
        if (moment == null) {
            //需要在此显示loading状态，后面会重新更新UI
            userId = intent.getIntExtra("user_id", -1);
            momentId = intent.getStringExtra("moment_id");

            showEmptyState(getString(R.string.ptr_loading));
        } else {
            //直接先展示Moment，后续刷新
            userId = moment.getUserId();
            momentId = moment.getMomentId();

            showMoment(moment);
        }
        // The field gets a placeholder built from the ids when no moment was passed, so getMoment,
        // used by launch's duplicate check, can still match by id; the local moment stays null and
        // is what the callback captures.
        this.moment = moment;

        if (this.moment == null) {
            this.moment = new MomentInfo();
            this.moment.setUserId(userId);
            this.moment.setMomentId(momentId);
        }

        commentRequester = new CommentRequester();
        commentRequester.setCallback(createResultCallback(moment));
        // Sent even when a moment was shown directly, so the screen is refreshed with server data.
        commentRequester.request(userId, momentId);

        if (getIntent().getBooleanExtra("need_open_softkeyboard", false)) {
            // An empty hint makes setInputHint use the default comment tip.
            setInputHint("");
        }

        // With a selection requested and comments already present in the passed moment, a
        // no-timeout waiting dialog stays up until onMomentLoaded dismisses it.
        if (getIntent().getIntExtra("selection", 0) > 0 && moment != null
                && !moment.getCommentInfo().getCommentList().isEmpty()) {
            showWaitingDialogWithoutTimeout("");
        }
    }

    @Override
    protected void onInitView() {
        // Only 40200062 stays registered for the screen's life; 40000016 is registered per send in
        // onSend.
        registerMessages(
                40200062
        );

        containerLayout = findViewById(R.id.container);
        inputBox = findViewById(cn.velmeria.pengpeng.R.id.moment_input_box);
        inputRoot = findViewById(cn.velmeria.pengpeng.R.id.input_root);

        inputRoot.setOnSizeChangedListener(this);
        inputBox.setActivity(this);
        inputBox.resetSwitchItems(false);
        inputBox.setEmojiPanelEnabled(false);
        inputBox.setShortcuts(2, null);
        inputBox.bindSwitchItems(1);
        inputBox.bindRecordItem();
        inputBox.setSendItemEnabled(false);
        inputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.moment_comment_tip);
        inputBox.setOnSendListener(this);
        // The filter caps input at 50 and shows a toast when it is exceeded; the watcher below
        // applies the same 50 limit again after every change.
        inputBox.getEditText().setFilters(new InputFilter[]{new TextLengthFilter(50, new TextLengthFilter.BeyondListener() {
            @Override
            public void onBeyond() {
                showToast(getString(cn.velmeria.pengpeng.R.string.common_max_input_tips, "50"));
            }
        })});

        // Panel show and hide callbacks from here drive inputFocused.
        inputBox.getInputBoxObserver().addVisibilityListener(this);

        inputBox.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextLengthFilter.limitText(inputBox.getEditText(), 50,
                        new TextLengthFilter.BeyondListener() {
                            @Override
                            public void onBeyond() {
                                showToast(getString(cn.velmeria.pengpeng.R.string.common_max_input_tips, "50"));
                            }
                        });
            }
        });

        findViewById(cn.velmeria.pengpeng.R.id.root_view).setBackgroundColor(getResources().getColor(R.color.background_1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input panel and is consumed; only with no panel open does
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputBox != null && inputBox.tryHideFunction()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public MomentInfo getMoment() {
        return moment;
    }

    /**
     * Always drops focus; only when the text is empty are the default hint restored and the
     * fragment's pending reply cleared, so typed text keeps the current reply state.
     */
    public void resetInputBox() {
        if (inputBox.hasFocus()) {
            inputBox.clearInputFocus();
        }
        if (TextUtils.isEmpty(inputBox.getEditText().getText().toString())) {
            inputBox.getEditText().setHint(cn.velmeria.pengpeng.R.string.moment_comment_tip);
            if (detailFragment != null) {
                detailFragment.setReplyPending(false);
            }
        }
    }
}
