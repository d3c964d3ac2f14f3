/*
 * Binds the ui_challenge_result layout, exposing nineteen child views: image views, two avatar
 * views, text views, layout containers and one button. Both inflate overloads build the tree and
 * call bind. bind looks up every id in a fixed order against a RelativeLayout root and builds the
 * binding only when all are present; otherwise it throws with the first missing id's name. Each
 * field is assigned once in the constructor and never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiChallengeResultBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView close;

    /**
     * In this layout container is a RelativeLayout, while the sponsor layout's binding reads the
     * same id as a LinearLayout, so a binding only matches its own layout.
     */
    public final RelativeLayout container;

    public final ImageView drawResult;

    public final LinearLayout me;

    public final ImageView meChoice;

    public final ImageView meResult;

    public final Button oneMorePlay;

    public final LinearLayout peer;

    /**
     * Both peerAvatar and selfAvatar are declared as CircleWebImageProxyView; the layout must use
     * that class or a subclass for these ids, or assignment in bind throws ClassCastException.
     */
    public final CircleWebImageProxyView peerAvatar;

    public final ImageView peerChoice;

    public final ImageView peerChoiceAnim;

    public final TextView peerName;

    public final ImageView peerResult;

    public final RelativeLayout resultContainer;

    public final TextView resultText;

    public final CircleWebImageProxyView selfAvatar;

    public final LinearLayout timeCounterContainer;

    /**
     * The same time_down_counter id also appears in the invite and peer-choice bindings, and each
     * binding finds it only inside its own root.
     */
    public final TextView timeDownCounter;

    public final ImageView title;

    private UiChallengeResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
            @NonNull RelativeLayout container, @NonNull ImageView drawResult,
            @NonNull LinearLayout me, @NonNull ImageView meChoice, @NonNull ImageView meResult,
            @NonNull Button oneMorePlay, @NonNull LinearLayout peer,
            @NonNull CircleWebImageProxyView peerAvatar, @NonNull ImageView peerChoice,
            @NonNull ImageView peerChoiceAnim, @NonNull TextView peerName,
            @NonNull ImageView peerResult, @NonNull RelativeLayout resultContainer,
            @NonNull TextView resultText, @NonNull CircleWebImageProxyView selfAvatar,
            @NonNull LinearLayout timeCounterContainer, @NonNull TextView timeDownCounter,
            @NonNull ImageView title) {
        this.rootView = rootView;
        this.close = close;
        this.container = container;
        this.drawResult = drawResult;
        this.me = me;
        this.meChoice = meChoice;
        this.meResult = meResult;
        this.oneMorePlay = oneMorePlay;
        this.peer = peer;
        this.peerAvatar = peerAvatar;
        this.peerChoice = peerChoice;
        this.peerChoiceAnim = peerChoiceAnim;
        this.peerName = peerName;
        this.peerResult = peerResult;
        this.resultContainer = resultContainer;
        this.resultText = resultText;
        this.selfAvatar = selfAvatar;
        this.timeCounterContainer = timeCounterContainer;
        this.timeDownCounter = timeDownCounter;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChallengeResultBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // There are nineteen sequential lookups, from close through title, and any null breaks out
        // here. For example, if peer_name is absent, the thirteen lookups after it are skipped and
        // the message names peer_name.
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.draw_result;
            ImageView drawResult = rootView.findViewById(id);
            if (drawResult == null) {
                break missingId;
            }

            id = R.id.me;
            LinearLayout me = rootView.findViewById(id);
            if (me == null) {
                break missingId;
            }

            id = R.id.me_choice;
            ImageView meChoice = rootView.findViewById(id);
            if (meChoice == null) {
                break missingId;
            }

            id = R.id.me_result;
            ImageView meResult = rootView.findViewById(id);
            if (meResult == null) {
                break missingId;
            }

            id = R.id.one_more_play;
            Button oneMorePlay = rootView.findViewById(id);
            if (oneMorePlay == null) {
                break missingId;
            }

            id = R.id.peer;
            LinearLayout peer = rootView.findViewById(id);
            if (peer == null) {
                break missingId;
            }

            id = R.id.peer_avatar;
            CircleWebImageProxyView peerAvatar = rootView.findViewById(id);
            if (peerAvatar == null) {
                break missingId;
            }

            id = R.id.peer_choice;
            ImageView peerChoice = rootView.findViewById(id);
            if (peerChoice == null) {
                break missingId;
            }

            id = R.id.peer_choice_anim;
            ImageView peerChoiceAnim = rootView.findViewById(id);
            if (peerChoiceAnim == null) {
                break missingId;
            }

            id = R.id.peer_name;
            TextView peerName = rootView.findViewById(id);
            if (peerName == null) {
                break missingId;
            }

            id = R.id.peer_result;
            ImageView peerResult = rootView.findViewById(id);
            if (peerResult == null) {
                break missingId;
            }

            id = R.id.result_container;
            RelativeLayout resultContainer = rootView.findViewById(id);
            if (resultContainer == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = rootView.findViewById(id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.self_avatar;
            CircleWebImageProxyView selfAvatar = rootView.findViewById(id);
            if (selfAvatar == null) {
                break missingId;
            }

            id = R.id.time_counter_container;
            LinearLayout timeCounterContainer = rootView.findViewById(id);
            if (timeCounterContainer == null) {
                break missingId;
            }

            id = R.id.time_down_counter;
            TextView timeDownCounter = rootView.findViewById(id);
            if (timeDownCounter == null) {
                break missingId;
            }

            id = R.id.title;
            ImageView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The constructor receives the views in the same order as the fields, which all are
            // non-null at this point. A root that is not a RelativeLayout fails this cast.
            return new UiChallengeResultBinding((RelativeLayout) rootView, close, container,
                    drawResult, me, meChoice, meResult, oneMorePlay, peer, peerAvatar, peerChoice,
                    peerChoiceAnim, peerName, peerResult, resultContainer, resultText, selfAvatar,
                    timeCounterContainer, timeDownCounter, title);
        }
        // id still refers to the lookup that failed, so the resource name in the message points to
        // exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiChallengeResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no layout params from a parent and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChallengeResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root, which is what bind and getRoot
        // expect, while a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.ui_challenge_result, parent, false);
        if (attachToParent) {
            // This runs only on request, and needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
