/*
 * Inflates the view_single_match_replace_people layout into a caller-supplied parent and wraps the
 * result: the parent itself becomes the root, and count_down_bg and text_count_down are looked up
 * under it. There is no detached variant, so a parent is mandatory.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewSingleMatchReplacePeopleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView countDownBg;
    @NonNull
    public final TextView textCountDown;

    private ViewSingleMatchReplacePeopleBinding(@NonNull View rootView, @NonNull ImageView countDownBg, @NonNull TextView textCountDown) {
        this.rootView = rootView;
        this.countDownBg = countDownBg;
        this.textCountDown = textCountDown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchReplacePeopleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is parent.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, the inflater adds the layout's content to
        // parent directly.
        inflater.inflate(R.layout.view_single_match_replace_people, parent);
        // bind receives parent, not the inflated content, so lookups can match a view with these
        // ids anywhere in parent.
        return bind(parent);
    }

    @NonNull
    public static ViewSingleMatchReplacePeopleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.count_down_bg;
            ImageView countDownBg = rootView.findViewById(id);
            if (countDownBg == null) {
                break missingId;
            }

            id = R.id.text_count_down;
            TextView textCountDown = rootView.findViewById(id);
            if (textCountDown == null) {
                break missingId;
            }

            return new ViewSingleMatchReplacePeopleBinding(rootView, countDownBg, textCountDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
