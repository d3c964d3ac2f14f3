/*
 * Gives typed fields for the twelve views of the layout_draw_guess_draw_tool_bar layout under a
 * RelativeLayout root: nine ImageViews (the colour, eraser and clear ids) and three TextViews (the
 * large, middle and small ids). The inflate overloads create the layout detached, optionally add
 * it to a parent, and then delegate to bind. bind looks every view up by id under the root and
 * builds the binding only when all are found. The binding holds the views; it adds no listeners
 * and keeps no other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Field names use a different prefix than the ids they come from; the only link is the R.id
 * constant used in bind, e.g. valbeVoDrawToolBrushBlack comes from
 * R.id.draw_guess_draw_tool_brush_black.
 */
public final class LayoutValbeVoDrawToolBarBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView valbeVoDrawToolBrushBlack;

    public final ImageView valbeVoDrawToolBrushBlue;

    public final ImageView valbeVoDrawToolBrushColorRed;

    public final ImageView valbeVoDrawToolBrushGreen;

    public final TextView valbeVoDrawToolBrushLarge;

    public final TextView valbeVoDrawToolBrushMiddle;

    public final ImageView valbeVoDrawToolBrushOrange;

    public final ImageView valbeVoDrawToolBrushPurple;

    public final TextView valbeVoDrawToolBrushSmall;

    public final ImageView valbeVoDrawToolBrushYellow;

    public final ImageView valbeVoDrawToolClear;

    public final ImageView valbeVoDrawToolEraser;

    private LayoutValbeVoDrawToolBarBinding(RelativeLayout rootView,
                                              ImageView valbeVoDrawToolBrushBlack, ImageView valbeVoDrawToolBrushBlue,
                                              ImageView valbeVoDrawToolBrushColorRed,
                                              ImageView valbeVoDrawToolBrushGreen, TextView valbeVoDrawToolBrushLarge,
                                              TextView valbeVoDrawToolBrushMiddle,
                                              ImageView valbeVoDrawToolBrushOrange,
                                              ImageView valbeVoDrawToolBrushPurple, TextView valbeVoDrawToolBrushSmall,
                                              ImageView valbeVoDrawToolBrushYellow, ImageView valbeVoDrawToolClear,
                                              ImageView valbeVoDrawToolEraser) {
        this.rootView = rootView;
        this.valbeVoDrawToolBrushBlack = valbeVoDrawToolBrushBlack;
        this.valbeVoDrawToolBrushBlue = valbeVoDrawToolBrushBlue;
        this.valbeVoDrawToolBrushColorRed = valbeVoDrawToolBrushColorRed;
        this.valbeVoDrawToolBrushGreen = valbeVoDrawToolBrushGreen;
        this.valbeVoDrawToolBrushLarge = valbeVoDrawToolBrushLarge;
        this.valbeVoDrawToolBrushMiddle = valbeVoDrawToolBrushMiddle;
        this.valbeVoDrawToolBrushOrange = valbeVoDrawToolBrushOrange;
        this.valbeVoDrawToolBrushPurple = valbeVoDrawToolBrushPurple;
        this.valbeVoDrawToolBrushSmall = valbeVoDrawToolBrushSmall;
        this.valbeVoDrawToolBrushYellow = valbeVoDrawToolBrushYellow;
        this.valbeVoDrawToolClear = valbeVoDrawToolClear;
        this.valbeVoDrawToolEraser = valbeVoDrawToolEraser;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflater cannot build layout params for the root, and the result
     * is unattached.
     */
    public static LayoutValbeVoDrawToolBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutValbeVoDrawToolBarBinding inflate(LayoutInflater inflater,
                                                            ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so the root gets LayoutParams matching it, while false keeps
        // the inflater from attaching; attaching is done below only on request.
        View root = inflater.inflate(R.layout.layout_draw_guess_draw_tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does not check rootView for null; a null argument throws at the first findViewById.
     * Each lookup searches rootView and its descendants, and the generic result is cast to the
     * local's type at assignment, so an id bound to a different view class throws
     * ClassCastException rather than reaching the missing-id path.
     */
    public static LayoutValbeVoDrawToolBarBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        // Any break leaves the block before the return and falls through to the error below, with
        // id still holding the lookup that failed; for example, if black and blue are found but
        // red is not, id is R.id.draw_guess_draw_tool_brush_color_red and only that id is
        // reported.
        missingId:
        {
            id = R.id.draw_guess_draw_tool_brush_black;
            ImageView valbeVoDrawToolBrushBlack = rootView.findViewById(id);
            if (valbeVoDrawToolBrushBlack == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_blue;
            ImageView valbeVoDrawToolBrushBlue = rootView.findViewById(id);
            if (valbeVoDrawToolBrushBlue == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_color_red;
            ImageView valbeVoDrawToolBrushColorRed = rootView.findViewById(id);
            if (valbeVoDrawToolBrushColorRed == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_green;
            ImageView valbeVoDrawToolBrushGreen = rootView.findViewById(id);
            if (valbeVoDrawToolBrushGreen == null) {
                break missingId;
            }

            // The large, middle and small ids are read as TextView, the other nine as ImageView;
            // changing a view's class in the layout means changing its type here and in the field.
            id = R.id.draw_guess_draw_tool_brush_large;
            TextView valbeVoDrawToolBrushLarge = rootView.findViewById(id);
            if (valbeVoDrawToolBrushLarge == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_middle;
            TextView valbeVoDrawToolBrushMiddle = rootView.findViewById(id);
            if (valbeVoDrawToolBrushMiddle == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_orange;
            ImageView valbeVoDrawToolBrushOrange = rootView.findViewById(id);
            if (valbeVoDrawToolBrushOrange == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_purple;
            ImageView valbeVoDrawToolBrushPurple = rootView.findViewById(id);
            if (valbeVoDrawToolBrushPurple == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_small;
            TextView valbeVoDrawToolBrushSmall = rootView.findViewById(id);
            if (valbeVoDrawToolBrushSmall == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_brush_yellow;
            ImageView valbeVoDrawToolBrushYellow = rootView.findViewById(id);
            if (valbeVoDrawToolBrushYellow == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_clear;
            ImageView valbeVoDrawToolClear = rootView.findViewById(id);
            if (valbeVoDrawToolClear == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_eraser;
            ImageView valbeVoDrawToolEraser = rootView.findViewById(id);
            if (valbeVoDrawToolEraser == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root is then cast to
            // RelativeLayout, which throws if the layout's root is another class.
            return new LayoutValbeVoDrawToolBarBinding((RelativeLayout) rootView,
                    valbeVoDrawToolBrushBlack, valbeVoDrawToolBrushBlue,
                    valbeVoDrawToolBrushColorRed, valbeVoDrawToolBrushGreen,
                    valbeVoDrawToolBrushLarge, valbeVoDrawToolBrushMiddle,
                    valbeVoDrawToolBrushOrange, valbeVoDrawToolBrushPurple,
                    valbeVoDrawToolBrushSmall, valbeVoDrawToolBrushYellow,
                    valbeVoDrawToolClear, valbeVoDrawToolEraser);
        }
        // getResourceName yields the full package:type/entry name, so the message identifies the
        // exact id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning means callers never receive a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
