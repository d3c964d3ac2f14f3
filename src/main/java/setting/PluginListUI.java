/*
 * Builds a settings screen whose rows each read a stored preference from AppSettings or
 * UserSettings, show it, and write it back when tapped. onInitView binds every view and listener,
 * and onInitData, which fills the two moment autoplay labels, uses views bound there, so it must
 * run after onInitView. The toggles follow one pattern: write the opposite of what the view shows,
 * then re-read the stored value to set the view, so the view ends up matching what was saved. Dark
 * mode has three stored states (follow system, forced off, forced on), and updateDarkModeIcons
 * applies the stored one through AppCompatDelegate and syncs the two check icons.
 */
package setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.AnalyticsLogger;

import message.ChatBackgroundUI;

public class PluginListUI extends BaseActivity2 {
    private CheckBox voiceTranslateCheckBox;
    private TextView momentVideoSettingText;
    private TextView momentGifSettingText; //朋友圈GIF自动播放
    private ImageView danmakuSwitch;
    /**
     * Selected means list layout, the inverse of AppSettings.isRoomListDisplayGrid().
     */
    private ImageView roomListModeSwitch;

    /**
     * Selected while the stored dark mode is MODE_NIGHT_FOLLOW_SYSTEM; the No and Yes rows are
     * visible only when it is not selected.
     */
    private ImageView darkModeSwitch;
    private RelativeLayout darkModeNoLayout;
    private RelativeLayout darkModeYesLayout;
    private ImageView darkModeNoIcon;
    private ImageView darkModeYesIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_plugin_list);
    }

    @Override
    protected void onInitData() {
        // Relies on momentVideoSettingText and momentGifSettingText having been bound in
        // onInitView; the stored ints are mapped to labels by the two update methods.
        updateVideoSettingTip(UserSettings.getMomentVideoAutoPlay());
        updateGifSettingTip(UserSettings.getMomentGifAutoPlay());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.plugin_list_title);

        findViewById(R.id.layout_devices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PluginListUI.this, DevicesSettingUI.class));
            }
        });

        momentVideoSettingText = findViewById(R.id.moment_video_setting);
        momentGifSettingText = findViewById(R.id.moment_gif_setting);
        findViewById(R.id.layout_moment_video_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OptionDialog dialog = new OptionDialog(PluginListUI.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOptionSelectListener(new OptionDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(View view, int item) {
                        // Only the row label changes here, using the chosen item index; this class
                        // stores no setting for it.
                        updateVideoSettingTip(item);
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.layout_moment_gif_setting).setOnClickListener(view -> showGifSettingDialog(view));
        findViewById(R.id.single_chat_background).setOnClickListener(view -> openChatBackground(view));
        danmakuSwitch = findViewById(R.id.plugin_danmaku);
        // The initial state comes straight from the stored flag, and toggleDanmaku keeps the two
        // in step afterwards.
        danmakuSwitch.setSelected(AppSettings.isDanmakuDisplay());
        danmakuSwitch.setOnClickListener(v -> toggleDanmaku(v));
        roomListModeSwitch = findViewById(R.id.plugin_room_list_mode);
        // Inverted on purpose: a stored grid value of true leaves this switch unselected.
        roomListModeSwitch.setSelected(!AppSettings.isRoomListDisplayGrid());
        roomListModeSwitch.setOnClickListener(v -> toggleRoomListMode(v));

        darkModeSwitch = findViewById(R.id.plugin_dark_mode);
        darkModeNoLayout = findViewById(R.id.dark_mode_no);
        darkModeYesLayout = findViewById(R.id.dark_mode_yes);
        darkModeNoIcon = findViewById(R.id.iconDarkModeNo);
        darkModeYesIcon = findViewById(R.id.iconDarkModeYes);

        // Following the system hides the manual No/Yes rows; any explicit mode shows them so the
        // user can pick one.
        if (AppSettings.getDarkMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            darkModeSwitch.setSelected(true);
            darkModeNoLayout.setVisibility(View.GONE);
            darkModeYesLayout.setVisibility(View.GONE);
        } else {
            darkModeSwitch.setSelected(false);
            darkModeNoLayout.setVisibility(View.VISIBLE);
            darkModeYesLayout.setVisibility(View.VISIBLE);
        }
        // Also reapplies the stored mode through AppCompatDelegate, so opening this screen
        // re-asserts the saved theme.
        updateDarkModeIcons();

        darkModeSwitch.setOnClickListener(v -> toggleDarkMode(v));
        // These two rows can only be tapped while they are visible, which happens only when the
        // app is not following the system.
        darkModeNoLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsLogger.logTraceTemp(204);
                AppSettings.setDarkMode(AppCompatDelegate.MODE_NIGHT_NO);
                updateDarkModeIcons();
            }
        });
        darkModeYesLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsLogger.logTraceTemp(205);
                AppSettings.setDarkMode(AppCompatDelegate.MODE_NIGHT_YES);
                updateDarkModeIcons();
            }
        });

        voiceTranslateCheckBox = findViewById(R.id.setting_plugin_translate_checkbox);
        voiceTranslateCheckBox.setOnClickListener(v -> toggleVoiceTranslate(v));
        // Defaults to on when the key has never been written.
        voiceTranslateCheckBox.setChecked(UserSettings.getBooleanByKey("is_open_voice_translate", true));
    }

    private void updateDarkModeIcons() {
        // Applies the stored mode app-wide first, then shows the Yes check only for
        // MODE_NIGHT_YES; MODE_NIGHT_NO and follow-system both show the No check.
        AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode());
        if (AppSettings.getDarkMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            darkModeNoIcon.setVisibility(View.GONE);
            darkModeYesIcon.setVisibility(View.VISIBLE);
        } else {
            darkModeNoIcon.setVisibility(View.VISIBLE);
            darkModeYesIcon.setVisibility(View.GONE);
        }
    }

    private void showGifSettingDialog(View v) {
        // Built with an extra argument of 1, unlike the video row's dialog, which uses the
        // one-argument constructor.
        final OptionDialog dialog = new OptionDialog(this, 1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOptionSelectListener(new OptionDialog.OptionSelectListener() {
            @Override
            public void onOptionSelected(View view, int item) {
                // Sends this empty message before relabeling; handleMessage in this class consumes
                // no message.
                MessageProxy.sendEmptyMessage(40200043);
                updateGifSettingTip(item);
            }
        });
        dialog.show();
    }

    private void openChatBackground(View v) {
        ChatBackgroundUI.launch(this, -1000000);
    }

    private void toggleDanmaku(View v) {
        // Stores the opposite of the current selection, then re-reads it: a selected (showing)
        // switch stores false and becomes unselected.
        if (danmakuSwitch.isSelected()) {
            AppSettings.setDanmakuDisplay(false);
        } else {
            AppSettings.setDanmakuDisplay(true);
        }
        danmakuSwitch.setSelected(AppSettings.isDanmakuDisplay());
    }

    private void toggleRoomListMode(View v) {
        // A selected switch means list, so tapping it stores grid as true and the re-read turns
        // the switch unselected; each direction logs its own trace id.
        if (roomListModeSwitch.isSelected()) {
            AppSettings.setRoomListDisplayGrid(true);
            AnalyticsLogger.logTraceTemp(27);
        } else {
            AppSettings.setRoomListDisplayGrid(false);
            AnalyticsLogger.logTraceTemp(26);
        }
        roomListModeSwitch.setSelected(!AppSettings.isRoomListDisplayGrid());
        // Sent after the change in either direction.
        MessageProxy.sendEmptyMessage(40120347);
    }

    private void toggleDarkMode(View v) {
        // Below Android 10 (Q) the tap only shows a toast, in both directions, so the stored mode
        // and the rows stay as they were.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showToast(R.string.os_version_not_support_dark_mode_with_system);
            return;
        }
        // Leaving follow-system pins the mode to YES or NO according to isDarkTheme(this), then
        // reveals the manual rows.
        if (darkModeSwitch.isSelected()) {
            AnalyticsLogger.logTraceTemp(203);
            if (isDarkTheme(this)) {
                AppSettings.setDarkMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppSettings.setDarkMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            darkModeNoLayout.setVisibility(View.VISIBLE);
            darkModeYesLayout.setVisibility(View.VISIBLE);
        } else {
            AnalyticsLogger.logTraceTemp(202);
            // Entering follow-system hides the manual rows because an explicit choice no longer
            // applies.
            AppSettings.setDarkMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            darkModeNoLayout.setVisibility(View.GONE);
            darkModeYesLayout.setVisibility(View.GONE);
        }
        updateDarkModeIcons();
        // The selection is re-derived from the stored mode instead of being flipped, so it matches
        // whatever was saved.
        darkModeSwitch.setSelected(AppSettings.getDarkMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void updateVideoSettingTip(int type) {
        // Maps the stored autoplay value: 0 gives the Wi-Fi-only label, 1 the always label, and -1
        // or any other value the closed label.
        switch (type) {
            case 0:
                //仅在wifi环境下有效
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_only_wifi);
                break;
            case 1:
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_all);
                break;
            case -1:
            default:
                //状态关闭的场合
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_close);
                break;
        }
    }

    private void updateGifSettingTip(int type) {
        // Uses the same mapping and the same string resources as the video tip, but writes to the
        // GIF label.
        switch (type) {
            case 0:
                //仅在wifi环境下有效
                momentGifSettingText.setText(R.string.plugin_moment_video_setting_tip_only_wifi);
                break;
            case 1:
                momentGifSettingText.setText(R.string.plugin_moment_video_setting_tip_all);
                break;
            case -1:
            default:
                //状态关闭的场合
                momentGifSettingText.setText(R.string.plugin_moment_video_setting_tip_close);
                break;
        }
    }

    private void toggleVoiceTranslate(View v) {
        // A CheckBox has already toggled itself when its click listener runs, so isChecked is the
        // new value; when there is no network, nothing is saved.
        if (showNetworkUnavailableIfNeed()) return;
        UserSettings.setBooleanByKey("is_open_voice_translate", voiceTranslateCheckBox.isChecked());
    }

    @Override
    protected boolean handleMessage(Message msg) {

        // Returns false for every message.
        return false;
    }
}
