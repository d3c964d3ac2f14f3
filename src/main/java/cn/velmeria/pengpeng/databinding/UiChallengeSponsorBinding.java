/*
 * Binds the ui_challenge_sponsor layout: a close icon, an EditText for coin_num, a container, two
 * text views and three radio buttons under a RelativeLayout root. The inflate overloads create the
 * tree and call bind. bind resolves the eight ids in order and either returns a binding or throws,
 * naming the missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChallengeSponsorBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView close;

    /**
     * Declared as EditText, so the view with this id must be an EditText or a subclass, unlike the
     * plain TextView the invite binding reads for the same id.
     */
    public final EditText coinNum;

    public final LinearLayout container;

    public final TextView match;

    /**
     * paper, rock and scissors are RadioButtons here but plain Buttons in the peer-choice binding;
     * each binding must match its own layout's classes.
     */
    public final RadioButton paper;

    public final RadioButton rock;

    public final RadioButton scissors;

    public final TextView winRate;

    private UiChallengeSponsorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
            @NonNull EditText coinNum, @NonNull LinearLayout container, @NonNull TextView match,
            @NonNull RadioButton paper, @NonNull RadioButton rock, @NonNull RadioButton scissors,
            @NonNull TextView winRate) {
        this.rootView = rootView;
        this.close = close;
        this.coinNum = coinNum;
        this.container = container;
        this.match = match;
        this.paper = paper;
        this.rock = rock;
        this.scissors = scissors;
        this.winRate = winRate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChallengeSponsorBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // The ids are checked from close to win_rate, and a null result jumps straight to the
        // throw below. If both match and rock are absent, only match is reported.
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.coin_num;
            EditText coinNum = rootView.findViewById(id);
            if (coinNum == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.match;
            TextView match = rootView.findViewById(id);
            if (match == null) {
                break missingId;
            }

            id = R.id.paper;
            RadioButton paper = rootView.findViewById(id);
            if (paper == null) {
                break missingId;
            }

            id = R.id.rock;
            RadioButton rock = rootView.findViewById(id);
            if (rock == null) {
                break missingId;
            }

            id = R.id.scissors;
            RadioButton scissors = rootView.findViewById(id);
            if (scissors == null) {
                break missingId;
            }

            id = R.id.win_rate;
            TextView winRate = rootView.findViewById(id);
            if (winRate == null) {
                break missingId;
            }

            // The binding is built only after all eight lookups succeed, and a root of any class
            // other than RelativeLayout throws ClassCastException here.
            return new UiChallengeSponsorBinding((RelativeLayout) rootView, close, coinNum,
                    container, match, paper, rock, scissors, winRate);
        }
        // Only a break reaches this point, and id holds the identifier whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiChallengeSponsorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChallengeSponsorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root rather than the parent,
        // and a given parent only supplies layout params.
        View root = inflater.inflate(R.layout.ui_challenge_sponsor, parent, false);
        if (attachToParent) {
            // Attaching is manual; if attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }
}
