/*
 * Binds the ui_traceless_picture layout: a RelativeLayout root with two Buttons, an ImageView, a
 * RelativeLayout and two TextViews, all required. inflate creates the tree and passes it to bind.
 * bind looks up the six children in a fixed order and throws naming the first missing one;
 * otherwise it builds a binding whose fields never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiTracelessPictureBinding implements ViewBinding {
    public final Button buttonCancel;

    public final Button buttonOk;

    public final ImageView imgPicture;

    public final RelativeLayout layoutBottom;

    private final RelativeLayout rootView;

    public final TextView textDuration;

    public final TextView tipSetDuration;

    /**
     * buttonCancel and buttonOk share the Button type, and textDuration and tipSetDuration share
     * TextView, so the order of these parameters must match the call in bind or views would be
     * silently swapped.
     */
    private UiTracelessPictureBinding(RelativeLayout rootView, Button buttonCancel, Button buttonOk, ImageView imgPicture, RelativeLayout layoutBottom, TextView textDuration, TextView tipSetDuration) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.imgPicture = imgPicture;
        this.layoutBottom = layoutBottom;
        this.textDuration = textDuration;
        this.tipSetDuration = tipSetDuration;
    }

    public static UiTracelessPictureBinding bind(View view) {
        // missingId is updated before each of the six lookups. For example, if the buttons and
        // img_picture are found but layout_bottom is not, the message names layout_bottom and the
        // two TextViews are never searched.
        int missingId = R.id.button_cancel;
        Button buttonCancel = view.findViewById(R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = view.findViewById(R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.img_picture;
                ImageView imgPicture = view.findViewById(R.id.img_picture);
                if (imgPicture != null) {
                    missingId = R.id.layout_bottom;
                    RelativeLayout layoutBottom = view.findViewById(R.id.layout_bottom);
                    if (layoutBottom != null) {
                        missingId = R.id.text_duration;
                        TextView textDuration = view.findViewById(R.id.text_duration);
                        if (textDuration != null) {
                            missingId = R.id.tip_set_duration;
                            TextView tipSetDuration = view.findViewById(R.id.tip_set_duration);
                            if (tipSetDuration != null) {
                                // Reached only with all six children present; the root is cast
                                // here, so a root that is not a RelativeLayout throws
                                // ClassCastException.
                                return new UiTracelessPictureBinding((RelativeLayout) view, buttonCancel, buttonOk, imgPicture, layoutBottom, textDuration, tipSetDuration);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name; only the
        // first missing view in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static UiTracelessPictureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiTracelessPictureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false. When attachToParent is true the
        // root is added to viewGroup afterwards, so viewGroup must be non-null then, and bind runs
        // on the layout's own root.
        View inflate = layoutInflater.inflate(R.layout.ui_traceless_picture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the same object bind was given, narrowed to RelativeLayout.
        return this.rootView;
    }
}
