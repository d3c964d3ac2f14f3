/*
 * Binds the ui_match_game_loading layout, which has a RelativeLayout root, to eight typed child
 * references, including a ProgressBar, two TextViews and three ImageViews. The inflate overloads
 * inflate the layout detached, may add it to a parent, and then call bind. bind looks up each
 * child in field order and throws naming the first missing ID, so a constructed binding always has
 * all eight references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMatchGameLoadingBinding implements ViewBinding {

    /**
     * A RelativeLayout, not an ImageView, so image calls do not apply to it. matchGameProgress is
     * the other RelativeLayout child.
     */
    public final RelativeLayout matchGameFakeImg;

    public final ImageView matchGameFakeMakeImg;

    public final ImageView matchGameHeartImg;

    public final TextView matchGameLoadedText;

    public final ImageView matchGameLoadingExit;

    public final ProgressBar matchGameLoadingProgressBar;

    public final TextView matchGameLoadingText;

    public final RelativeLayout matchGameProgress;

    private final RelativeLayout rootView;

    /**
     * Private and positional. The three ImageView parameters can be swapped among themselves
     * without a compile error, and so can the two TextView parameters.
     */
    private UiMatchGameLoadingBinding(RelativeLayout rootView, RelativeLayout matchGameFakeImg, ImageView matchGameFakeMakeImg, ImageView matchGameHeartImg, TextView matchGameLoadedText, ImageView matchGameLoadingExit, ProgressBar matchGameLoadingProgressBar, TextView matchGameLoadingText, RelativeLayout matchGameProgress) {
        this.rootView = rootView;
        this.matchGameFakeImg = matchGameFakeImg;
        this.matchGameFakeMakeImg = matchGameFakeMakeImg;
        this.matchGameHeartImg = matchGameHeartImg;
        this.matchGameLoadedText = matchGameLoadedText;
        this.matchGameLoadingExit = matchGameLoadingExit;
        this.matchGameLoadingProgressBar = matchGameLoadingProgressBar;
        this.matchGameLoadingText = matchGameLoadingText;
        this.matchGameProgress = matchGameProgress;
    }

    public static UiMatchGameLoadingBinding bind(View view) {
        // id records the ID currently being looked up, so the exception names the first missing
        // view.
        int id = R.id.match_game_fake_img;
        RelativeLayout matchGameFakeImg = view.findViewById(R.id.match_game_fake_img);
        if (matchGameFakeImg != null) {
            id = R.id.match_game_fake_make_img;
            ImageView matchGameFakeMakeImg = view.findViewById(R.id.match_game_fake_make_img);
            if (matchGameFakeMakeImg != null) {
                id = R.id.match_game_heart_img;
                ImageView matchGameHeartImg = view.findViewById(R.id.match_game_heart_img);
                if (matchGameHeartImg != null) {
                    id = R.id.match_game_loaded_text;
                    TextView matchGameLoadedText = view.findViewById(R.id.match_game_loaded_text);
                    if (matchGameLoadedText != null) {
                        id = R.id.match_game_loading_exit;
                        ImageView matchGameLoadingExit = view.findViewById(R.id.match_game_loading_exit);
                        if (matchGameLoadingExit != null) {
                            id = R.id.match_game_loading_progressBar;
                            ProgressBar matchGameLoadingProgressBar = view.findViewById(R.id.match_game_loading_progressBar);
                            if (matchGameLoadingProgressBar != null) {
                                id = R.id.match_game_loading_text;
                                TextView matchGameLoadingText = view.findViewById(R.id.match_game_loading_text);
                                if (matchGameLoadingText != null) {
                                    id = R.id.match_game_progress;
                                    RelativeLayout matchGameProgress = view.findViewById(R.id.match_game_progress);
                                    if (matchGameProgress != null) {
                                        // The root is cast only after all eight lookups succeed. A
                                        // wrong root type surfaces here as ClassCastException,
                                        // while a missing child surfaces as the exception below.
                                        return new UiMatchGameLoadingBinding((RelativeLayout) view, matchGameFakeImg, matchGameFakeMakeImg, matchGameHeartImg, matchGameLoadedText, matchGameLoadingExit, matchGameLoadingProgressBar, matchGameLoadingText, matchGameProgress);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if match_game_loaded_text is missing, the chain stops after the heart image and
        // the message ends in id/match_game_loaded_text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiMatchGameLoadingBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and does not attach the root, so the caller must add getRoot()
        // to a parent itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, then adds the root itself when attachToParent is true, so the returned
     * binding wraps the inflated root rather than the parent. viewGroup must be non-null when attachToParent is
     * true.
     */
    public static UiMatchGameLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ui_match_game_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind follows addView, so a lookup that throws leaves the root attached to viewGroup.
        return bind(inflate);
    }
}
