/*
 * Shows the invitation screen: it loads the master's invitation code detail, shows either the code
 * or a level notice, lays out a header image and a content image, and offers share targets plus an
 * entry for typing in another user's code. Online-level checks go through resolveOnlineLevel,
 * which does the lookup on a common thread and hands the answer back on the UI thread. These
 * checks decide the code text and the input entry, and they run again on every share tap. The
 * views are found in onInitView before onInitData uses them. invitationInfo stays null until the
 * web call succeeds, so the share and list actions read it late and accept null.
 */
package invitation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.request.InviteRequests;
import app.webapi.ApiResult;
import app.webapi.InvitationWebApi;
import app.accompany.model.SlotText;
import app.invitation.InvitationManager;
import app.invitation.MasterDataManager;
import app.share.ShareParams;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.imagepipeline.image.ImageInfo;

import common.server.config.keys.ConfigKey;
import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.util.EmptyImageRequestListener;
import common.util.StoragePaths;
import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;

import java.util.HashMap;

import androidx.core.util.Consumer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import share.ShareActionListener;
import share.ShareRecycleViewAdapter;
import share.item.ShareItem;
import share.menu.ShareMenuBuilder;

import app.FileUtil;

import task.manage.TaskManager2;

public class InvitationMainUI extends BaseActivity2 implements View.OnClickListener,
        ShareActionListener, ShareRecycleViewAdapter.OnItemClickListener {

    /**
     * Where the screen was opened from, read from the "from" extra; an absent extra (-1) becomes 4
     * in onInitData, and the value is handed to the share presenter.
     */
    private int fromType;
    private InvitationLinkShare sharePresenter;
    private ShareRecycleViewAdapter shareAdapter;

    private RecyclerView shareRecyclerView;

    /**
     * Share parameters from the "params" extra, or built defaults when absent; they go to the
     * share presenter and are forwarded to MyInvitationListUI.
     */
    private HashMap<String, Object> params;
    /**
     * Result of the code detail request, null until it succeeds; name is used as the invitation
     * code, desc as the header image URL and url as the content image URL.
     */
    private SlotText invitationInfo;
    private RecyclingImageView headImage;
    private ImageView headBgView;
    private RecyclingImageView contentImage;
    private TextView actionCodeText;
    private ImageView inputCodeView;
    /**
     * Ids registered in onCreate; handleMessage reacts to each of them in the same way.
     */
    private final int[] messageIds = new int[]{40400002, 40400004, 40140047};

    @Override
    protected boolean handleMessage(Message msg) {
        // Each registered message re-evaluates whether the code input entry is shown; the method
        // returns false in every case.
        switch (msg.what) {
            case 40400002:
                checkRookieLevel();
                break;
            case 40400004:
                checkRookieLevel();
                break;
            case 40140047:
                checkRookieLevel();
                break;
        }

        return false;
    }

    /**
     * Tells on the main thread whether the master's online level has reached level; the honor
     * (online minutes) is refreshed from the server first when the cached one is stale.
     */
    private void resolveOnlineLevel(int level, Consumer<Boolean> callback) {
        Dispatcher.runOnCommonThread(() -> {
            int masterId = MasterManager.getMasterId();
            // Runs here, off the UI thread, and before the rank check so that the check sees the
            // refreshed honor.
            UserHonorCache.fetchHonor(masterId, 2);
            boolean reached = UserCardManager.isOnlineRankReached(masterId, level);
            Dispatcher.runOnUiThread(() -> {
                // The activity may have finished while the background lookup ran; the callback is
                // then dropped instead of touching views.
                if (!isFinishing()) {
                    callback.accept(reached);
                }
            });
        });
    }

    private void checkRookieLevel() {
        // The threshold comes from server config and defaults to level 5.
        resolveOnlineLevel(ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, 5),
                aBoolean -> updateInputVisibility(aBoolean));
    }

    /**
     * Users who reached the rookie level never see the entry; others see it only while
     * TaskManager2 reports no active state.
     */
    private void updateInputVisibility(Boolean aBoolean) {
        if (aBoolean) {
            inputCodeView.setVisibility(View.GONE);
        } else {
            if (shouldShowInputEntry()) {
                inputCodeView.setVisibility(View.VISIBLE);
            } else {
                inputCodeView.setVisibility(View.GONE);
            }
        }
    }

    private boolean shouldShowInputEntry() {
        return !TaskManager2.isStateActive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);

        setContentView(R.layout.invitation_main_new);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the share folder under the storage directory on a common thread, which keeps file
        // I/O off the UI thread during teardown.
        Dispatcher.runOnCommonThread(() -> FileUtil.deleteDir(StoragePaths.getStorageDir() + "/share/"));
    }

    @Override
    protected void onInitView() {
        headImage = findViewById(R.id.invitation_main_head_img);
        contentImage = findViewById(R.id.invitation_main_cont);
        headBgView = findViewById(R.id.invitation_main_head_bg);
        actionCodeText = findViewById(R.id.invitation_main_action_code);
        shareRecyclerView = findViewById(R.id.share_mode_recycler_view);
        inputCodeView = findViewById(R.id.iv_input_invite_code);

        View back = findViewById(R.id.invitation_main_back);


        applyStatusBarMargin(back);

        back.setOnClickListener(this);
        findViewById(R.id.invitation_main_my_list).setOnClickListener(this);
    }

    /**
     * Pushes the back button below the status bar: the top margin equals the status bar height, or
     * 20dp when that height reads 0 (for example 60px on a 3x screen). Missing layout params are
     * replaced with wrap-content margin params.
     */
    private void applyStatusBarMargin(View back) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int statusBarHeight = ViewHelper.getStatusBarHeight(this.getContext());
        layoutParams.topMargin = statusBarHeight == 0 ? ViewHelper.dp2px(20.0f) : statusBarHeight;
        back.setLayoutParams(layoutParams);
    }


    @Override
    protected void onInitData() {
        // Starts the asynchronous rookie-level check that decides whether the input entry shows.
        checkRookieLevel();
        inputCodeView.setOnClickListener(this);

        MasterDataManager.clearProtocolCache();
        TaskManager2.pauseTasks();

        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", -1);
        params = (HashMap<String, Object>) intent.getSerializableExtra("params");
        // -1 means the extra was absent, so it falls back to 4.
        if (fromType == -1) {
            fromType = 4;
        }
        //添加默认参数。
        if (params == null) {
            params = ShareParams.buildShareParams(2, 3, 0, 1, "");
        }
        // Logo art until loadHeadBackground's listener replaces it with the gradient.
        headBgView.setImageResource(R.drawable.logo_invitation);
        // Its callback is moved to the UI thread by postInvitationInfo before any view is touched.
        InvitationWebApi.getInvitationCodeDetail(1, apiResult -> postInvitationInfo(apiResult));
        // Built before the detail arrives, so the presenter starts with a null code; sendShare
        // sets the real code at tap time.
        initShareList();


    }


    /**
     * The web API callback is not assumed to run on the UI thread, so the result is posted there
     * first.
     */
    private void postInvitationInfo(ApiResult result) {

        Dispatcher.runOnUiThread(() -> {
            onInvitationInfoLoaded(result);
        });
    }

    private void onInvitationInfoLoaded(ApiResult result) {
        // Ignores results that arrive after the screen is gone.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // On failure nothing changes: the code text and both images keep their layout defaults.
        if (result.isSuccess()) {
            invitationInfo = (SlotText) result.getResult();
            // The code text depends on the invite-gift level (default 11), not on the rookie
            // level.
            resolveOnlineLevel(ConfigKey.getInt(ConfigKey.INVITED_GIFT, 11), aBoolean -> {
                updateActionText(aBoolean);
            });
            loadHeadBackground(invitationInfo.desc);
            loadContentImage(contentImage, invitationInfo.url, 0);
        }
    }

    /**
     * Shows the code at 27sp when the user may invite, and otherwise a configurable notice at
     * 14sp.
     */
    private void updateActionText(boolean canInvite) {
        if (canInvite) {
            actionCodeText.setText(invitationInfo.name);
            actionCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        } else {
            String res = ConfigKey.getString(ConfigKey.INVITED_LEVEL_NOT_ENOUGH, "在线等级钻石及以上的用户才可邀请");
            actionCodeText.setText(res);
            actionCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    private void initShareList() {
        // The adapter is reused if present, but items are added, so a second call would append
        // another set.
        if (shareAdapter == null) {
            shareAdapter = new ShareRecycleViewAdapter(this);
        }
        String code = invitationInfo != null ? invitationInfo.name : null;

        // The presenter receives fromType and params before start(); buildItems then turns the
        // share menu into adapter items.
        InvitationLinkShare invitationSharePresenter = new InvitationLinkShare(this, fromType);
        invitationSharePresenter.setParams(params);
        invitationSharePresenter.setInvitationCode(code);
        invitationSharePresenter.start();
        ShareMenuBuilder shareMenuBuilder = new ShareMenuBuilder(this, this);
        shareAdapter.addItems(invitationSharePresenter.buildItems(shareMenuBuilder));
        shareAdapter.bindRecyclerView(shareRecyclerView);
        shareAdapter.setOnItemClickListener(this);
        sharePresenter = invitationSharePresenter;
    }


    @Override
    public void onItemClick(int position, ShareItem item) {
        // Each share tap re-checks the invite-gift level (default 11) before anything is shared.
        final int inviteGift = ConfigKey.getInt(ConfigKey.INVITED_GIFT, 11);
        resolveOnlineLevel(inviteGift, aBoolean -> {
            onShareLevelChecked(item, inviteGift, aBoolean);
        });
    }

    /**
     * Below the level, the required level is formatted into the string resource, for example 11
     * with the default config.
     */
    private void onShareLevelChecked(ShareItem item, int inviteGift, Boolean aBoolean) {
        if (aBoolean) {
            sendShare(item);
        } else {
            final String format = String.format(getString(R.string.online_level_more_than_11_participate), inviteGift);
            ToastUtil.showToast(format);
        }
    }

    /**
     * The code is read at share time because invitationInfo may have loaded after initShareList; a
     * null code is passed through as null and logged as "null".
     */
    private void sendShare(ShareItem item) {
        if (sharePresenter != null) {
            String code = null;
            if (invitationInfo != null) {
                code = invitationInfo.name;
            }
            LogUtil.e3(code + "");
            sharePresenter.setInvitationCode(code);
            sharePresenter.shareTo(item);
        }
    }

    /**
     * The share outcome callbacks are empty, so nothing happens on result, cancel or error.
     */
    @Override
    public void onResult(int type, int error, Object data) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation_main_back:
                finish();
                break;
            case R.id.invitation_main_my_list:
                // The code extra is added only when it is known; params is always passed, possibly
                // as the defaults.
                Intent it = new Intent(this, MyInvitationListUI.class);
                if (invitationInfo != null && invitationInfo.name != null) {
                    it.putExtra("invitation_code", invitationInfo.name);
                }
                it.putExtra("params", params);
                startActivity(it);
                break;
            case R.id.iv_input_invite_code:
                showInputCodeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog with one edit text tagged "content" and limited to 10 characters;
     * closeDialog and submitCodeDialog use that tag to find the field again.
     */
    private void showInputCodeDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable7(true);
        builder.setTitleRes(R.string.invitation_input_code);
        builder.setWidth(ViewHelper.dp2px(getContext(), 280));
        builder.setCanceledOnTouchOutside5(true);

        CustomDialogController.EditTextElement invite_code_et = new CustomDialogController.EditTextElement(this.getContext());
        invite_code_et.setHeight(ViewHelper.dp2px(this.getContext(), 36));
        invite_code_et.setWidth(ViewHelper.dp2px(this.getContext(), 190));
        invite_code_et.setGravity(Gravity.START);
        invite_code_et.setLayoutGravity(Gravity.CENTER);
        invite_code_et.setMaxLength(10);
        invite_code_et.setTextSize(15);
        invite_code_et.setTextColor(R.color.invitation_edit_text);
        invite_code_et.setTag("content");
        builder.addEditText(R.string.invitation_input_hint, invite_code_et);
       builder.addNegativeButton(R.string.common_cancel, dialog -> {
            closeDialog(dialog);
        });
        builder.addPositiveButtonText(getString(R.string.common_ok), true, dialog ->
                submitCodeDialog(dialog)
        );
        builder.setFocusable(false);
        builder.show(this, "");
    }

    /**
     * Hides the keyboard for the edit text before dismissing, when the element is found.
     */
    private void closeDialog(CustomDialog dialog) {
        CustomDialogController.Element element = dialog.getController().findElementByTag("content");
        if (element != null) {
            ActivityHelper.hideSoftInput((Activity) this.getContext(), element.getView());
        }
        dialog.dismiss();
    }

    private void submitCodeDialog(CustomDialog customDialog) {
        CustomDialogController.Element element = customDialog.getController().findElementByTag("content");
        // An empty string is submitted if the element cannot be found, leaving that case to
        // requestInvitationCheck.
        String inviteCode = "";
        if (element != null) {
            inviteCode = ((EditText) element.getView()).getText().toString();
            ActivityHelper.hideSoftInput((Activity) this.getContext(), element.getView());
        }
        submitInviteCode(inviteCode, customDialog);
    }

    private void submitInviteCode(String code, CustomDialog dialog) {
        // Dismissals are posted to the UI thread. The dialog stays open on empty input, on timeout
        // and on errors other than -4; error -4 and success both close it, reload the invite list
        // and pause tasks.
        InvitationManager.requestInvitationCheck(code, new InvitationManager.InvitationCallback() {
            @Override
            public void onEmpty() {
                showToast(getString(R.string.invitation_please_input_code));
            }

            @Override
            public void onTimeout() {
                showToast(getString(R.string.invitation_code_time_out));
            }

            @Override
            public void onError(int code, int prompt) {
                showToast(getString(prompt));
                if (code == -4) {
                    Dispatcher.runOnUiThread(() -> {
                        dialog.dismiss();
                    });
                    InviteRequests.getInviteList();
                    TaskManager2.pauseTasks();
                }
            }

            @Override
            public void onSuccess() {
                Dispatcher.runOnUiThread(() -> {
                    dialog.dismiss();
                });
                InviteRequests.getInviteList();
                TaskManager2.pauseTasks();
            }
        }, true, true);
    }

    /**
     * Loads the header image from the given URL, with the gradient as loading and failure art;
     * once a final image is set, the background view switches from the logo to the gradient.
     */
    private void loadHeadBackground(String url) {
        if (isFinishing()) return;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.invitation_shape_gradient)
                .showImageOnFail(R.drawable.invitation_shape_gradient)
                .isRounded(false);
        ImageOptions options = builder.build();
        EmptyImageRequestListener listener = new EmptyImageRequestListener() {
            @Override
            public void onFinalImageSet(String requestId, ImageInfo imageInfo, Animatable animatable) {
                headBgView.setImageResource(R.drawable.invitation_shape_gradient);
            }
        };

        ImageDisplayHelper.displayWithListener(null, headImage, url, options, listener);
    }

    private void loadContentImage(RecyclingImageView imageView, String url, int index) {
        if (imageView == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        ImageOptions options = builder.build();
        EmptyImageRequestListener listener = new EmptyImageRequestListener() {
            @Override
            public void onFinalImageSet(String requestId, ImageInfo imageInfo, Animatable animatable) {
                // Sizes the view to the screen width minus 52dp and keeps the image's aspect
                // ratio. On a 1080px screen at 3x, the width is 1080-156=924, and a 750x1200 image
                // gets a height of 1200/750*924 = 1478.
                if (imageInfo != null) {
                    WindowManager wm = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int layoutWidth = width - ViewHelper.dp2px(InvitationMainUI.this, 52);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = layoutWidth;
                    layoutParams.height = (int) ((float) imageInfo.getHeight() / imageInfo.getWidth() * layoutWidth);
                    imageView.setLayoutParams(layoutParams);
                }
            }
        };
        ImageDisplayHelper.displayWithListener(null, imageView, url, options, listener);
    }
}
