/*
 * Wraps the view_sign_in_progress layout, whose root must be a RelativeLayout, in a holder with
 * one final field per view it needs: currentDays, current_progress, gift_image, replenish and
 * wnr_progress. Both inflate overloads end in bind. bind resolves the five ids in that order and
 * either returns a holder with every field set or throws on the first id it cannot find. The
 * holder stores references only, so reading or changing a field acts on the same views the caller
 * puts on screen.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewSignInProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView currentDays;
    @NonNull
    public final View currentProgress;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView replenish;
    @NonNull
    public final View wnrProgress;

    private ViewSignInProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView currentDays, @NonNull View currentProgress,
                                      @NonNull ImageView giftImage, @NonNull TextView replenish, @NonNull View wnrProgress) {
        this.rootView = rootView;
        this.currentDays = currentDays;
        this.currentProgress = currentProgress;
        this.giftImage = giftImage;
        this.replenish = replenish;
        this.wnrProgress = wnrProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSignInProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSignInProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root while still
        // using parent to build that root's layout params; attaching is done separately below.
        View root = inflater.inflate(R.layout.view_sign_in_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSignInProgressBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it holds the id that failed; if
        // currentDays and current_progress resolve but gift_image does not, the message names
        // gift_image and the later ids are never tried.
        int id;
        missingId:
        {
            id = R.id.currentDays;
            TextView currentDays = rootView.findViewById(id);
            if (currentDays == null) {
                break missingId;
            }

            id = R.id.current_progress;
            View currentProgress = rootView.findViewById(id);
            if (currentProgress == null) {
                break missingId;
            }

            id = R.id.gift_image;
            ImageView giftImage = rootView.findViewById(id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.replenish;
            TextView replenish = rootView.findViewById(id);
            if (replenish == null) {
                break missingId;
            }

            id = R.id.wnr_progress;
            View wnrProgress = rootView.findViewById(id);
            if (wnrProgress == null) {
                break missingId;
            }

            return new ViewSignInProgressBinding((RelativeLayout) rootView, currentDays, currentProgress,
                    giftImage, replenish, wnrProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
