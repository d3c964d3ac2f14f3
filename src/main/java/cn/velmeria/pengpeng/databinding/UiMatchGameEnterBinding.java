package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

import image.view.CircleWebImageProxyView;

/**
 * Typed references to the views of the ui_match_game_enter layout. All fields are non-null once
 * bind succeeds.
 */
public final class UiMatchGameEnterBinding implements ViewBinding {

    public final CircleWebImageProxyView avatar;

    public final ImageView avatar1;

    public final ImageView avatar2;

    public final ImageView avatar3;

    public final ImageView avatar4;

    public final ImageView avatar5;

    public final ImageView avatar6;

    public final ImageView enterMusicSwitch;

    private final LinearLayout rootView;

    public final ImageView round;

    public final SoundWaveView selfVoiceAnimView;

    public final TextView tips;

    /**
     * Private, so instances come only from bind or inflate. Eight ImageView parameters sit in a
     * row, so swapping two still compiles but mislabels the avatars.
     */
    private UiMatchGameEnterBinding(LinearLayout linearLayout, CircleWebImageProxyView circleWebImageProxyView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, SoundWaveView soundWaveView, TextView textView) {
        this.rootView = linearLayout;
        this.avatar = circleWebImageProxyView;
        this.avatar1 = imageView;
        this.avatar2 = imageView2;
        this.avatar3 = imageView3;
        this.avatar4 = imageView4;
        this.avatar5 = imageView5;
        this.avatar6 = imageView6;
        this.enterMusicSwitch = imageView7;
        this.round = imageView8;
        this.selfVoiceAnimView = soundWaveView;
        this.tips = textView;
    }

    /**
     * The root must be a LinearLayout, but it is cast only at the end, after all lookups. A
     * missing ID is therefore reported before a wrong root type.
     */
    public static UiMatchGameEnterBinding bind(View view) {
        // i tracks the ID being looked up, so the thrown message names the first missing view in
        // this order.
        int i = R.id.avatar;
        CircleWebImageProxyView circleWebImageProxyView = (CircleWebImageProxyView) view.findViewById(R.id.avatar);
        if (circleWebImageProxyView != null) {
            i = R.id.avatar1;
            ImageView imageView = (ImageView) view.findViewById(R.id.avatar1);
            if (imageView != null) {
                i = R.id.avatar2;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.avatar2);
                if (imageView2 != null) {
                    i = R.id.avatar3;
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.avatar3);
                    if (imageView3 != null) {
                        i = R.id.avatar4;
                        ImageView imageView4 = (ImageView) view.findViewById(R.id.avatar4);
                        if (imageView4 != null) {
                            i = R.id.avatar5;
                            ImageView imageView5 = (ImageView) view.findViewById(R.id.avatar5);
                            if (imageView5 != null) {
                                i = R.id.avatar6;
                                ImageView imageView6 = (ImageView) view.findViewById(R.id.avatar6);
                                if (imageView6 != null) {
                                    i = R.id.enter_music_switch;
                                    ImageView imageView7 = (ImageView) view.findViewById(R.id.enter_music_switch);
                                    if (imageView7 != null) {
                                        i = R.id.round;
                                        ImageView imageView8 = (ImageView) view.findViewById(R.id.round);
                                        if (imageView8 != null) {
                                            i = R.id.self_voice_anim_view;
                                            SoundWaveView soundWaveView = (SoundWaveView) view.findViewById(R.id.self_voice_anim_view);
                                            if (soundWaveView != null) {
                                                i = R.id.tips;
                                                TextView textView = (TextView) view.findViewById(R.id.tips);
                                                if (textView != null) {
                                                    // The LinearLayout cast happens here. A root of
                                                    // another type throws ClassCastException only after
                                                    // every child was found.
                                                    return new UiMatchGameEnterBinding((LinearLayout) view, circleWebImageProxyView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, soundWaveView, textView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static UiMatchGameEnterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and then adds the root manually, so bind always receives the inflated
     * root. When z is true, viewGroup must be non-null.
     */
    public static UiMatchGameEnterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_match_game_enter, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
