/*
 * Wraps the lay_entry_widget layout, whose root is a RelativeLayout, and exposes seven of its
 * children as typed fields. These are two ImageViews, a FrameLayout, a LinearLayout, a TextView
 * and two web-image views of different classes. The inflate overloads create the tree and pass its
 * root to bind. bind locates every child by ID before calling the private constructor. A missing
 * child ends binding with a NullPointerException that carries the resource name of the first
 * absent ID, so a built instance never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayEntryWidgetBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView entryWidgetCircleAltImg2;

    public final FrameLayout entryWidgetCircleLay;

    public final CircleWebImageProxyView entryWidgetCircleLayImg2;

    public final LinearLayout entryWidgetLay;

    public final ImageView entryWidgetLayClose;

    public final WebImageProxyView entryWidgetLayImg2;

    public final TextView entryWidgetLayText;

    /**
     * Called only from bind, once all seven lookups have returned non-null views.
     */
    private LayEntryWidgetBinding(RelativeLayout rootView, ImageView entryWidgetCircleAltImg2,
            FrameLayout entryWidgetCircleLay, CircleWebImageProxyView entryWidgetCircleLayImg2,
            LinearLayout entryWidgetLay, ImageView entryWidgetLayClose,
            WebImageProxyView entryWidgetLayImg2, TextView entryWidgetLayText) {
        this.rootView = rootView;
        this.entryWidgetCircleAltImg2 = entryWidgetCircleAltImg2;
        this.entryWidgetCircleLay = entryWidgetCircleLay;
        this.entryWidgetCircleLayImg2 = entryWidgetCircleLayImg2;
        this.entryWidgetLay = entryWidgetLay;
        this.entryWidgetLayClose = entryWidgetLayClose;
        this.entryWidgetLayImg2 = entryWidgetLayImg2;
        this.entryWidgetLayText = entryWidgetLayText;
    }

    /**
     * Without a parent, the root's layout_* attributes yield no LayoutParams, so the container
     * that later adds getRoot supplies default ones.
     */
    public static LayEntryWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attach set to false makes the inflater return the new root
     * rather than parent, which is what bind needs. addView then attaches the root, and it throws
     * a NullPointerException if attachToParent is true while parent is null.
     */
    public static LayEntryWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lay_entry_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in field order. A null result breaks out of the labeled block and leaves id
     * on the failed lookup, for example entry_widget_lay_text if only that view is absent.
     */
    public static LayEntryWidgetBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.entry_widget_circle_alt_img2;
            ImageView entryWidgetCircleAltImg2 = rootView.findViewById(id);
            if (entryWidgetCircleAltImg2 == null) {
                break missingId;
            }

            id = R.id.entry_widget_circle_lay;
            FrameLayout entryWidgetCircleLay = rootView.findViewById(id);
            if (entryWidgetCircleLay == null) {
                break missingId;
            }

            id = R.id.entry_widget_circle_lay_img2;
            CircleWebImageProxyView entryWidgetCircleLayImg2 = rootView.findViewById(id);
            if (entryWidgetCircleLayImg2 == null) {
                break missingId;
            }

            id = R.id.entry_widget_lay;
            LinearLayout entryWidgetLay = rootView.findViewById(id);
            if (entryWidgetLay == null) {
                break missingId;
            }

            id = R.id.entry_widget_lay_close;
            ImageView entryWidgetLayClose = rootView.findViewById(id);
            if (entryWidgetLayClose == null) {
                break missingId;
            }

            id = R.id.entry_widget_lay_img2;
            WebImageProxyView entryWidgetLayImg2 = rootView.findViewById(id);
            if (entryWidgetLayImg2 == null) {
                break missingId;
            }

            id = R.id.entry_widget_lay_text;
            TextView entryWidgetLayText = rootView.findViewById(id);
            if (entryWidgetLayText == null) {
                break missingId;
            }

            // Reached only when all seven children were found. The cast requires rootView to be a
            // RelativeLayout.
            return new LayEntryWidgetBinding((RelativeLayout) rootView, entryWidgetCircleAltImg2,
                    entryWidgetCircleLay, entryWidgetCircleLayImg2, entryWidgetLay,
                    entryWidgetLayClose, entryWidgetLayImg2, entryWidgetLayText);
        }
        // Converts the numeric ID into its resource name so the exception message identifies the
        // layout ID instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
