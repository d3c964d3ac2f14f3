/*
 * Binds the custom_moment_record_view layout to a holder with its RelativeLayout root, a
 * WebImageProxyView, two TextViews and an ImageView. The inflate overloads create the view tree
 * and pass it to bind. bind looks up four IDs in order and throws naming the first absent one, so
 * a returned instance never has a null field.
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

import image.view.WebImageProxyView;

public final class CustomMomentRecordViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as WebImageProxyView, so bind fails with ClassCastException if the
     * moment_record_image view in the layout is another type.
     */
    @NonNull
    public final WebImageProxyView momentRecordImage;

    @NonNull
    public final TextView momentRecordPlayCount;

    /**
     * Typed as ImageView, so any ImageView subclass with ID play_or_stop satisfies bind.
     */
    @NonNull
    public final ImageView playOrStop;

    @NonNull
    public final TextView textTip;

    private CustomMomentRecordViewBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView momentRecordImage,
            @NonNull TextView momentRecordPlayCount, @NonNull ImageView playOrStop,
            @NonNull TextView textTip) {
        this.rootView = rootView;
        this.momentRecordImage = momentRecordImage;
        this.momentRecordPlayCount = momentRecordPlayCount;
        this.playOrStop = playOrStop;
        this.textTip = textTip;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentRecordViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params, and attachToRoot false makes inflate return the new root
        // itself. The addView below then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_moment_record_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentRecordViewBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            WebImageProxyView momentRecordImage = rootView.findViewById(R.id.moment_record_image);
            if (momentRecordImage == null) {
                id = R.id.moment_record_image;
                break missingId;
            }

            TextView momentRecordPlayCount = rootView.findViewById(R.id.moment_record_play_count);
            if (momentRecordPlayCount == null) {
                id = R.id.moment_record_play_count;
                break missingId;
            }

            // Searched only after the image and play-count views were found. With play_or_stop and
            // text_tip both absent, the message names play_or_stop.
            ImageView playOrStop = rootView.findViewById(R.id.play_or_stop);
            if (playOrStop == null) {
                id = R.id.play_or_stop;
                break missingId;
            }

            TextView textTip = rootView.findViewById(R.id.text_tip);
            if (textTip == null) {
                id = R.id.text_tip;
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
            return new CustomMomentRecordViewBinding((RelativeLayout) rootView, momentRecordImage,
                    momentRecordPlayCount, playOrStop, textTip);
        }
        // getResourceName renders id as a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
