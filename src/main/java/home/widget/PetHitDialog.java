package home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.pet2.PetDetailInfo;

import cn.velmeria.pengpeng.databinding.HitPetConfirmDialogBinding;

/**
 * Asks the user to confirm hitting someone's pet; the callback runs only on confirm.
 */
public class PetHitDialog extends Dialog {

    public interface Callback {
        void onHit();
    }

    private Callback callback;

    public PetHitDialog(Context context, PetDetailInfo pet) {
        super(context);
        HitPetConfirmDialogBinding binding = HitPetConfirmDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.cancelHit.setOnClickListener(v -> dismiss());
        binding.confirmHit.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onHit();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
