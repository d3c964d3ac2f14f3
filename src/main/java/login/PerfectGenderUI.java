/*
 * Shows two choices and passes the tapped one on as a number to the profile screen, which then
 * takes this screen's place: 1 for the male row and 2 for the female row.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.databinding.UiPerfectGenderBinding;

/**
 * Registration step that picks the gender (1 male, 2 female) and goes on to the profile step.
 */
public class PerfectGenderUI extends FragmentActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PerfectGenderUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiPerfectGenderBinding binding = UiPerfectGenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.clMale.setOnClickListener(v -> choose(1));
        binding.clFemale.setOnClickListener(v -> choose(2));
    }

    private void choose(int gender) {
        PerfectInfoUI.startActivity(this, gender);
        // Finishing here drops this screen from the back stack, so going back from the profile
        // step skips the gender choice.
        finish();
    }
}
