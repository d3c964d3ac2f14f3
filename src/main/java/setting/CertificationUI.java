/*
 * Hosts the certification flow as a navigation graph inside one activity, with the header reacting
 * to shared state in AliveDetectViewModel. onInitView observes two LiveData values from that view
 * model: one switches the header between the title and the right icon button, and the other picks
 * the icon image. onHeaderRightButtonClick flips the second value, and the observer then repaints
 * the icon. onInflateContentView captures the NavController from the hosted fragment, and finish()
 * reads the view model's current-fragment value to step back through the graph instead of closing.
 * Both the view model and the controller must therefore exist before a close request arrives.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import java.util.Objects;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiCertificationBinding;

import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import common.ui.HeaderMode;
import common.ui.BaseActivity2;

import setting.viewmodel.AliveDetectViewModel;
public final class CertificationUI extends BaseActivity2 {
    /**
     * Holds the static launcher; the static startActivity below delegates to it.
     */
    public static final Companion Companion = new Companion();

    public NavController navController;

    /**
     * Created on first access by getViewModel and then reused, so every observer and the click
     * handler work on one instance.
     */
    private AliveDetectViewModel viewModel;

    public static final void startActivity(Context context) {
        Companion.startActivity(context);
    }

    private AliveDetectViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        return viewModel;
    }

    /**
     * Branches on the runtime class of builder.a()'s result, calls builder.a() again inside each
     * branch to cast it, and in every branch asks the resulting provider for AliveDetectViewModel
     * before casting it back.
     */
    private AliveDetectViewModel createViewModel() {
        d_2 builder = com.androidisland.vita.b.a(this).h(new e_2.a(this));
        e_2 owner = builder.a();
        ViewModel model;
        if (owner instanceof e_2.c) {
            e_2.c singleOwner = (e_2.c) builder.a();
            model = com.androidisland.vita.b.a(singleOwner).f(singleOwner.a(), null).get(AliveDetectViewModel.class);
        } else if (owner instanceof e_2.a) {
            e_2.a multipleOwner = (e_2.a) builder.a();
            model = com.androidisland.vita.b.a(multipleOwner).e(AliveDetectViewModel.class, multipleOwner.a(), null)
                    .get(AliveDetectViewModel.class);
        } else {
            model = com.androidisland.vita.b.a((e_2.b) builder.a()).d(null).get(AliveDetectViewModel.class);
        }
        return (AliveDetectViewModel) model;
    }

    public final NavController getNavController() {
        return navController;
    }

    public final void setNavController(NavController navController) {
        this.navController = navController;
    }

    public final void setBinding(UiCertificationBinding binding) {
        // the binding is not kept
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_certification);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getTitleText().setText(R.string.profile_certification);

        // Showing the voice button hides the title because both sit in the header; false reverses
        // both.
        getViewModel().getShowVoiceButton().observe(this, (Boolean value) -> {
            if (value) {
                getHeader().getTitleText().setVisibility(View.GONE);
                getHeader().getRightIconBtn().setVisibility(View.VISIBLE);
            } else {
                getHeader().getTitleText().setVisibility(View.VISIBLE);
                getHeader().getRightIconBtn().setVisibility(View.GONE);
            }
        });

        getViewModel().getVoiceOpen().observe(this, (Boolean value) -> {
            if (value) {
                getHeader().getRightIconBtn().setImageResource(R.drawable.alive_detect_voice_open);
            } else {
                getHeader().getRightIconBtn().setImageResource(R.drawable.alive_detect_voice_close);
            }
        });
    }

    @Override
    public void onHeaderRightButtonClick(View rightButton) {
        // Toggles by reading the current value. requireNonNull throws if voiceOpen was never given
        // a value, so the view model must set it before the button can be tapped.
        MutableLiveData<Boolean> voiceOpen = getViewModel().getVoiceOpen();
        Boolean value = Objects.requireNonNull(getViewModel().getVoiceOpen().getValue());
        voiceOpen.setValue(!value);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        UiCertificationBinding binding = UiCertificationBinding.bind(contentView);
        setBinding(binding);

        // The layout must contain a fragment with id navHostFragment, or requireNonNull throws
        // while the content view is inflated.
        Fragment navHostFragment = Objects.requireNonNull(
                getSupportFragmentManager().findFragmentById(R.id.navHostFragment));
        setNavController(FragmentKt.findNavController(navHostFragment));
    }

    @Override
    public void finish() {
        // Values 1, 2 and 4 navigate to an earlier destination and return without closing; any
        // other value, including 3, really finishes the activity.
        switch (getViewModel().getCurrentFragment()) {
            case 1:
                getNavController().navigate(R.id.action_alive_detect_fragment_to_entrance_fragment);
                return;
            case 2:
                getNavController().navigate(R.id.action_video_failure_fragment_to_alive_detect_fragment);
                return;
            case 4:
                getNavController().navigate(R.id.action_failure_fragment_to_entrance_fragment);
                return;
            default:
                super.finish();
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void startActivity(Context context) {
            // A null context is ignored instead of throwing.
            if (context != null) {
                context.startActivity(new Intent(context, CertificationUI.class));
            }
        }
    }
}
