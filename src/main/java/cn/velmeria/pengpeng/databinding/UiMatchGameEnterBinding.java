/*
 * Binds the ui_match_game_enter layout, which has a LinearLayout root, to typed references for
 * eleven children, among them one CircleWebImageProxyView and six numbered ImageViews. The inflate
 * overloads inflate detached, may add the root to a parent, and pass it to bind. bind looks up
 * each ID in field order and throws naming the first one it cannot find, so only a fully found set
 * produces a binding.
 */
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

public final class UiMatchGameEnterBinding implements ViewBinding {

    /**
     * avatar is a CircleWebImageProxyView, while avatar1 to avatar6 are plain ImageViews. Code
     * that treats all seven alike can rely only on the View methods they share.
     */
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
     * Private, so only bind calls it. Arguments are positional, and eight of them are ImageViews,
     * so swapping two of those still compiles.
     */
    private UiMatchGameEnterBinding(LinearLayout rootView, CircleWebImageProxyView avatar, ImageView avatar1, ImageView avatar2, ImageView avatar3, ImageView avatar4, ImageView avatar5, ImageView avatar6, ImageView enterMusicSwitch, ImageView round, SoundWaveView selfVoiceAnimView, TextView tips) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.enterMusicSwitch = enterMusicSwitch;
        this.round = round;
        this.selfVoiceAnimView = selfVoiceAnimView;
        this.tips = tips;
    }

    public static UiMatchGameEnterBinding bind(View view) {
        // id tracks the ID being looked up, so the thrown message names the first missing view in
        // this order.
        int id = R.id.avatar;
        CircleWebImageProxyView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            id = R.id.avatar1;
            ImageView avatar1 = view.findViewById(R.id.avatar1);
            if (avatar1 != null) {
                id = R.id.avatar2;
                ImageView avatar2 = view.findViewById(R.id.avatar2);
                if (avatar2 != null) {
                    id = R.id.avatar3;
                    ImageView avatar3 = view.findViewById(R.id.avatar3);
                    if (avatar3 != null) {
                        id = R.id.avatar4;
                        ImageView avatar4 = view.findViewById(R.id.avatar4);
                        if (avatar4 != null) {
                            id = R.id.avatar5;
                            ImageView avatar5 = view.findViewById(R.id.avatar5);
                            if (avatar5 != null) {
                                id = R.id.avatar6;
                                ImageView avatar6 = view.findViewById(R.id.avatar6);
                                if (avatar6 != null) {
                                    id = R.id.enter_music_switch;
                                    ImageView enterMusicSwitch = view.findViewById(R.id.enter_music_switch);
                                    if (enterMusicSwitch != null) {
                                        id = R.id.round;
                                        ImageView round = view.findViewById(R.id.round);
                                        if (round != null) {
                                            id = R.id.self_voice_anim_view;
                                            SoundWaveView selfVoiceAnimView = view.findViewById(R.id.self_voice_anim_view);
                                            if (selfVoiceAnimView != null) {
                                                id = R.id.tips;
                                                TextView tips = view.findViewById(R.id.tips);
                                                if (tips != null) {
                                                    // The cast to LinearLayout happens only here, after
                                                    // all eleven lookups succeed. A root of another type
                                                    // that has every ID present throws
                                                    // ClassCastException at this point. A root missing
                                                    // an ID throws the missing-view exception first.
                                                    return new UiMatchGameEnterBinding((LinearLayout) view, avatar, avatar1, avatar2, avatar3, avatar4, avatar5, avatar6, enterMusicSwitch, round, selfVoiceAnimView, tips);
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
        // Example: if round is absent, id holds R.id.round and the message ends in id/round.
        // self_voice_anim_view and tips are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiMatchGameEnterBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attach, so the caller must add getRoot() to a parent itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and then adds the root manually, so bind always receives the inflated
     * root. When attachToParent is true, viewGroup must be non-null.
     */
    public static UiMatchGameEnterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ui_match_game_enter, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so a failed lookup leaves the root attached to viewGroup.
        return bind(inflate);
    }
}
