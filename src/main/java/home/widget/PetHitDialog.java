package home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.pet2.PetDetailInfo;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.HitPetConfirmDialogBinding;

/**
 * Asks the user to confirm hitting someone's pet, naming the pet and the gold a hit costs; the
 * callback runs only on confirm.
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
        binding.tvHitContent.setText(context.getString(R.string.hit_pet_confirm_content, pet.getTitle(), pet.getEnergy()));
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
