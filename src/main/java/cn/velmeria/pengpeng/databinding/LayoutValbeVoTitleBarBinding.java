/*
 * Binds the layout_draw_guess_title_bar layout, inflated into a required parent that then serves
 * as the binding's root. bind finds three ImageViews, two TextViews and a CountDownView by id and
 * constructs the binding only after all six are found. A missing one ends the search and raises a
 * NullPointerException naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import valbevo.widget.CountDownView;

import java.util.Objects;

public final class LayoutValbeVoTitleBarBinding implements ViewBinding {
    private final View rootView;

    public final ImageView valbeVoTitleExit;

    public final ImageView valbeVoTitleLeftHelp;

    public final TextView valbeVoTitleMain;

    public final ImageView valbeVoTitleRigthHelp;

    public final TextView valbeVoTitleSub;

    /**
     * CountDownView is a custom class, so the layout must declare this id with that class or the
     * assignment in bind throws ClassCastException.
     */
    public final CountDownView valbeVoTitleTimer;

    private LayoutValbeVoTitleBarBinding(View rootView,
                                           ImageView valbeVoTitleExit, ImageView valbeVoTitleLeftHelp,
                                           TextView valbeVoTitleMain, ImageView valbeVoTitleRigthHelp,
                                           TextView valbeVoTitleSub, CountDownView valbeVoTitleTimer) {
        this.rootView = rootView;
        this.valbeVoTitleExit = valbeVoTitleExit;
        this.valbeVoTitleLeftHelp = valbeVoTitleLeftHelp;
        this.valbeVoTitleMain = valbeVoTitleMain;
        this.valbeVoTitleRigthHelp = valbeVoTitleRigthHelp;
        this.valbeVoTitleSub = valbeVoTitleSub;
        this.valbeVoTitleTimer = valbeVoTitleTimer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutValbeVoTitleBarBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent) {
        // requireNonNull fails fast with the message parent instead of letting inflate run without
        // a parent to attach to.
        Objects.requireNonNull(parent, "parent");
        // The inflated views become children of parent, and bind searches from parent, so getRoot
        // returns the caller's container.
        inflater.inflate(R.layout.layout_draw_guess_title_bar, parent);
        return bind(parent);
    }

    /**
     * Lookups stop at the first null; with both help icons missing, id is left at
     * draw_guess_title_left_help and only that name appears in the message.
     */
    public static LayoutValbeVoTitleBarBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        missingId:
        {
            id = R.id.draw_guess_title_exit;
            ImageView valbeVoTitleExit = rootView.findViewById(id);
            if (valbeVoTitleExit == null) {
                break missingId;
            }

            id = R.id.draw_guess_title_left_help;
            ImageView valbeVoTitleLeftHelp = rootView.findViewById(id);
            if (valbeVoTitleLeftHelp == null) {
                break missingId;
            }

            id = R.id.draw_guess_title_main;
            TextView valbeVoTitleMain = rootView.findViewById(id);
            if (valbeVoTitleMain == null) {
                break missingId;
            }

            id = R.id.draw_guess_title_rigth_help;
            ImageView valbeVoTitleRigthHelp = rootView.findViewById(id);
            if (valbeVoTitleRigthHelp == null) {
                break missingId;
            }

            id = R.id.draw_guess_title_sub;
            TextView valbeVoTitleSub = rootView.findViewById(id);
            if (valbeVoTitleSub == null) {
                break missingId;
            }

            id = R.id.draw_guess_title_timer;
            CountDownView valbeVoTitleTimer = rootView.findViewById(id);
            if (valbeVoTitleTimer == null) {
                break missingId;
            }

            // All six views are non-null here, and rootView keeps its View type, so the root is
            // not cast.
            return new LayoutValbeVoTitleBarBinding(rootView, valbeVoTitleExit, valbeVoTitleLeftHelp,
                    valbeVoTitleMain, valbeVoTitleRigthHelp, valbeVoTitleSub, valbeVoTitleTimer);
        }
        // The message carries the full resource name of the failed lookup, e.g. one ending in
        // id/draw_guess_title_timer when the timer is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
