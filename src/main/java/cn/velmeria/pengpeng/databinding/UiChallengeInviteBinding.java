/*
 * Binds the ui_challenge_invite layout, exposing its two buttons, an avatar view, two LinearLayout
 * containers and six text views as final fields. Both inflate overloads build the tree and call
 * bind. bind resolves all eleven ids in a fixed order against a LinearLayout root and either
 * returns a binding or throws, naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiChallengeInviteBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button accept;

    /**
     * This view is declared as CircleWebImageProxyView, so the layout must use that class or a
     * subclass for this id, or assignment in bind throws ClassCastException.
     */
    public final CircleWebImageProxyView avatar;

    public final TextView avoid;

    public final LinearLayout betCoinContainer;

    public final LinearLayout challengeIcon;

    /**
     * In this layout coin_num is a TextView, while the sponsor layout's binding reads the same id
     * as an EditText; each binding is valid only for its own layout.
     */
    public final TextView coinNum;

    public final TextView name;

    public final TextView playTimes;

    public final Button refuse;

    public final TextView timeDownCounter;

    public final TextView winRate;

    private UiChallengeInviteBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
            @NonNull CircleWebImageProxyView avatar, @NonNull TextView avoid,
            @NonNull LinearLayout betCoinContainer, @NonNull LinearLayout challengeIcon,
            @NonNull TextView coinNum, @NonNull TextView name, @NonNull TextView playTimes,
            @NonNull Button refuse, @NonNull TextView timeDownCounter, @NonNull TextView winRate) {
        this.rootView = rootView;
        this.accept = accept;
        this.avatar = avatar;
        this.avoid = avoid;
        this.betCoinContainer = betCoinContainer;
        this.challengeIcon = challengeIcon;
        this.coinNum = coinNum;
        this.name = name;
        this.playTimes = playTimes;
        this.refuse = refuse;
        this.timeDownCounter = timeDownCounter;
        this.winRate = winRate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChallengeInviteBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // The lookups run from accept through win_rate, and the first null breaks here. For
        // example, if avatar and refuse are both missing, the exception names avatar and refuse is
        // never looked up.
        missingId: {
            id = R.id.accept;
            Button accept = rootView.findViewById(id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avoid;
            TextView avoid = rootView.findViewById(id);
            if (avoid == null) {
                break missingId;
            }

            id = R.id.bet_coin_container;
            LinearLayout betCoinContainer = rootView.findViewById(id);
            if (betCoinContainer == null) {
                break missingId;
            }

            id = R.id.challenge_icon;
            LinearLayout challengeIcon = rootView.findViewById(id);
            if (challengeIcon == null) {
                break missingId;
            }

            id = R.id.coin_num;
            TextView coinNum = rootView.findViewById(id);
            if (coinNum == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.play_times;
            TextView playTimes = rootView.findViewById(id);
            if (playTimes == null) {
                break missingId;
            }

            id = R.id.refuse;
            Button refuse = rootView.findViewById(id);
            if (refuse == null) {
                break missingId;
            }

            id = R.id.time_down_counter;
            TextView timeDownCounter = rootView.findViewById(id);
            if (timeDownCounter == null) {
                break missingId;
            }

            id = R.id.win_rate;
            TextView winRate = rootView.findViewById(id);
            if (winRate == null) {
                break missingId;
            }

            // A binding exists only once all eleven views are non-null. The root must be a
            // LinearLayout, or this cast throws ClassCastException.
            return new UiChallengeInviteBinding((LinearLayout) rootView, accept, avatar, avoid,
                    betCoinContainer, challengeIcon, coinNum, name, playTimes, refuse,
                    timeDownCounter, winRate);
        }
        // id still holds the identifier of the failed lookup, and its full resource name becomes
        // part of the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiChallengeInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's layout params come from no parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChallengeInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the layout's own root, which
        // bind and getRoot rely on; a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.ui_challenge_invite, parent, false);
        if (attachToParent) {
            // This adds the root as the parent's last child; parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
