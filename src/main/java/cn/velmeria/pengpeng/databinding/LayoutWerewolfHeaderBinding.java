/*
 * Binds the header layout's root RelativeLayout and seven required child views into one object
 * whose public fields give callers direct references to them. Callers either go through an inflate
 * overload, which always ends in bind, or pass an already inflated view to bind themselves. bind
 * checks the children in a fixed order and throws on the first absent one, so a returned binding
 * never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutWerewolfHeaderBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout
     * rather than plain View.
     */
    private final RelativeLayout rootView;
    public final ImageView imgWerewolfDay;
    public final ImageView imgWerewolfTitle;
    public final ImageView imgWolfSettings;
    public final LinearLayout layoutWerewolfDays;
    public final TextView textWerewolfDay;
    public final TextView tvAuditor;
    public final TextView tvWerewolfExit;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private LayoutWerewolfHeaderBinding(RelativeLayout rootView, ImageView imgWerewolfDay, ImageView imgWerewolfTitle, ImageView imgWolfSettings, LinearLayout layoutWerewolfDays, TextView textWerewolfDay, TextView tvAuditor, TextView tvWerewolfExit) {
        this.rootView = rootView;
        this.imgWerewolfDay = imgWerewolfDay;
        this.imgWerewolfTitle = imgWerewolfTitle;
        this.imgWolfSettings = imgWolfSettings;
        this.layoutWerewolfDays = layoutWerewolfDays;
        this.textWerewolfDay = textWerewolfDay;
        this.tvAuditor = tvAuditor;
        this.tvWerewolfExit = tvWerewolfExit;
    }

    public static LayoutWerewolfHeaderBinding bind(View view) {
        // id always holds the ID being looked up, so when a lookup returns null the exception names
        // exactly that view.
        int id = R.id.img_werewolf_day;
        ImageView imgWerewolfDay = view.findViewById(R.id.img_werewolf_day);
        if (imgWerewolfDay != null) {
            id = R.id.img_werewolf_title;
            ImageView imgWerewolfTitle = view.findViewById(R.id.img_werewolf_title);
            if (imgWerewolfTitle != null) {
                id = R.id.img_wolf_settings;
                ImageView imgWolfSettings = view.findViewById(R.id.img_wolf_settings);
                if (imgWolfSettings != null) {
                    id = R.id.layout_werewolf_days;
                    LinearLayout layoutWerewolfDays = view.findViewById(R.id.layout_werewolf_days);
                    if (layoutWerewolfDays != null) {
                        id = R.id.text_werewolf_day;
                        TextView textWerewolfDay = view.findViewById(R.id.text_werewolf_day);
                        if (textWerewolfDay != null) {
                            id = R.id.tv_auditor;
                            TextView tvAuditor = view.findViewById(R.id.tv_auditor);
                            if (tvAuditor != null) {
                                id = R.id.tv_werewolf_exit;
                                TextView tvWerewolfExit = view.findViewById(R.id.tv_werewolf_exit);
                                if (tvWerewolfExit != null) {
                                    // The root cast throws ClassCastException if the given view is
                                    // not a RelativeLayout, even when all seven children were
                                    // found.
                                    return new LayoutWerewolfHeaderBinding((RelativeLayout) view, imgWerewolfDay, imgWerewolfTitle, imgWolfSettings, layoutWerewolfDays, textWerewolfDay, tvAuditor, tvWerewolfExit);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the integer ID into
        // its full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutWerewolfHeaderBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutWerewolfHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false is passed even when attaching, so the inflater uses the parent only to build
        // layout params; the explicit addView below does the attaching and keeps the inflated
        // view, not the parent, as the returned root.
        View inflate = layoutInflater.inflate(R.layout.layout_werewolf_header, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
