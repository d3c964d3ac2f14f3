/*
 * Screen where the logged-in user edits their own profile: avatar, background, nickname, area,
 * birthday and age, gender, signature, voice intro and labels. Views are bound in onInitView,
 * filled in onInitData from the cached master UserCard, and refreshed whenever a card arrives
 * through onGetUserCard. Edits either open other screens or pickers, or send requests through
 * UserCardApi and SettingsApi. Their results come back as numbered messages to handleMessage,
 * which is registered for them in onResume. The shared fields birthday, ageChanged, imageTarget
 * and resumed carry state between a user action and the result message that answers it.
 */
package profile.functionui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.request.SettingsApi;
import app.request.UserCardApi;

import common.avatar.AvatarUploader;
import common.config.UserSettings;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.ui.RegionPickerDialog;
import common.util.AttachManager;
import common.util.OperationRestriction;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.widget.dialog.AlertDialog2;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.Date;
import java.util.List;

import profile.accompany.BackgroundPhotoHelper;
import profile.label.LabelEditUI;
import profile.label.LabelManager;
import profile.label.model.Label;
import profile.widget.GenderPickerPopup;
import profile.widget.LabelLayout;
import profile.widget.ModifyVoiceIntroView;

public class ModifyProfileUI extends BaseActivity2 implements View.OnClickListener, UserCardCallback {

    /**
     * Intent actions that handleJumpAction reads to open one section as soon as the screen has
     * loaded its data; openWithSource is the entry point that sets them.
     */
    private static final String ACTION_JUMP_TO_AVATAR = "jump_to_avatar";
    private static final String ACTION_JUMP_TO_SIGNATURE = "jump_to_signature";
    private static final String ACTION_JUMP_TO_RECORD = "jump_to_record";
    /**
     * Shown only while gender editing is unlocked by the change-gender query result, and hidden
     * again once a change succeeds.
     */
    private TextView genderTipsView;

    private WebImageProxyView avatarView;
    private ModifyVoiceIntroView voiceIntroView;
    private ImageView voiceDeleteView;
    private TextView areaView;
    private TextView nicknameView;
    private TextView genderView;
    private TextView ageView;
    private TextView constellationView;
    private View constellationLayout;
    private ImageView areaRedPoint;
    private ImageView voiceRedPoint;
    private TextView signatureView;
    /**
     * Snapshot of birthday taken in refreshProfileViews; showBirthdayPicker tests it for null to
     * decide whether to seed the picker with a default date.
     */
    private Date lastBirthday;
    /**
     * Working birthday parsed from the card in onInitData and replaced by onBirthdaySelected; age
     * and constellation are always derived from this field, not from the card.
     */
    private Date birthday;

    // 1 = avatar picker, 2 = profile background picker
    private int imageTarget;

    private View labelFlowContainer;
    private View addLabelLayout;
    private LabelLayout labelLayout;
    private TextView labelTipView;
    private TextView genderValueView;
    private RelativeLayout genderLayout;
    /**
     * Set by onBirthdaySelected so that the next 40030001 result shows an age-specific success or
     * failure toast; cleared after that toast so later results stay silent.
     */
    private boolean ageChanged = false;
    /**
     * True from onCreate and onResume until onPause; it stops the avatar success toast and
     * downloaded voice playback from happening while the screen is paused.
     */
    private boolean resumed;

    /**
     * Message ids registered in every onResume and dispatched in handleMessage; onPause
     * unregisters only 40030005 and 40030033, so the rest stay registered while paused.
     */
    private final int[] messageIds = {
            40030001,
            40030005,
            40030016,
            40010007,
            40030033,
            40500001,
            40500002,
            40030050,
            40030052,
            40030058,
            40030059,
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyProfileUI.class);
        context.startActivity(intent);
    }

    /**
     * The action string is read back by handleJumpAction once onInitData has run.
     */
    public static void openWithSource(Activity activity, String action) {
        Intent intent = new Intent(activity, ModifyProfileUI.class);
        intent.setAction(action);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_modify_profile);
        resumed = true;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Background upload result: the waiting dialog opened in onActivityResult is closed
            // first, and a toast is shown only when arg2 names the current user; arg1 0 means
            // success and -1000 gets its own illegal-image message.
            case 40030033:
                dismissWaitingDialog();
                if (msg.arg2 == MasterManager.getMasterId()) {
                    if (msg.arg1 == 0) {
                        showToast(R.string.profile_upload_background_success);
                    } else if (msg.arg1 == -1000) {
                        showToast(R.string.profile_upload_bg_illegal);
                    } else {
                        showToast(R.string.profile_upload_background_failed);
                    }
                }
                break;
            // Result of a card save, such as the birthday sent by onBirthdaySelected; on success
            // the voice intro views are rebuilt from the updated master card.
            case 40030001:
                if (msg.arg1 == 0) {
                    updateVoiceIntroViews();
                    if (ageChanged) {
                        showToast(getString(R.string.profile_toast_save_age_success));
                        ageChanged = false;
                    }
                } else if (msg.arg1 == 1020047) {
                    ToastUtil.showNotice(R.string.common_contain_sensitive_word);
                } else {
                    if (ageChanged) {
                        showToast(getString(R.string.profile_toast_save_failed));
                        ageChanged = false;
                    }
                }
                break;
            // Avatar upload result, guarded by arg2 like the background case; the avatar is
            // reloaded for every result code, so the view shows whatever image the server now has.
            case 40030005:
                dismissWaitingDialog();
                if (msg.arg2 == MasterManager.getMasterId()) {
                    if (msg.arg1 == 0) {
                        // Skips the success toast when the upload finishes after the screen was
                        // paused.
                        if (resumed) {
                            showToast(R.string.profile_upload_avatar_success);
                        }
                    } else if (msg.arg1 == -5) {
                        showToast(R.string.the_function_is_maintaining);
                    } else if (msg.arg1 == -1000) {
                        showToast(R.string.profile_upload_avatar_illegal);
                    } else {
                        showToast(R.string.profile_upload_avatar_failed);
                    }
                    WebImageFacade.getEmptyDisplayCompanion().loadAvatar(MasterManager.getMasterId(), avatarView);
                }
                break;
            // Re-queries account info only when the device reports a connection, as onInitData
            // does.
            case 40010007:
                if (NetworkHelper.isConnected(getContext())) {
                    UserCardApi.queryAccountInfo();
                }
                break;
            case 40030058:
                // Uses the token of the cached master card, so that card must already be held by
                // UserCardManager.
                UserCardApi.queryUserCard(MasterManager.getMasterId(),
                        UserCardManager.getCard(MasterManager.getMasterId()).getToken());
                break;
            case 40030059:
                // A result of 0 hides the player and delete button, the same state
                // updateVoiceIntroViews shows when there is no voice intro.
                if (msg.arg1 == 0) {
                    voiceIntroView.setVisibility(View.GONE);
                    voiceDeleteView.setVisibility(View.GONE);
                }
                break;
            case 40500001:
                // 40500001 answers the change-gender query. A result of 0 unlocks gender editing,
                // any other result keeps the row disabled as it starts in onInitView.
                if (msg.arg1 == 0) {
                    genderLayout.setEnabled(true);
                    findViewById(R.id.gender_img).setVisibility(View.VISIBLE);
                    genderTipsView.setVisibility(View.VISIBLE);
                } else {
                    genderLayout.setEnabled(false);
                    findViewById(R.id.gender_img).setVisibility(View.INVISIBLE);
                    genderTipsView.setVisibility(View.GONE);
                }
                break;
            case 40500002:
                // 0 and 1020054 are both treated as success; arg2 carries the new gender type,
                // which is written into the master card and the honor cache so other screens read
                // the new value. The row then stays disabled.
                if (msg.arg1 == 0 || msg.arg1 == 1020054) {
                    UserCardManager.getMasterCard().setGenderType(msg.arg2);
                    UserHonorCache.getSelfHonor().setGender(msg.arg2);
                    findViewById(R.id.gender_img).setVisibility(View.INVISIBLE);
                    showToastInCenter(getString(R.string.chang_gender_success));
                    genderLayout.setEnabled(false);
                    genderTipsView.setVisibility(View.GONE);
                } else {
                    showToastInCenter(getString(R.string.chang_gender_fail));
                    // Re-enabled because onGenderChosen disabled the row while the request was
                    // pending.
                    genderLayout.setEnabled(true);
                }
                break;
            case 40030050:
            // Both ids lead to the same label refresh.
            case 40030052:
                updateLabelTip();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getCenterText().setText(R.string.profile_edit_modify_profile);

        genderTipsView = findViewById(R.id.tv_gender_tips);

        avatarView = findViewById(R.id.icon_avatar);
        voiceIntroView = findViewById(R.id.voice_intro_player);
        voiceDeleteView = findViewById(R.id.profile_voice_delete);
        TextView idView = findViewById(R.id.text_id);
        int userID = MasterManager.getMasterId();
        // The id row is filled here from MasterManager and never changes afterwards.
        idView.setText(String.valueOf(userID));
        areaView = findViewById(R.id.text_area);
        nicknameView = findViewById(R.id.text_nickname);
        genderView = findViewById(R.id.text_gender);
        ageView = findViewById(R.id.text_age);
        constellationView = findViewById(R.id.text_constellation);
        constellationLayout = findViewById(R.id.layout_constellation);
        areaRedPoint = findViewById(R.id.icon_red_point_tip);
        voiceRedPoint = findViewById(R.id.icon_voice_red_point_tip);
        signatureView = findViewById(R.id.text_signature_tip);
        labelFlowContainer = findViewById(R.id.label_flow_container);
        addLabelLayout = findViewById(R.id.add_my_label_layout);
        labelLayout = findViewById(R.id.label_flow_layout);
        labelTipView = findViewById(R.id.text_label_tip);
        genderValueView = findViewById(R.id.text_modify_gender);
        genderLayout = findViewById(R.id.layout_modify_gender);

        genderLayout.setVisibility(View.VISIBLE);
        genderLayout.setEnabled(false);
        genderTipsView.setVisibility(View.GONE);

        // Only the avatar row is wrapped in OnSingleClickListener with 2000; every other row goes
        // straight to onClick.
        $(R.id.layout_avatar).setOnClickListener(OnSingleClickListener.wrap(2000, this));
        $(R.id.profile_voice_intro).setOnClickListener(this);
        $(R.id.layout_nickname).setOnClickListener(this);
        $(R.id.layout_area).setOnClickListener(this);
        $(R.id.layout_age).setOnClickListener(this);
        $(R.id.signature_layout).setOnClickListener(this);
        $(R.id.label_layout).setOnClickListener(this);
        $(R.id.layout_profile_background).setOnClickListener(this);
        $(R.id.add_my_label_btn).setOnClickListener(this);
        genderLayout.setOnClickListener(this);

        // Must run after all the findViewById calls above, because it touches the voice views and
        // red point.
        updateVoiceIntroViews();
    }

    @Override
    protected void onInitData() {
        UserCard card = UserCardManager.getMasterCard();
        // An empty area leaves the text as laid out and shows a red point instead.
        if (TextUtils.isEmpty(card.getArea())) {
            areaRedPoint.setVisibility(View.VISIBLE);
        } else {
            areaView.setText(card.getArea());
            areaRedPoint.setVisibility(View.GONE);
        }
        birthday = DateUtil.parseDate(card.getBirthday());
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(card.getUserId(), avatarView);
        // Gender types other than 1 and 2 leave genderView unchanged.
        switch (card.getGenderType()) {
            case 1:
                genderView.setText(R.string.common_gender_man);
                break;
            case 2:
                genderView.setText(R.string.common_gender_woman);
                break;
        }
        if (NetworkHelper.isConnected(getContext())) {
            UserCardApi.queryAccountInfo();
        }
        updateGenderText();
        // Its answer arrives as 40500001 and decides whether the gender row becomes editable.
        SettingsApi.queryChangeGender();
        // Runs after the views are filled, so a jump opened by openWithSource lands on a populated
        // screen.
        handleJumpAction();
        // 加载用户名片
        refreshProfileViews();
    }

    @Override
    protected void onPause() {
        // Stops any voice intro playing so audio does not continue after the screen leaves the
        // foreground.
        voiceIntroView.getVoiceIntroView().stopAudio();
        unregisterMessages(40030005);
        unregisterMessages(40030033);
        resumed = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by finishing here instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Only request code 20088 with RESULT_OK opens the upload waiting dialog; without a
        // network the method returns before either helper sees the result.
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            if (!NetworkHelper.isAvailable(this)) {
                showToast(R.string.common_network_unavailable);
                return;
            }
            // The dialog is dismissed by the 40030005 or 40030033 handler; if neither arrives in
            // time, onUploadTimeout shows a failure toast.
            showWaitingDialog(R.string.common_uploading, 15000, this::onUploadTimeout);
        }

        // imageTarget records which picker was opened last; any value other than 2, including the
        // initial 0, sends the result to the avatar uploader.
        if (imageTarget == 2) {
            BackgroundPhotoHelper.onSelectResult(this, requestCode, resultCode, data);
        } else {
            AvatarUploader.onSelectCallback(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here rather than in onCreate so the ids dropped in onPause come
        // back on every return to the screen.
        registerMessages(messageIds);
        resumed = true;
        // Two card queries are issued: one through UserCardApi and one through FriendUiHelper,
        // which receives this activity as the UserCardCallback wrapped in a UserInfoDispatcher.
        UserCardApi.queryUserCard(MasterManager.getMasterId(), 0);
        FriendUiHelper.queryUserCard(MasterManager.getMasterId(), new UserInfoDispatcher(this), 0);
    }

    /**
     * Sets the label row's tip text, then updateLabelSection rebuilds the label list itself.
     */
    private void updateLabelTip() {
        int userId = MasterManager.getMasterId();
        List<Label> labels = LabelManager.INSTANCE.buildLabelsForUser(userId);
        // With no labels the default tip is shown; with any labels the final text is the alter
        // string.
        if (labels.isEmpty()) {
            labelTipView.setText(R.string.profile_my_label_default_tip);
        } else {
            labelTipView.setText("");
        }

        if (!labels.isEmpty()) {
            labelTipView.setText(R.string.common_alter);
        }
        updateLabelSection();
    }

    /**
     * An empty label list hides the flow and the label row and shows the add-label entry;
     * otherwise the reverse, with the labels passed to LabelLayout together with 100.
     */
    private void updateLabelSection() {
        int userId = MasterManager.getMasterId();
        List<Label> labels = LabelManager.INSTANCE.buildLabelsForUser(userId);
        if (labels.isEmpty()) {
            labelFlowContainer.setVisibility(View.GONE);
            $(R.id.label_layout).setVisibility(View.GONE);
            addLabelLayout.setVisibility(View.VISIBLE);
        } else {
            addLabelLayout.setVisibility(View.GONE);
            $(R.id.label_layout).setVisibility(View.VISIBLE);
            labelFlowContainer.setVisibility(View.VISIBLE);
            labelLayout.setLabels(labels, 100);
        }
    }

    private void updateGenderText() {
        int genderType = UserCardManager.getMasterCard().getGenderType();
        // Only type 2 shows the woman text; every other value, including unset, shows the man
        // text.
        if (genderType == 2) {
            genderValueView.setText(getString(R.string.common_gender_woman));
        } else {
            genderValueView.setText(getString(R.string.common_gender_man));
        }
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // Card callbacks can arrive after the activity has started closing, so views are touched
        // only while it is still live.
        if (!isFinishing() && !isDestroyed()) {
            refreshProfileViews();
            updateLabelTip();
        }
    }

    @Override
    public int getUserID() {
        // Ties this UserCardCallback to the logged-in user's id.
        return MasterManager.getMasterId();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_nickname:
                editNickname();
                break;
            case R.id.layout_avatar:
                // The avatar, background and voice rows all check the network before opening
                // anything; the other rows open their editors offline.
                if (NetworkHelper.isAvailable(this)) {
                    showAvatarPicker();
                } else {
                    showToast(R.string.common_network_unavailable);
                }
                break;
            case R.id.layout_area:
                showAreaPicker();
                break;
            case R.id.layout_age:
                showBirthdayPicker();
                break;
            case R.id.signature_layout:
                editSignature();
                break;
            case R.id.profile_voice_intro:
                // Voice intro is skipped entirely when OperationRestriction reports a system call;
                // startVoiceIntro then adds its own match and call checks.
                if (!OperationRestriction.blockIfSystemCalling()) {
                    if (NetworkHelper.isAvailable(this)) {
                        startVoiceIntro();
                    } else {
                        showToast(R.string.common_network_unavailable);
                    }
                }
                break;
            // The label row and the add-label button both open LabelEditUI, one for each of the
            // two states set by updateLabelSection.
            case R.id.label_layout:
                LabelEditUI.startActivity(this);
                break;
            case R.id.layout_profile_background:
                if (NetworkHelper.isAvailable(this)) {
                    pickBackground();
                } else {
                    showToast(R.string.common_network_unavailable);
                }
                break;
            case R.id.add_my_label_btn:
                LabelEditUI.startActivity(getContext());
                break;
            case R.id.layout_modify_gender:
                // The popup starts on the current gender type from the master card, and a
                // selection goes to onGenderChosen.
                GenderPickerPopup popup = new GenderPickerPopup(getContext(), UserCardManager.getMasterCard().getGenderType());
                popup.setOnGenderSelectListener(this::onGenderChosen);
                popup.show(genderValueView.getRootView());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    private void refreshProfileViews() {
        UserCard card = UserCardManager.getMasterCard();
        // Snapshots birthday before anything else reads it, so showBirthdayPicker can tell whether
        // a birthday has been loaded.
        lastBirthday = birthday;
        String signature = card.getSignature();
        nicknameView.setText(card.getUserName());
        if (!TextUtils.isEmpty(signature)) {
            // A non-empty signature is converted to emoji spans and then ellipsized with 190.0F;
            // an empty one shows the no-signature placeholder.
            SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(this, signature, ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(signatureView, ssb, 190.0F);
        } else {
            signatureView.setText(getString(R.string.profile_my_no_signature_text));
        }
        // Age is clamped to at least 1: a birthday less than a year ago gives 0 from
        // birthdayToAge, and the view shows 1.
        if (DateUtil.birthdayToAge(birthday) < 1) {
            ageView.setText(String.valueOf(1));
        } else {
            ageView.setText(String.valueOf(DateUtil.birthdayToAge(birthday)));
        }
        updateConstellation();
    }

    private void updateConstellation() {
        // An empty constellation string hides the whole row rather than showing a blank value.
        String c = ConstellationUtil.get(birthday);
        if (TextUtils.isEmpty(c)) {
            constellationLayout.setVisibility(View.GONE);
        } else {
            constellationLayout.setVisibility(View.VISIBLE);
            constellationView.setText(getString(R.string.profile_constellation_content, c));
        }
    }

    private void updateVoiceIntroViews() {
        final UserCard card = UserCardManager.getMasterCard();
        // A voice intro state of 0 means no intro: the player and delete button are hidden and
        // disabled, and the red point follows the user tip setting.
        if (card.getVoiceIntroState() == 0) {
            if (UserSettings.isVoiceIntroTipEnabled()) {
                voiceRedPoint.setVisibility(View.VISIBLE);
            } else {
                voiceRedPoint.setVisibility(View.GONE);
            }
            voiceDeleteView.setVisibility(View.GONE);
            voiceDeleteView.setEnabled(false);
            voiceIntroView.setVisibility(View.GONE);
            voiceIntroView.setEnabled(false);
        } else {
            voiceRedPoint.setVisibility(View.GONE);
            voiceDeleteView.setVisibility(View.VISIBLE);
            voiceDeleteView.setEnabled(true);
            // Both listeners capture the card object read at this call; the delete and play
            // actions use that object's user id and voice state.
            voiceDeleteView.setOnClickListener(v -> confirmDeleteVoice(card, v));
            voiceIntroView.setVisibility(View.VISIBLE);
            voiceIntroView.setEnabled(true);
            voiceIntroView.setOnClickListener(v -> onVoiceIntroClick(card, v));
        }
    }

    private void showAreaPicker() {
        // The picker opens on the current area text, and a selection goes to onAreaSelected.
        RegionPickerDialog dialog = new RegionPickerDialog(this, areaView.getText().toString(),
                ModifyProfileUI.this::onAreaSelected);
        dialog.show();
    }

    private void showBirthdayPicker() {
        int[] tempBirthday;
        // When no birthday snapshot exists the date picker opens on 1995-1-1; otherwise it opens
        // on the year, month and day of birthday.
        if (lastBirthday == null) {
            tempBirthday = new int[]{1995, 1, 1};
        } else {
            tempBirthday = new int[]{DateUtil.getYear(birthday), DateUtil.getMonth(birthday), DateUtil.getDay(birthday)};
        }
        DialogUtil.showDatePicker(getContext(), getString(R.string.common_set_birthday), tempBirthday, false, ModifyProfileUI.this::onBirthdaySelected);
    }

    private void showAvatarPicker() {
        // Setting imageTarget before opening the selector is what routes the later
        // onActivityResult to AvatarUploader.
        imageTarget = 1;
        AvatarUploader.showSelector(this);
    }

    private void editNickname() {
        // Opens the shared text editor with mode 2 and request code 32765, seeded with the
        // nickname currently shown.
        SetupEditTextUI.openEditor(this, 2, 32765, nicknameView.getText().toString(), 0);
    }

    private void editSignature() {
        String sign = UserCardManager.getMasterCard().getSignature();

        // If the stored signature equals the empty-signature placeholder string, the editor opens
        // empty instead of showing the placeholder as text.
        SetupEditTextUI.openEditorForResult(this, 1,
                32766, sign.equals(getString(R.string.common_my_empty_signature)) ? "" : sign, MasterManager.getMasterId());
    }

    private void startVoiceIntro() {
        // Recording is refused with a toast while a single match is running or a call is active.
        if (SingleMatchManager.isMatching()) {
            ToastUtil.show(R.string.single_matching_prompt);
            return;
        }
        if (CallManager.isCallActive2()) {
            ToastUtil.show(R.string.common_toast_calling_not_operate);
            return;
        }

        IntroRecordUI.startActivity(this);
    }

    private void pickBackground() {
        // Routes the later onActivityResult to BackgroundPhotoHelper instead of the avatar
        // uploader.
        imageTarget = 2;
        BackgroundPhotoHelper.openPicker(this);
    }

    private void handleJumpAction() {
        String action = getIntent().getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Each action repeats the checks of the matching row click in onClick; an unknown action
        // does nothing.
        switch (action) {
            case ACTION_JUMP_TO_AVATAR:
                if (NetworkHelper.isAvailable(this)) {
                    showAvatarPicker();
                } else {
                    showToast(R.string.common_network_unavailable);
                }
                break;
            case ACTION_JUMP_TO_RECORD:
                if (!OperationRestriction.blockIfSystemCalling()) {
                    if (NetworkHelper.isAvailable(this)) {
                        startVoiceIntro();
                    } else {
                        showToast(R.string.common_network_unavailable);
                    }
                }
                break;
            case ACTION_JUMP_TO_SIGNATURE:
                editSignature();
                break;
        }
    }

    private void onVoiceDownloaded(boolean success, String filePath, int result) {
        // Playback starts only while the screen is resumed; a failed download shows a toast
        // whatever the page state.
        if (success) {
            if (resumed) {
                voiceIntroView.getVoiceIntroView().playAudio(filePath);
            }
        } else {
            showToast(getString(R.string.common_toast_dowload_failed));
        }
    }

    private void onUploadTimeout() {
        showToast(R.string.common_upload_failed);
    }

    private void onGenderChosen(int gender, String text) {
        // The chosen text is shown at once, and the row stays disabled until the 40500002 result
        // either locks it or re-enables it.
        genderValueView.setText(text);
        SettingsApi.changeGender(gender);
        genderLayout.setEnabled(false);
    }

    private void onAreaSelected(NamedItemGroup province, NamedItem city) {
        // When the province is enabled the region is "province city", for example "Hubei Wuhan";
        // otherwise it is only the city name. Only the text view is updated here.
        if (province != null & city != null) {
            String region;
            if (province.isEnabled()) {
                region = province.getName() + " " + city.getName();
            } else {
                region = city.getName();
            }
            areaView.setText(region);
        }
    }

    private void onBirthdaySelected(int year, int month, int day) {
        // Recomputes age with the same clamp to 1 as refreshProfileViews and updates the
        // constellation before the save is sent.
        birthday = DateUtil.parseDate(year, month, day);
        if (DateUtil.birthdayToAge(birthday) < 1) {
            ageView.setText(String.valueOf(1));
        } else {
            ageView.setText(String.valueOf(DateUtil.birthdayToAge(birthday)));
        }
        // Marks the next 40030001 result as the answer to this save, so its toast mentions the
        // age.
        ageChanged = true;
        updateConstellation();
        // The card sent holds only the master id and the birthday, converted by DateUtil.parseInt
        // with 19950101 as its second argument.
        UserCard card = new UserCard(MasterManager.getMasterId());
        card.setBirthday(DateUtil.parseInt(birthday, 19950101));
        UserCardApi.setUserCard(card);
    }

    private void confirmDeleteVoice(UserCard card, View view) {
        AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder();
        b.setMessageRes(R.string.modify_voice_delete_content);
        // Confirming sends a voice intro value of 0 for the card's user; the dialog is built with
        // false and tagged for the fragment manager.
        b.setPositiveButtonRes(R.string.common_ok, (dialog, which) -> UserCardApi.setVoiceIntro(card.getUserId(), 0));
        b.setNegativeButtonRes(R.string.common_cancel, null);
        b.build(false).show(getSupportFragmentManager(), "alert_delete_voice_intro");
    }

    private void onVoiceIntroClick(UserCard card, View v) {
        // Acts as a toggle: a tap while playing stops playback; otherwise a cached local file
        // plays at once, and if there is none the intro is downloaded and onVoiceDownloaded plays
        // it.
        if (!voiceIntroView.getVoiceIntroView().isPlaying()) {
            if (AttachManager.hasVoiceIntroFile(MasterManager.getMasterId())) {
                voiceIntroView.getVoiceIntroView().playAudio(AttachManager.getVoiceIntroPath(MasterManager.getMasterId()));
            } else {
                // The download is only attempted when connected; offline it shows a toast and
                // returns.
                if (!NetworkHelper.isConnected(getContext())) {
                    showToast(R.string.common_network_unavailable);
                    return;
                }
                AttachManager.downloadVoiceIntro(MasterManager.getMasterId(), card.getVoiceIntroState(), this::onVoiceDownloaded);
            }
        } else {
            voiceIntroView.getVoiceIntroView().stopAudio();
        }
    }
}
