/*
 * Runs the profile-completion step after sign-up, collecting a nickname, a birthday that starts at
 * 2002-01-01, an avatar, and the gender passed in the intent. The name may come from a third-party
 * login profile or from RandNicknameApi. The next button stays disabled while the name is blank,
 * gender is 0, or birthday is null. Submitting sends the trimmed name to
 * SettingsApi.checkSensitiveWord. The handler for message 40000016 then either shows the
 * sensitive-word tip on code 1020047 or saves the user card, and the handler for 40030001 finishes
 * registration and opens LabelChooseUI or FrameworkUI. Avatar upload results arrive as message
 * 40030005.
 */
package login.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.request.SettingsApi;
import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.AvatarApi;
import app.webapi.RandNicknameApi;
import app.webapi.UserSignApi;

import booter.app.AppManager;

import common.avatar.AvatarUploader;
import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.screen.ViewPaddingUtil;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.AnalyticsLogger;
import common.util.StoragePaths;
import common.util.UserCardManager;

import home.FrameworkUI;
import home.rank2.TextInputLimiter;

import image.view.WebImageProxyView;

import java.util.Date;
import java.util.List;

import login.PerfectInfoUI;
import login.auth.LoginManager;
import login.nickname.RandNicknameInfo;
import login.oauth.UserInfo2;
import login.oauth.UserInfoHolder;

import profile.label.LabelChooseUI;
import profile.label.LabelManager;

import task.manage.TaskManager2;

import app.image.WebImageFacade;

public class PerfectInfoPresenter extends BaseViewController<PerfectInfoUI> {
    private final TextView birthdayText;
    private final TextView nextStepButton;
    private final EditText nameInput;
    private final WebImageProxyView avatarView;
    private final ImageView closeButton;
    private final TextView sensitiveTipView;
    private final ConstraintLayout rootLayout;
    private TextInputLimiter inputLimiter;
    private final ImageView leftIconButton;
    /**
     * Set when the master card already has an avatar file name or an upload succeeds. While it is
     * false, a default avatar for the gender is requested after saving.
     */
    private boolean hasAvatar = false;
    /**
     * The birthday starts as 2002-01-01, so it is never null unless changed elsewhere. The label
     * shows the same date (see initBirthdayDefault).
     */
    private Date birthday = DateUtil.parseDate(2002, 1, 1);
    /**
     * The trimmed nickname last filled in automatically, from a third-party profile or a random
     * fetch. saveNickname compares the submitted name against it.
     */
    private String originalName;
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Holds RandNicknameInfo.getLastId() and is sent back as the second argument of the next
     * random-nickname fetch. It is 0 on the first fetch.
     */
    private int ageValue = 0;
    /**
     * Gender from the intent extra type_gender, defaulting to 1; a value of 0 blocks submitting.
     */
    private int gender = 0;

    public PerfectInfoPresenter(PerfectInfoUI ui) {
        super(ui);
        rootLayout = findView(R.id.root_layout);
        ViewPaddingUtil.applyStatusBarPadding(rootLayout);
        leftIconButton = findView(R.id.common_header_left_icon_btn);
        leftIconButton.setVisibility(View.VISIBLE);
        gender = getPresenter().getIntent().getIntExtra("type_gender", 1);
        closeButton = findView(R.id.iv_close);
        sensitiveTipView = findView(R.id.tv_sensitive);
        birthdayText = findView(R.id.text_birthday);
        nameInput = findView(R.id.edit_name);
        nextStepButton = findView(R.id.btn_next_step);
        avatarView = findView(R.id.avatar);
        initBirthdayDefault();
        DisplayOptions options = createAvatarOptions();
        // Shows the master user's current avatar, with the placeholder drawable while loading or
        // on failure.
        WebImageFacade.getEmptyDisplayCompanion().display(MasterManager.getMasterId(), avatarView, options);
        if (!TextUtils.isEmpty(UserCardManager.getMasterCard().getAvatarFileName())) {
            hasAvatar = true;
        }
        updateNextButtonText();
        initClickListeners();
        initInputState();
        setupNameInput();
        addViewId(40030001);
        UserInfo2 userInfo2 = UserInfoHolder.getUserInfo();
        // A third-party nickname is prefilled only when one exists and the login type is not 4.
        // Its avatar URL, if present, is downloaded and uploaded as the user's avatar.
        if (null != userInfo2 && !TextUtils.isEmpty(userInfo2.getNickname()) && LoginManager.getLoginType() != 4) {
            nameInput.setText(userInfo2.getNickname());
            nameInput.setSelection(nameInput.getText().toString().length());
            originalName = nameInput.getText().toString().trim();
            if (!TextUtils.isEmpty(userInfo2.getAvatarUrl())) {
                uploadThirdPartyAvatar(userInfo2.getAvatarUrl());
            }
        }

        // Falls back to a random nickname whenever the field is still empty after the third-party
        // step.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            fetchRandomNickname();
        }
    }

    private void showBirthday(final Date birthday) {
        birthdayText.setText(DateUtil.parseString(birthday, "yyyy-MM-dd"));
    }

    /**
     * Checks run in toast order: trimmed name, then gender, then birthday, stopping at the first
     * failure.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            getPresenter().showToast(R.string.login_fillin_info_nickname_toast);
            return false;
        }
        if (gender == 0) {
            getPresenter().showToast(R.string.vst_string_login_fillin_info_gender_toast);
            return false;
        }
        if (birthday == null) {
            getPresenter().showToast(R.string.login_fillin_info_age_toast);
            return false;
        }
        return true;
    }

    /**
     * Only a user who is online sends the name to the sensitive-word check. The reply drives
     * saving, so nothing is saved here.
     */
    private void submitInfo() {
        if (!validateInput()) {
            return;
        }
        if (MasterManager.isUserOnline()) {
            SettingsApi.checkSensitiveWord(0, nameInput.getText().toString().trim());
        } else {
            getPresenter().showToast(R.string.login_user_not_online);
        }
    }

    private void initInputState() {
        updateNextButtonState();
    }

    /**
     * Runs on the HTTP thread. It downloads the bitmap, writes it as a quality-100 JPEG into the
     * upload avatar directory, and then calls AvatarUploader.uploadAvatar. The save result is only
     * logged; the upload call follows either way.
     */
    private void uploadThirdPartyAvatar(String url) {
        Dispatcher.runOnHttpThread(() -> {
            Bitmap bitmap = Http.getBitmap(url);
            String avatarDir = StoragePaths.uploadAvatarDir();
            boolean saveResult = FileUtil.saveBitmapToFile(bitmap, avatarDir, Bitmap.CompressFormat.JPEG, 100, true);
            LogUtil.log("PerfectInfoPresenter", "uploadThirdPartyAvatar saveResult:" + saveResult + ", avatarUrl:" + url);

            AvatarUploader.uploadAvatar();
        });
    }

    private DisplayOptions createAvatarOptions() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.register_fill_avatar);
        options.setFailureImageResID(R.drawable.register_fill_avatar);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setFadeDuration(100);
        return options;
    }

    /**
     * Mirrors validateInput without toasts. It is called on every name change and after a birthday
     * pick.
     */
    private void updateNextButtonState() {
        boolean canSubmit = true;
        if (gender == 0 || birthday == null || TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            canSubmit = false;
        }
        nextStepButton.setEnabled(canSubmit);
    }

    /**
     * Opens the picker at the current birthday, or at 1995-01-01 if birthday is null. A pick
     * stores the new date, refreshes the button state and shows the date as yyyy-MM-dd.
     */
    private void showBirthdayPicker() {
        int[] date = null;
        if (birthday == null) {
            date = new int[]{1995, 1, 1};
        } else {
            date = new int[]{DateUtil.getYear(birthday), DateUtil.getMonth(birthday), DateUtil.getDay(birthday)};
        }
        DialogUtil.showDatePicker(getAppContext(), getPresenter().getString(R.string.common_set_birthday), date, false, new DialogUtil.OnDatePickListener() {
            @Override
            public void onPicked(int year, int month, int day) {
                birthday = DateUtil.parseDate(year, month, day);
                updateNextButtonState();
                showBirthday(birthday);
            }
        });
    }

    private void hideKeyboard() {
        // Clearing focus also hides the clear button and cursor through onNameFocusChanged.
        nameInput.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findView(R.id.edit_name).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void updateNextButtonText() {
        if (AppManager.getCurrentUser().isTorvedorUser()) {
            nextStepButton.setText(R.string.common_next_step);
        } else {
            nextStepButton.setText(R.string.vst_string_complte_info_go_torvedor);
        }
    }

    private void initClickListeners() {
        bindClickListeners(asPairList(
                pair(R.id.root_layout, this::onRootClick),
                pair(R.id.common_header_left_icon_btn, this::onBackClick),
                pair(R.id.text_birthday, this::onBirthdayClick),
                pair(R.id.iv_date, this::onBirthdayIconClick),
                pair(R.id.btn_next_step, this::onNextClick),
                pair(R.id.avatar, this::onAvatarClick),
                pair(R.id.iv_close, this::onClearNameClick),
                pair(R.id.ivChange, this::onChangeAvatarClick)
        ));
    }

    private void onNextClick(View view) {
        AnalyticsLogger.logTraceTemp(127);
        submitInfo();
    }

    private void onAvatarClick(View view) {
        AnalyticsLogger.logTraceTemp(120);
        hideKeyboard();
        pickAvatar();
    }

    private void onClearNameClick(View view) {
        nameInput.setText("");
    }

    /**
     * Bound to ivChange. It asks for another random nickname for the current gender and hides the
     * keyboard, leaving the avatar untouched.
     */
    private void onChangeAvatarClick(View view) {
        AnalyticsLogger.logTraceTemp(168);//换一个随机昵称
        fetchRandomNickname();
        hideKeyboard();
    }

    private void onRootClick(View view) {
        hideKeyboard();
    }

    private void onBackClick(View view) {
        AnalyticsLogger.logTraceTemp(167);
        getPresenter().finish();
    }

    private void onBirthdayClick(View view) {
        AnalyticsLogger.logTraceTemp(122);//生日选择时间
        showBirthdayPicker();
    }

    private void onBirthdayIconClick(View view) {
        AnalyticsLogger.logTraceTemp(122);
        showBirthdayPicker();
    }

    /**
     * Only a successful result with a payload changes anything. The cursor moves to the end, and
     * originalName records the generated name for saveNickname.
     */
    private void applyUserInfo(ApiResult result) {
        if (result.isSuccess() && result.getResult() != null) {
            RandNicknameInfo info = (RandNicknameInfo) result.getResult();
            ageValue = info.getLastId();
            nameInput.setText(info.getNickname());
            nameInput.setSelection(nameInput.getText().toString().length());
            originalName = nameInput.getText().toString().trim();
        }
    }

    /**
     * arg1 0 reloads the avatar and sets hasAvatar, -5 shows the maintenance toast, and any other
     * value shows the upload failure toast.
     */
    private void onAvatarUploadResult(Message msg) {
        if (msg.arg1 == 0) {
            reloadAvatar();
            return;
        }
        if (msg.arg1 == -5) {
            getPresenter().showToast(R.string.the_function_is_maintaining);
            return;
        }
        getPresenter().showToast(R.string.profile_upload_avatar_failed);
    }

    /**
     * Handler for message 40000016. Code 1020047 reveals the sensitive-word tip and stops; any
     * other code, including 0, goes on to saveUserInfo.
     */
    private void onUserPropertyError(Message msg) {
        boolean containSensitive = msg.arg1 == 1020047;
        if (containSensitive) {
            sensitiveTipView.setVisibility(View.VISIBLE);
            return;
        } else {
            saveUserInfo();
        }
    }

    /**
     * Handles the save reply. Code 1020047 and other non-zero codes only show a toast after the
     * waiting dialog closes. On success it re-registers view id 40030001, calls
     * TaskManager2.requestTaskStatus(4, 1) and requests a default avatar when none was set. Only
     * if all fields are still filled does it leave register mode, query account info and open the
     * next screen.
     */
    private void onUserPropertySet(Message msg) {
        int result = msg.arg1;
        LogUtil.logDebug("recv USER_SET_PROPERTY_RESULT, result:" + result);
        getPresenter().dismissWaitingDialog();
        if (result == 1020047) {
            ToastUtil.showToast(R.string.common_contain_sensitive_word);
            return;
        } else if (result != 0) {
            getPresenter().showToast(R.string.reg_save_failed);
            return;
        }

        addViewId(40030001);
        TaskManager2.requestTaskStatus(4, 1);

        if (!hasAvatar) {
            AvatarApi.requestDefaultAvatar(gender, apiResult -> {
                LogUtil.info("use default avatar result: " + String.valueOf(apiResult.getResult()));
            });
        }
        // Re-checks the same conditions as updateNextButtonState, so a blank name returns here
        // before register mode is cleared or any screen opens.
        if (gender == 0 || birthday == null || TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            return;
        }
        AppSettings.setInRegister(false);
        UserCardApi.queryAccountInfo();
        // Label choosing comes before the main screen only for torvedor users whose label groups
        // exist.
        if (AppManager.getCurrentUser().isTorvedorUser() && LabelManager.INSTANCE.hasGroups()) {
            // This screen stays open. Both branches start the next activity with the presenter as
            // the caller.
            LabelChooseUI.startActivity(getPresenter());
        } else {
            FrameworkUI.startActivity(getPresenter());
        }

    }

    /**
     * Public so an outside caller can refresh the avatar. It also marks hasAvatar, so no default
     * avatar is requested later.
     */
    public void reloadAvatar() {
        hasAvatar = true;
        DisplayOptions options = createAvatarOptions();
        WebImageFacade.getEmptyDisplayCompanion().display(MasterManager.getMasterId(), avatarView, options);
    }

    /**
     * Applying the result writes to the EditText, so the work is posted to the UI thread.
     */
    private void onUserInfoLoaded(ApiResult result) {
        Dispatcher.runOnUiThread(() -> {
            applyUserInfo(result);
        });
    }

    /**
     * With focus, the clear button shows only for non-empty text and the cursor is visible.
     * Without focus, both are hidden.
     */
    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            closeButton.setVisibility(TextUtils.isEmpty(nameInput.getText().toString()) ? View.GONE : View.VISIBLE);
            nameInput.setCursorVisible(true);
        } else {
            closeButton.setVisibility(View.GONE);
            nameInput.setCursorVisible(false);
        }
    }

    /**
     * Focus moving to the root layout hides the keyboard, as tapping it does.
     */
    private void onRootFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * Logs the name only when the submitted trimmed name equals originalName, meaning the user
     * kept the auto-filled nickname. A null originalName never matches.
     */
    private void saveNickname() {
        //个人信息页面输入的昵称和自动生成的昵称一样才打点
        if (nameInput.getText().toString().trim().equals(originalName)) {
            AnalyticsLogger.logSysNameUse(nameInput.getText().toString().trim(), gender);
        }

    }

    @SuppressLint("SimpleDateFormat")
    private void saveUserInfo() {
        // The steps run in order: waiting dialog, removeViewId(40030001), name analytics, card
        // update, then setting the default sign for the master id. onUserPropertySet adds the view
        // id back after the reply.
        getPresenter().showWaitingDialog(R.string.reg_saving, 15000);
        removeViewId(40030001);
        saveNickname();
        fillUserCard();
        UserSignApi.setDefaultSign(MasterManager.getMasterId());
    }

    private void fetchRandomNickname() {
        RandNicknameApi.fetchRandomNickname(gender, ageValue, result -> {
            onUserInfoLoaded(result);
        });
    }

    /**
     * Without the camera permission, the request runs first and the selector opens only from
     * onGranted. A denial shows a message dialog, and a rationale callback does nothing.
     */
    private void pickAvatar() {
        if (ContextCompat.checkSelfPermission(getPresenter(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.getInstance().requestPermissions(getPresenter(), cameraPermissions, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    AvatarUploader.showSelector(getPresenter());
                }

                @Override
                public void onShowRationale(String permission) {

                }

                @Override
                public void onDenied(String permission) {
                    DialogManager.getInstance().showMessage(getPresenter(), R.string.permission_denied_dialog_camera, null);
                }
            });
            return;
        }
        AvatarUploader.showSelector(getPresenter());
    }

    private void initBirthdayDefault() {
        showBirthday(birthday);
    }

    @SuppressLint("SimpleDateFormat")
    private void fillUserCard() {
        UserCard userCard = UserCardManager.getMasterCard();
        userCard.setUserName(nameInput.getText().toString().trim());
        // Gender 0 would be stored as 2, though validateInput already rejects 0. The local setting
        // gets false for genderType 1 and true for anything else.
        int genderType = gender == 0 ? 2 : gender;
        userCard.setGenderType(genderType);
        // The birthday is converted with 20020101 as the second argument before the card is sent
        // through UserCardApi.setUserCard.
        userCard.setBirthday(DateUtil.parseInt(birthday, 20020101));
        UserCardApi.setUserCard(userCard);
        if (genderType == 1) {
            UserSettings.setMasterGender(false);
        } else {
            UserSettings.setMasterGender(true);
        }
    }

    private void setupNameInput() {
        nameInput.setOnClickListener(v -> {
        });
        // The limiter wraps the name field with 8 as its second argument. Its watcher updates the
        // clear button only while the field has focus and refreshes the next button on every
        // change.
        inputLimiter = new TextInputLimiter();
        inputLimiter.attach(nameInput, 8, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable inputText) {
                super.afterTextChanged(inputText);
                if (nameInput.hasFocus()) {
                    closeButton.setVisibility(TextUtils.isEmpty(inputText.toString()) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }
        });
        nameInput.setOnFocusChangeListener((v, hasFocus) -> {
            onNameFocusChanged(v, hasFocus);
        });
        rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
            onRootFocusChanged(v, hasFocus);
        });
    }

    @Override
    protected void clearViews() {
        super.clearViews();
        if (inputLimiter != null) {
            // Detaches the limiter that setupNameInput attached to the name field.
            inputLimiter.detach(nameInput);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach AvatarUploader; cancelled picks are dropped.
        if (resultCode == Activity.RESULT_OK) {
            AvatarUploader.onSelectCallback(getPresenter(), requestCode, resultCode, data);
        }
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // Maps 40030005 to avatar upload results, 40000016 to onUserPropertyError and 40030001 to
        // the save reply.
        builder.add(40030005, (msg) -> {
            onAvatarUploadResult(msg);
        });
        builder.add(40000016, (msg) -> {
            onUserPropertyError(msg);
        });
        builder.add(40030001, (msg) -> {
            onUserPropertySet(msg);
        });

        return builder.getEntries();

    }

}
