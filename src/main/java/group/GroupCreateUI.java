/*
 * Collects what is needed to create a group: an avatar, a name of up to 10 and an intro of up to
 * 50 by TextLengthFilter, and one category; Submit is enabled only when all four are present.
 * Submitting has two phases. First the avatar is uploaded; on success uploadSucceeded is set and
 * onHeaderRightButtonClick runs again, this time sending GroupRequests.createGroup with a location
 * and a gender. The result arrives as message 40130023. Leaving while any field is filled asks for
 * confirmation, and paths that must skip that dialog call super.finish directly.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.request.GroupRequests;

import common.location.LocationPermissionHelper;
import common.model2.ColorOption;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;

import group.avatar.GroupAvatarHelper;
import group.chatmessage.SelectableItemAdapter;
import group.manager.GroupCategoryHelper;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import image.view.WebImageProxyView;

import java.util.Locale;

import app.image.WebImageFacade;

/**
 * Acts as the category grid's item-click listener.
 */
public class GroupCreateUI extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private SelectableItemAdapter categoryAdapter;
    private WebImageProxyView avatarView;
    private TextView nameLimitView;
    private EditText nameEdit;
    private TextView introLimitView;
    private EditText introEdit;
    /**
     * Its name holds the numeric category id that is passed to createGroup through
     * Integer.parseInt.
     */
    private ColorOption selectedCategory;
    /**
     * Set when message 40130035 reports a picked avatar; reset in onInitData.
     */
    private boolean avatarReady;

    private final int[] messageCodes = new int[]{40130035, 40120035, 40130023};
    /**
     * Separates the two submit phases: false means the avatar still has to be uploaded. Once an
     * upload succeeds, later taps go straight to creation.
     */
    private boolean uploadSucceeded;
    private TextInputLimiter nameWatcher;
    private TextInputLimiter introWatcher;

    /**
     * Does nothing when the network check reports unavailable. The picked photo comes back through
     * onActivityResult to GroupAvatarHelper.handleSelectResult.
     */
    private void onAvatarClick() {
        if (showNetworkUnavailableIfNeed()) return;
        GroupAvatarHelper.startSelectPhoto(this, MasterManager.getMasterId());
    }

    /**
     * Enabled only if all four inputs are present. Names and intros are trimmed first, so a name
     * of only spaces counts as empty and keeps Submit disabled.
     */
    private void updateSubmitState() {
        getHeader().getRightTextView().setEnabled(avatarReady &&
                nameEdit.getText().toString().trim().length() != 0 &&
                introEdit.getText().toString().trim().length() != 0 && selectedCategory != null);
    }

    private void loadAvatar(int avatarId) {
        WebImageFacade.getGroupAvatarDisplayCompanion().display(avatarId, avatarView);
    }

    /**
     * Calls super.finish so the confirmation in this class's finish override is not shown again.
     */
    private void onAbortConfirmed(View view, boolean confirmed) {
        super.finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GroupCreateUI.class);
        context.startActivity(intent);
    }

    /**
     * Fallback used when the master card gives no positive gender: the queried honor's gender is
     * used instead. A null honor is replaced by a new UserHonor, and if the gender is still not
     * positive, no request is sent.
     */
    private void createGroupWithProfile(String name, String intro, String location, int gender, UserCard userCard, UserHonor userHonor) {
        if (userHonor == null) {
            userHonor = new UserHonor();
        }
        if (userHonor.getGender() > 0) {
            GroupRequests.createGroup(name, intro, location, userHonor.getGender(), Integer.parseInt(selectedCategory.getName()), 1);
            showWaitingDialog(R.string.group_creating);
        }
    }

    private void hideKeyboardOnClick(View view) {
        hideSoftKeyBoard();
    }

    /**
     * Any filled input (avatar, trimmed name, trimmed intro or category) shows the abort dialog
     * instead of closing. Only its OK button leads to onAbortConfirmed and the real finish.
     */
    @Override
    public void finish() {
        String name = nameEdit.getText().toString().trim();
        String intro = introEdit.getText().toString().trim();
        if (avatarReady || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(intro) || selectedCategory != null) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.group_abort_create);
            builder.setPositiveButtonRes(R.string.common_ok, (view, isFromUser) ->
                    onAbortConfirmed(view, isFromUser));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            AlertDialog2 dialog = builder.build(false);
            dialog.showSafely(this, "alert_give_up_create_group");
        } else {
            super.finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 carries the avatar id that gets displayed. Marking the avatar ready can enable
            // Submit.
            case 40130035: {
                avatarReady = true;
                updateSubmitState();
                loadAvatar(msg.arg1);
                break;
            }
            // arg1 0 is success: arg2 is the new group id, the chat opens, and super.finish skips
            // the abort dialog. 1020047 and 1051006 have their own toasts, and any other code
            // shows the generic failure.
            case 40130023: {
                dismissWaitingDialog();
                if (msg.arg1 == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                } else if (msg.arg1 == 0) {
                    showToast(R.string.group_create_succeed);
                    int groupId = msg.arg2;
                    GroupChatUI.startActivity(this, groupId);
                    super.finish();
                } else if (msg.arg1 == 1051006) {
                    showToast(R.string.group_create_already_exist);
                } else {
                    showToast(R.string.group_create_failed);
                }
                break;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupAvatarHelper.handleSelectResult(this, requestCode, resultCode, data);
    }

    /**
     * Registers the codes as soon as the layout is set, so avatar and create results are received.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_group_create);
        registerMessages(messageCodes);
    }

    /**
     * The limiters are null-checked because they only exist once onInitView has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nameWatcher != null) {
            nameWatcher.unbind(nameEdit);
        }
        if (introWatcher != null) {
            introWatcher.unbind(introEdit);
        }
    }

    /**
     * First tap, or a tap after a failed upload: upload the avatar. Otherwise build the request.
     * The location is an empty string unless the master has one and server-side location is
     * enabled. A positive card gender sends the request at once; otherwise the honor is queried
     * asynchronously and createGroupWithProfile decides.
     */
    @Override
    public void onHeaderRightButtonClick(View view) {
        if (!uploadSucceeded) {
            uploadAvatarThenCreate();
        } else {
            String name = nameEdit.getText().toString().trim();
            String intro = introEdit.getText().toString().trim();

            String masterLocation = MasterManager.getMaster().getLocation();
            String location = TextUtils.isEmpty(masterLocation) || !LocationPermissionHelper.isServerLocationEnabled()
                    ? "" : masterLocation;

            int gender = UserCardManager.getMasterCard().getGenderType();
            if (gender > 0) {
                GroupRequests.createGroup(name, intro, location, gender, Integer.parseInt(selectedCategory.getName()), 1);
                showWaitingDialog(R.string.group_creating);
            } else {
                FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
                    createGroupWithProfile(name, intro, location, gender, userCard, userHonor);
                }, false);
            }
        }
    }

    /**
     * Both flags start false, so the first submit always uploads the avatar.
     */
    @Override
    protected void onInitData() {
        uploadSucceeded = false;
        avatarReady = false;
    }

    /**
     * Sets up the header with Submit disabled and shows the upload placeholder with 2dp rounding.
     * It then caps the name at 10 and the intro at 50 by TextLengthFilter, binds the limiters, and
     * wires the category grid and the click targets.
     */
    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.group_create);
        getHeader().getRightTextView().setText(R.string.common_submit);
        getHeader().getRightTextView().setEnabled(false);

        avatarView = (WebImageProxyView) $(R.id.group_create_upload_avatar);

        avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(this, 2.0F)));
        WebImageFacade.getImageDisplayHelperFromCompanion().displayImage(R.drawable.group_create_upload_avatar, avatarView);
        nameLimitView = (TextView) $(R.id.group_create_name_limit);
        nameEdit = (EditText) $(R.id.group_create_name);
        nameEdit.setFilters(new InputFilter[]{new TextLengthFilter(10)});
        introLimitView = (TextView) $(R.id.group_create_introduce_limit);
        introEdit = (EditText) $(R.id.group_create_introduce);
        introEdit.setFilters(new InputFilter[]{new TextLengthFilter(50)});

        nameWatcher = new TextInputLimiter();
        // The watcher shows a counter and refreshes Submit only when the text has no edge
        // whitespace that trimming would remove. Otherwise it writes the trimmed text back. That
        // setText fires this watcher again, and on the second pass the lengths match, so the
        // counter updates then. For example, if "ab " measures longer than "ab", it becomes "ab"
        // and the counter then reads the length of "ab" out of 10.
        nameWatcher.bindLimitWithListeners(nameEdit, 10, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int len = TextLengthFilter.calcLength(nameEdit.getText().toString().trim());
                boolean continueHandle = true;
                if (len < TextLengthFilter.calcLength(nameEdit.getText().toString()))
                    continueHandle = false;
                if (continueHandle) {
                    nameLimitView.setText(String.format(Locale.getDefault(), "%d/%d", len, 10));
                    updateSubmitState();
                } else {
                    nameEdit.setText(nameEdit.getText().toString().trim());
                    // The cursor moves to the trimmed text's character count, capped at 20.
                    nameEdit.setSelection(Math.min(nameEdit.length(), 20));
                }
            }
        });

        introWatcher = new TextInputLimiter();
        // Same trim-and-rewrite rule as the name, against a limit of 50.
        introWatcher.bindLimitWithListeners(introEdit, 50, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int len = TextLengthFilter.calcLength(introEdit.getText().toString().trim());
                boolean continueHandle = true;
                if (len < TextLengthFilter.calcLength(introEdit.getText().toString()))
                    continueHandle = false;
                if (continueHandle) {
                    introLimitView.setText(String.format(Locale.getDefault(), "%d/%d", len, 50));
                    updateSubmitState();
                } else {
                    String newStr = introEdit.getText().toString().trim();
                    int selectionStart = newStr.length();
                    introEdit.setText(newStr);
                    // The cursor goes to the end of the trimmed text, capped at 100.
                    introEdit.setSelection(Math.min(selectionStart, 100));
                }
            }
        });

        // Every category is offered except the first one in GroupCategoryHelper's list.
        categoryAdapter = new SelectableItemAdapter(this, GroupCategoryHelper.getCategoriesExceptFirst());
        GridView categoryView = (GridView) $(R.id.group_create_category);
        categoryView.setAdapter(categoryAdapter);
        categoryView.setOnItemClickListener(this);
        avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onAvatarClick();
            }
        });
        // Tapping the container hides the soft keyboard.
        $(R.id.ll_container).setOnClickListener(this::hideKeyboardOnClick);
    }

    /**
     * Stores the tapped category, marks it in the adapter and redraws the grid so only the new
     * choice shows as selected, then re-evaluates Submit.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedCategory = categoryAdapter.getItem(position);
        categoryAdapter.setSelected(selectedCategory);
        categoryAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    @Override
    protected void onPreInitView() {

    }

    /**
     * Shows a waiting dialog and uploads the avatar; the callback always dismisses the dialog. On
     * success, runOnUiThread re-enters onHeaderRightButtonClick on the main thread, now in the
     * create phase. On failure, errorId -1000 gets the illegal-avatar toast and any other error
     * the generic one, and the flag stays false so the next tap retries the upload.
     */
    private void uploadAvatarThenCreate() {
        showWaitingDialog(R.string.group_uploading_avatar);
        String groupName = nameEdit.getText().toString().trim();

        GroupAvatarHelper.uploadGroupAvatar((successful, errorId) -> {
            dismissWaitingDialog();
            if (successful) {
                uploadSucceeded = true;
                runOnUiThread(() -> onHeaderRightButtonClick(null));
            } else {
                if (errorId == -1000) {
                    showToast(R.string.profile_upload_avatar_illegal);
                } else
                    showToast(R.string.chat_room_modify_failed);

                uploadSucceeded = false;
            }
        });
    }
}
