package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.image.WebImageFacade;
import app.session.AccountApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.databinding.UiSettingBinding;

import cn.velmeria.withu.ui.BlackListUI;

import common.util.RedDotManager;

import login.SwitchAccountUI;

/**
 * The settings menu: each row opens its settings screen; sign-out logs the master out.
 */
public class SettingUI extends FragmentActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiSettingBinding binding = UiSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebImageFacade.getAvatarLoader().displayAvatar(MasterManager.getMasterId(), binding.settingAvatar, "s");
        binding.layoutAccountSafety.setOnClickListener(v -> open(AccountSafetyUI.class));
        binding.layoutAccountManager.setOnClickListener(v -> SwitchAccountUI.startActivity(this));
        binding.layoutRemind.setOnClickListener(v -> RemindSettingUI.startActivity(this));
        binding.layoutPrivacy.setOnClickListener(v -> open(PrivacySettingUI.class));
        binding.layoutBlacklist.setOnClickListener(v -> open(BlackListUI.class));
        binding.layoutFunctions.setOnClickListener(v -> open(DevicesSettingUI.class));
        binding.layoutUserFeedback.setOnClickListener(v -> FeedbackUI.startActivity(this));
        binding.layoutAbout.setOnClickListener(v -> AboutUI.startActivity(this));
        binding.signOut.setOnClickListener(v -> AccountApi.logout(MasterManager.getMasterId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedDotManager.onActivityShown(this);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
