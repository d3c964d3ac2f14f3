/*
 * Holds direct references to the ten child views of the item_music_share layout and to its
 * ConstraintLayout root, so callers can use fields instead of repeated lookups. An instance comes
 * from inflate, which builds the view tree and passes it to bind, or from bind on a tree inflated
 * elsewhere. Only bind calls the private constructor, and it does so only after every child has
 * been found, so each final field is non-null. The binding keeps no other state; it only stores
 * what bind found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemMusicShareBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, this is the same view object that was passed to bind,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView animCover;
    public final View bottomStroke;
    public final ImageView btnPlay;
    public final ImageView btnShowAllMusic;
    public final WebImageProxyView imgCover;
    public final LinearLayout layoutShareFrom;
    public final TextView tvMasterName;
    public final TextView tvRank;
    public final TextView tvShareCnt;
    public final TextView tvTitle;

    private ItemMusicShareBinding(ConstraintLayout rootView, ImageView animCover, View bottomStroke, ImageView btnPlay, ImageView btnShowAllMusic, WebImageProxyView imgCover, LinearLayout layoutShareFrom, TextView tvMasterName, TextView tvRank, TextView tvShareCnt, TextView tvTitle) {
        this.rootView = rootView;
        this.animCover = animCover;
        this.bottomStroke = bottomStroke;
        this.btnPlay = btnPlay;
        this.btnShowAllMusic = btnShowAllMusic;
        this.imgCover = imgCover;
        this.layoutShareFrom = layoutShareFrom;
        this.tvMasterName = tvMasterName;
        this.tvRank = tvRank;
        this.tvShareCnt = tvShareCnt;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with a null parent means no container can turn the root's layout attributes into
     * layout params, so a caller that attaches the view later gets default params from the
     * container it is added to.
     */
    public static ItemMusicShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can build matching layout params, and the
     * inflater is always told not to attach. Attaching happens through addView below, so a true
     * attachToParent with a null parent throws a NullPointerException there.
     */
    public static ItemMusicShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_music_share, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemMusicShareBinding bind(View rootView) {
        // id is set to each lookup's ID before that lookup runs, so after the first null it names
        // exactly the missing view. For example, if btnPlay is absent, id is R.id.btnPlay at the
        // throw, and the seven lookups after it never run.
        int id = R.id.animCover;
        // Each lookup searches the whole subtree under rootView. The typed assignment casts the
        // found view, so a view with this ID but of another class throws ClassCastException
        // instead of reaching the missing-view error.
        ImageView animCover = rootView.findViewById(R.id.animCover);
        if (animCover != null) {
            id = R.id.bottomStroke;
            View bottomStroke = rootView.findViewById(R.id.bottomStroke);
            if (bottomStroke != null) {
                id = R.id.btnPlay;
                ImageView btnPlay = rootView.findViewById(R.id.btnPlay);
                if (btnPlay != null) {
                    id = R.id.btnShowAllMusic;
                    ImageView btnShowAllMusic = rootView.findViewById(R.id.btnShowAllMusic);
                    if (btnShowAllMusic != null) {
                        id = R.id.imgCover;
                        WebImageProxyView imgCover = rootView.findViewById(R.id.imgCover);
                        if (imgCover != null) {
                            id = R.id.layoutShareFrom;
                            LinearLayout layoutShareFrom = rootView.findViewById(R.id.layoutShareFrom);
                            if (layoutShareFrom != null) {
                                id = R.id.tvMasterName;
                                TextView tvMasterName = rootView.findViewById(R.id.tvMasterName);
                                if (tvMasterName != null) {
                                    id = R.id.tvRank;
                                    TextView tvRank = rootView.findViewById(R.id.tvRank);
                                    if (tvRank != null) {
                                        id = R.id.tvShareCnt;
                                        TextView tvShareCnt = rootView.findViewById(R.id.tvShareCnt);
                                        if (tvShareCnt != null) {
                                            id = R.id.tvTitle;
                                            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                                            if (tvTitle != null) {
                                                // The cast means bind only accepts a
                                                // ConstraintLayout root. Any other root class throws
                                                // ClassCastException here, even after all ten
                                                // children have been found.
                                                return new ItemMusicShareBinding((ConstraintLayout) rootView, animCover, bottomStroke, btnPlay, btnShowAllMusic, imgCover, layoutShareFrom, tvMasterName, tvRank, tvShareCnt, tvTitle);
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
        // This line is reached only when a lookup returned null. The thrown message carries the
        // resource name, for example "cn.velmeria.pengpeng:id/btnPlay".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
