/*
 * A full-screen dialog fragment that draws its own drawer: when the view is created it wires each
 * menu entry, then fades the background in and slides the drawer in. Every entry and the
 * background lead to close(), which runs the exit animations once and dismisses only when the
 * drawer's slide ends. The closing flag is the only state shared between those taps.
 */
package profile.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.velmeria.pengpeng.databinding.LayoutMineMoreBinding;

import common.ServerUrls;
import common.config.RedDotSettings;

import friend.MyTrackUI;

import invitation.ui.InvitationMainUI;
import invitation.ui.InvitationUI;

import noble.NobleActivity;

import profile.functionui.GameUI;
import profile.more.animation.AlphaViewAnimator;
import profile.more.animation.SlideViewAnimator;

import setting.FeedbackUI;
import setting.SettingUI;

import vip.VipOrderUI;

/**
 * The "more" drawer of one's own profile: it slides in from the right over a dimmed background
 * and leads to the settings, tracks, noble, VIP, games, apprentices, invitations and help. A tap
 * on the background or on an entry closes it.
 */
public final class ProfileMoreDialog extends DialogFragment {

    /**
     * Static holder so callers write ProfileMoreDialog.Companion.show(...); it builds a new dialog
     * and shows it.
     */
    public static final Companion Companion = new Companion();

    private LayoutMineMoreBinding binding;
    private AlphaViewAnimator backgroundAnimator;
    private SlideViewAnimator drawerAnimator;
    /**
     * Set on the first close and never cleared, so further taps during the exit animation neither
     * restart it nor attach another listener.
     */
    private boolean closing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutMineMoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to size, and the default layout stays.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The window is stretched to the whole screen with a transparent background. The
            // layout's own background view then does the dimming, and the drawer can sit at the
            // screen edge rather than inside the default dialog frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backgroundAnimator = new AlphaViewAnimator(binding.bgView);
        drawerAnimator = new SlideViewAnimator(binding.drawerLayout);
        // Red dots are read once, when the view is made; they do not change while the drawer stays
        // open.
        binding.settingRedDotView.setVisibility(RedDotSettings.getSettings() ? View.VISIBLE : View.GONE);
        binding.apprenticeRedDotView.setVisibility(RedDotSettings.getInvite() ? View.VISIBLE : View.GONE);
        binding.bgView.setOnClickListener(v -> close());
        bindEntry(binding.settingClickView, SettingUI::startActivity);
        bindEntry(binding.trackClickView, context -> context.startActivity(new Intent(context, MyTrackUI.class)));
        bindEntry(binding.nobleClickView, context ->
                NobleActivity.Companion.openNoble(context, ServerUrls.getClientUrl() + "/nobleService/ExclusiveNoble"));
        bindEntry(binding.vipCenterClickView, VipOrderUI::startActivity);
        bindEntry(binding.gameClickView, GameUI::startActivity);
        bindEntry(binding.apprenticeClickView, InvitationUI::startActivity);
        bindEntry(binding.inviteHasGiftClickView, context -> context.startActivity(new Intent(context, InvitationMainUI.class)));
        bindEntry(binding.helpClickView, FeedbackUI::startActivity);
        backgroundAnimator.fadeIn();
        drawerAnimator.slideIn();
    }

    private interface Entry {
        void open(Context context);
    }

    /**
     * The target opens with the tapped view's context before close() starts the exit, so
     * navigation does not wait for the animation.
     */
    private void bindEntry(View clickView, Entry entry) {
        clickView.setOnClickListener(v -> {
            entry.open(v.getContext());
            close();
        });
    }

    /** Fades the background and slides the drawer out; the dialog goes when the slide ends. */
    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        // The listener goes on before slideOut so the end callback is not missed.
        // dismissAllowingStateLoss is used because the slide can end after the host has saved its
        // state, where a plain dismiss throws.
        drawerAnimator.setListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        backgroundAnimator.fadeOut();
        drawerAnimator.slideOut();
    }

    public static final class Companion {
        private Companion() {
        }

        public void show(FragmentManager fragmentManager) {
            // The fixed tag names the dialog in the fragment manager; each call adds a new
            // instance under it.
            new ProfileMoreDialog().show(fragmentManager, "profile_more");
        }
    }
}
