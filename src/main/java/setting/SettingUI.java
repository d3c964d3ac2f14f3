/*
 * Builds the settings screen: onCreate sets the layout and header, shows the master's avatar and
 * wires each row's click to its action. Most rows open another screen, either through open, which
 * starts the class with a plain Intent, or through that screen's own start method. The cache row
 * clears the custom cache in place, the share row opens a web share, and sign-out asks AccountApi
 * to log the master out. onResume calls RedDotManager.onActivityShown each time the screen returns
 * to the front.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.image.WebImageFacade;
import app.session.AccountApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiSettingBinding;

import cn.velmeria.withu.ui.BlackListUI;

import common.process.AppCleaner;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.util.RedDotManager;

import java.util.HashMap;

import login.SwitchAccountUI;

import share.ShareTextUtils;
import share.WebShareTask;

import underage.UnderageModeUI;
import underage.event.UnderageState;

/**
 * The settings menu: each row opens its settings screen; sign-out logs the master out.
 */
public class SettingUI extends BaseActivity2 {

    private UiSettingBinding binding;

    /**
     * Unlike SetPasswordUI.launch, this adds no FLAG_ACTIVITY_NEW_TASK, so callers need to pass an
     * Activity context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting);
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.mine_more_setting);
        // binding must already hold the inflated layout here; it is assigned in
        // onInflateContentView, not in onCreate.
        WebImageFacade.getAvatarLoader().displayAvatar(MasterManager.getMasterId(), binding.settingAvatar, "s");
        binding.layoutAccountSafety.setOnClickListener(v -> open(AccountSafetyUI.class));
        binding.layoutAccountManager.setOnClickListener(v -> SwitchAccountUI.startActivity(this));
        binding.layoutRemind.setOnClickListener(v -> RemindSettingUI.startActivity(this));
        binding.layoutPrivacy.setOnClickListener(v -> open(PrivacySettingUI.class));
        binding.layoutBlacklist.setOnClickListener(v -> open(BlackListUI.class));
        binding.layoutFunctions.setOnClickListener(v -> open(DevicesSettingUI.class));
        binding.layoutUserFeedback.setOnClickListener(v -> FeedbackUI.startActivity(this));
        binding.layoutAbout.setOnClickListener(v -> AboutUI.startActivity(this));
        // The mode is read when the row is clicked, so the underage screen opens with the latest
        // stored value.
        binding.layoutUnderage.setOnClickListener(v -> UnderageModeUI.start(this, UnderageState.loadMode()));
        binding.layoutClearCache.setOnClickListener(v -> AppCleaner.clearCustomCache());
        binding.layoutShare.setOnClickListener(v -> shareApp());
        binding.signOut.setOnClickListener(v -> AccountApi.logout(MasterManager.getMasterId()));
    }

    @Override
    protected void onInflateContentView(View view) {
        binding = UiSettingBinding.bind(view);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedDotManager.onActivityShown(this);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** The app's download page, shared as a web page with the app's share texts. */
    private void shareApp() {
        // WebShareTask receives these three keys, title, content and url, and every value comes
        // from ShareTextUtils.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", ShareTextUtils.getShareTitle());
        params.put("content", ShareTextUtils.getShareContent());
        params.put("url", ShareTextUtils.getShareAppUrl());
        new WebShareTask(this, params).show();
    }
}
