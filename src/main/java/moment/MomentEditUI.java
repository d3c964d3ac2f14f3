/*
 * Builds the intent for one of four editor kinds, then creates the matching editor fragment from
 * it in onInitData. The fragment reports through PublishListener whether it has something to post.
 * This screen keeps the publish button, the mentioned users, the topic and the visibility power,
 * and hands them all to the fragment when the header button is tapped. Activity results for the
 * friend selector, the power screen and the topic search are handled here, and all other results
 * are passed on to the fragment.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiMomentEditBinding;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendSelectorUI;

import java.util.ArrayList;
import java.util.List;

import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.model.AtUser;
import moment.model.MomentInfo;

import common.util.UserCardManager;

/**
 * Writes a moment. One editor fragment shows what is published (pictures, a recording, a video
 * or a forwarded moment); this screen holds the text, the users mentioned (@), the topic
 * and who may see the moment, and publishes through the fragment.
 */
public class MomentEditUI extends BaseActivity2 implements MomentEditFragment.PublishListener {

    /**
     * Selects which editor fragment onInitData creates. A missing or unknown value falls back to
     * the picture editor.
     */
    private static final String EXTRA_KIND = "extra_edit_kind";
    private static final int KIND_PICTURE = 0;
    private static final int KIND_RECORD = 1;
    private static final int KIND_VIDEO = 2;
    private static final int KIND_RELAY = 3;

    /**
     * onActivityResult handles these three request codes itself. REQUEST_POWER also serves as the
     * base of the power result code: the answer is 56565 plus the chosen power.
     */
    private static final int REQUEST_REFER = 30001;
    private static final int REQUEST_POWER = 56565;
    private static final int REQUEST_TOPIC = 101;

    private UiMomentEditBinding binding;
    private MomentEditFragment editor;
    /**
     * Replaced as a whole by every friend-selector result, and copied when publishing, so later
     * edits do not reach a publish already started.
     */
    private final List<AtUser> atUsers = new ArrayList<>();
    /**
     * Friend ids from the power screen. They are handed to MomentManager only when power is 3 or
     * 4.
     */
    private ArrayList<Integer> visibleUsers = new ArrayList<>();
    /**
     * Index into the tip texts in updatePowerTip (public, friend, private, part visible, part
     * invisible). It starts at 0.
     */
    private int power;
    /**
     * The power in effect before the latest answer from the power screen; -1 until that screen has
     * answered once.
     */
    private int lastPower = -1;
    /**
     * Either null or a non-empty string, because setTopic maps an empty value to null.
     */
    private String topic;
    /**
     * What the editor fragment last reported: it has something to post (the picture editor reports
     * its pictures; a recording, a video or a forwarded moment always has).
     */
    private boolean editorReady;

    /** A picture moment with the pictures picked so far (MomentHelper.getSelectedPhotos()). */
    public static void startActivity(Context context) {
        // No source, no thread source and no topic, so the editor keeps only the shared picture
        // selection.
        context.startActivity(pictureIntent(context, 0, 0, null));
    }

    public static void startTopic(Context context, String topic) {
        context.startActivity(pictureIntent(context, 0, 0, topic));
    }

    /**
     * For a result when context is an activity.
     */
    public static void startTopicFrom(Context context, String topic, int requestCode) {
        Intent intent = pictureIntent(context, 0, 0, topic);
        // Only an activity can receive a result. Any other context starts the screen plainly, and
        // pictureIntent has already added NEW_TASK for that case.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A picture moment from shared images; mode 1 keeps only these images.
     */
    public static void startFromImages(Activity activity, ArrayList<String> paths, int requestCode, int from, int threadFrom, String topic, int mode) {
        // Mode 1 first clears the shared selection; any other mode adds to it and skips paths
        // already there. With [a, b] picked and paths [b, c], mode 0 gives [a, b, c] and mode 1
        // gives [b, c].
        if (mode == 1) {
            MomentHelper.getSelectedPhotos().clear();
        }
        for (String path : paths) {
            if (!MomentHelper.getSelectedPhotos().contains(path)) {
                MomentHelper.getSelectedPhotos().add(path);
            }
        }
        Intent intent = pictureIntent(activity, from, threadFrom, topic);
        // A request code of 0 or below starts the screen without waiting for a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * A recording from a room; type 6 is a screen video, any other a voice recording.
     */
    public static void launch(Activity activity, String recordPath, int threadFrom, int type, String imagePath) {
        startFromRecord(activity, recordPath, threadFrom, type, imagePath, 0);
    }

    public static void startFromRecord(Activity activity, String recordPath, int threadFrom, int type, String imagePath, int roomId) {
        Intent intent = new Intent(activity, MomentEditUI.class);
        // The same type is also stored as extra_from, so the recording editor receives it as its
        // source.
        intent.putExtra(EXTRA_KIND, type == 6 ? KIND_VIDEO : KIND_RECORD);
        intent.putExtra("extra_path", recordPath);
        intent.putExtra("extra_image_path", imagePath);
        intent.putExtra("extra_from", type);
        intent.putExtra("extra_thread_from", threadFrom);
        // onInitData reads the room id only when no image path was given.
        intent.putExtra("extra_room_id", roomId);
        activity.startActivity(intent);
    }

    public static void startFromMoment(Activity activity, MomentInfo moment) {
        Intent intent = new Intent(activity, MomentEditUI.class);
        intent.putExtra(EXTRA_KIND, KIND_RELAY);
        intent.putExtra("extra_moment", moment);
        activity.startActivity(intent);
    }

    private static Intent pictureIntent(Context context, int from, int threadFrom, String topic) {
        Intent intent = new Intent(context, MomentEditUI.class);
        intent.putExtra(EXTRA_KIND, KIND_PICTURE);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_thread_from", threadFrom);
        intent.putExtra("extra_topic", topic);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_edit);
        // 40200001: the moment went to the publisher (the plaza shows its upload), so this closes.
        registerMessages(new int[]{40200001});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pictures picked here were posted or dropped: the next editor starts without them.
        if (isFinishing()) {
            MomentHelper.getSelectedPhotos().clear();
        }
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiMomentEditBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.moment_publish);
        getHeader().getRightTextView().setText(R.string.moment_publish_send);

        binding.locationTip.setVisibility(View.GONE);
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the untrimmed text, while getContent trims it.
                binding.tvContentCount.setText(String.valueOf(s.length()));
                // Typed text alone can turn publishing on, even while the editor is not ready.
                updatePublish();
            }
        });
        binding.functionCamera.setOnClickListener(v -> MomentHelper.takePhoto(this));
        binding.functionRefer.setOnClickListener(v -> pickReferUsers());
        binding.functionSubject.setOnClickListener(v -> MomentTopicSearchUI.startForResult(this));
        binding.momentTopicCloseImg.setOnClickListener(v -> setTopic(null));
        // onActivityResult reads a power answer only under request code REQUEST_POWER.
        binding.powerTip.setOnClickListener(v -> MomentPowerSelectUI.start(this, power, visibleUsers, lastPower));
        binding.emoji.setOnClickListener(v -> binding.emojiContainer.togglePanel());
        binding.keyboard.setOnClickListener(v -> binding.emojiContainer.openKeyboard());
        binding.emojiContainer.setEditText(binding.content);
        // Sets the tip for the starting power 0 before any answer arrives.
        updatePowerTip();
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        int from = intent.getIntExtra("extra_from", 0);
        int threadFrom = intent.getIntExtra("extra_thread_from", 0);
        String path = intent.getStringExtra("extra_path");
        // Each case assigns editor, so the listener and the fragment transaction below always have
        // a fragment to work with.
        switch (intent.getIntExtra(EXTRA_KIND, KIND_PICTURE)) {
            case KIND_RECORD: {
                String imagePath = intent.getStringExtra("extra_image_path");
                editor = TextUtils.isEmpty(imagePath)
                        ? RecordMomentEditFragment.newInstance(path, from, intent.getIntExtra("extra_room_id", 0), threadFrom)
                        : RecordMomentEditFragment.newInstance(path, imagePath, from, threadFrom);
                break;
            }
            case KIND_VIDEO:
                editor = MomentVideoEditFragment.newInstance(path, false);
                break;
            case KIND_RELAY:
                editor = RelayMomentEditFragment.newInstance((MomentInfo) intent.getSerializableExtra("extra_moment"));
                break;
            default:
                editor = PictureMomentEditFragment.newInstance(from, threadFrom);
                // Only the picture kind applies extra_topic; the other kinds never show a topic
                // unless one is picked later.
                setTopic(intent.getStringExtra("extra_topic"));
                break;
        }
        // Reads the kind again. This must come before updatePublish, which sets the button from
        // it.
        editorReady = intent.getIntExtra(EXTRA_KIND, KIND_PICTURE) != KIND_PICTURE;
        updatePublish();
        // The listener is set before the fragment is attached, so its first reports reach this
        // screen.
        editor.setListener(this);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.moment_container, editor).commitAllowingStateLoss();
    }

    private void pickReferUsers() {
        FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
        params.title = getString(R.string.moment_refer_friends);
        params.confirmText = getString(R.string.common_ok);
        params.multiSelect = true;
        params.maxCount = 10;
        // Friends already mentioned come up preselected. The answer replaces the whole list, so
        // clearing a friend in the selector removes the mention.
        params.selectedIds = new ArrayList<>();
        for (AtUser user : atUsers) {
            params.selectedIds.add(user.getUserId());
        }
        FriendSelectorUI.startForResult(this, params, REQUEST_REFER);
    }

    private void setTopic(String topic) {
        // Null and empty both become null, so the header view and getContent only have one "no
        // topic" case to handle.
        this.topic = TextUtils.isEmpty(topic) ? null : topic;
        binding.momentTopicLl.setVisibility(this.topic == null ? View.GONE : View.VISIBLE);
        binding.momentTopicText.setText(this.topic == null ? "" : "#" + this.topic + "#");
    }

    private void updatePowerTip() {
        int[] texts = {R.string.moment_power_public, R.string.moment_power_friend, R.string.moment_power_private,
                R.string.moment_power_part_visible, R.string.moment_power_part_invisible};
        // Clamps the power into the five texts: 7 shows the last one (part invisible), and -2
        // shows the first one (public).
        binding.powerTip.setText(texts[Math.max(0, Math.min(power, texts.length - 1))]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REFER && resultCode == RESULT_OK && data != null) {
            atUsers.clear();
            int[] ids = data.getIntArrayExtra("friend_selector_userid_list");
            if (ids != null) {
                for (int id : ids) {
                    // The name comes from the user-card cache at the moment of selection.
                    atUsers.add(new AtUser(id, UserCardManager.getOrCreateCard(id).getUserName()));
                }
            }
            return;
        }
        // The result code carries the power: 56567 gives power 2 (private). A lower code,
        // including a cancel, leaves power as it is and falls through to the editor like any other
        // result.
        if (requestCode == REQUEST_POWER && resultCode >= 56565) {
            lastPower = power;
            power = resultCode - 56565;
            ArrayList<Integer> friends = data == null ? null : data.getIntegerArrayListExtra("args_friends");
            // A missing friend list becomes an empty list, so visibleUsers is never null.
            visibleUsers = friends == null ? new ArrayList<>() : friends;
            updatePowerTip();
            return;
        }
        if (requestCode == REQUEST_TOPIC && resultCode == RESULT_OK && data != null) {
            setTopic(data.getStringExtra("extra_topic"));
            return;
        }
        // Any other result, such as one for the editor's own requests, reaches the fragment after
        // the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (editor != null) {
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        if (editor == null) {
            return;
        }
        // Powers 3 and 4 are the partial-visibility choices, so only they send the friend list;
        // every other power passes null.
        MomentManager.setVisibleUsers(power == 3 || power == 4 ? visibleUsers : null);
        // Disabled so a second tap does not publish twice. Typing calls updatePublish, which can
        // enable the button again.
        getHeader().getRightTextView().setEnabled(false);
        // The same call is used for every editor kind. The mentions are passed as a copy.
        editor.publishVideo(getContent(), power, new ArrayList<>(atUsers), 0, new ArrayList<>(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The editor gets the first chance at every key, and a key it consumes goes no further.
        if (editor != null && editor.onKeyDown(keyCode, event)) {
            return true;
        }
        // Asks for confirmation only when the editor wants it and something would be lost.
        // getContent includes the topic, so a topic alone with no text still counts.
        if (keyCode == KeyEvent.KEYCODE_BACK && editor != null && editor.needsConfirmExit()
                && (!TextUtils.isEmpty(getContent()) || !MomentHelper.getSelectedPhotos().isEmpty())) {
            editor.confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The text with the topic in front, as "#topic#text".
     */
    @Override
    public String getContent() {
        String text = binding.content.getText().toString().trim();
        // With topic "cats" and text " hi ", the result is "#cats#hi".
        return topic == null ? text : "#" + topic + "#" + text;
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        setPublishEnabled(selected);
    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        editorReady = enabled;
        updatePublish();
    }

    /** Publish is on when the editor has something to post or a text is typed. */
    private void updatePublish() {
        // Checks the untrimmed text, so this check may differ from the trimmed content that is
        // published.
        getHeader().getRightTextView().setEnabled(editorReady || MomentHelper.hasText(binding.content.getText().toString()));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40200001) {
            finish();
        }
        // Returns false for every message, including the one that closes the screen.
        return false;
    }
}
