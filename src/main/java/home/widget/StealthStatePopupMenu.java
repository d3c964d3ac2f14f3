package home.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.databinding.DialogStealthStateBinding;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup under the state selector with two rows: online and stealth. The current state's row is
 * marked; choosing a row calls its listener and closes the popup.
 */
public class StealthStatePopupMenu extends BasePopupWindow {

    private final DialogStealthStateBinding binding;

    public StealthStatePopupMenu(Activity activity, View.OnClickListener onlineListener,
                                 View.OnClickListener stealthListener) {
        super(activity);
        binding = DialogStealthStateBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setPopupGravity(Gravity.BOTTOM);
        binding.layoutOnlineState.setOnClickListener(v -> {
            onlineListener.onClick(v);
            dismiss();
        });
        binding.layoutStealthState.setOnClickListener(v -> {
            stealthListener.onClick(v);
            dismiss();
        });
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void showPopupWindow(View anchorView) {
        int masterId = MasterManager.getMasterId();
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(masterId, binding.onlineAvatar);
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(masterId, binding.stealthAvatar);
        // A stealth state of 1 is stealth; every other value counts as online.
        boolean stealth = MasterManager.getMaster().getStealthState() == 1;
        binding.onlineStateIcon.setVisibility(stealth ? View.INVISIBLE : View.VISIBLE);
        binding.stealthStateIcon.setVisibility(stealth ? View.VISIBLE : View.INVISIBLE);
        super.showPopupWindow(anchorView);
    }
}
