/*
 * Holds typed references to the timer texts, progress bar, heart image and their layouts found
 * under one root view, so callers can reach them without repeated lookups. bind searches the given
 * root for seven IDs in a fixed order. It either returns a binding holding all of them or throws
 * naming the first absent ID. inflate adds the layout's views into a required parent and then
 * binds that parent, so the parent becomes the root. Fields are final and set once in the private
 * constructor, which only bind calls.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewAccompanyProgressbarBinding implements ViewBinding {
    /**
     * Set to whatever view bind received; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    private final View rootView;
    public final TimerText accompanyHeartTimer;
    public final RelativeLayout accompanyHeartTimerLayout;
    public final TimerText accompanyProgressTimerText;
    public final ProgressBar accompanyProgressbar;
    public final RelativeLayout accompanyProgressbarLayout;
    public final TimerText accompanyProgressbarTimerText;
    public final ImageView heartImg;

    private ViewAccompanyProgressbarBinding(View rootView, TimerText accompanyHeartTimer,
            RelativeLayout accompanyHeartTimerLayout, TimerText accompanyProgressTimerText,
            ProgressBar accompanyProgressbar, RelativeLayout accompanyProgressbarLayout,
            TimerText accompanyProgressbarTimerText, ImageView heartImg) {
        this.rootView = rootView;
        this.accompanyHeartTimer = accompanyHeartTimer;
        this.accompanyHeartTimerLayout = accompanyHeartTimerLayout;
        this.accompanyProgressTimerText = accompanyProgressTimerText;
        this.accompanyProgressbar = accompanyProgressbar;
        this.accompanyProgressbarLayout = accompanyProgressbarLayout;
        this.accompanyProgressbarTimerText = accompanyProgressbarTimerText;
        this.heartImg = heartImg;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the root and its descendants, so each view may sit at any depth;
     * lookup stops at the first null and leaves later IDs unchecked. Example: if the heart timer
     * and its layout are found but accompany_progress_timer_text is not, id still holds that ID
     * when the block is left, and the exception names it.
     */
    public static ViewAccompanyProgressbarBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.accompany_heart_timer;
            TimerText accompanyHeartTimer = rootView.findViewById(id);
            if (accompanyHeartTimer == null) {
                break missingId;
            }

            id = R.id.accompany_heart_timer_layout;
            RelativeLayout accompanyHeartTimerLayout = rootView.findViewById(id);
            if (accompanyHeartTimerLayout == null) {
                break missingId;
            }

            id = R.id.accompany_progress_timer_text;
            TimerText accompanyProgressTimerText = rootView.findViewById(id);
            if (accompanyProgressTimerText == null) {
                break missingId;
            }

            id = R.id.accompany_progressbar;
            ProgressBar accompanyProgressbar = rootView.findViewById(id);
            if (accompanyProgressbar == null) {
                break missingId;
            }

            id = R.id.accompany_progressbar_layout;
            RelativeLayout accompanyProgressbarLayout = rootView.findViewById(id);
            if (accompanyProgressbarLayout == null) {
                break missingId;
            }

            id = R.id.accompany_progressbar_timer_text;
            TimerText accompanyProgressbarTimerText = rootView.findViewById(id);
            if (accompanyProgressbarTimerText == null) {
                break missingId;
            }

            id = R.id.heart_img;
            ImageView heartImg = rootView.findViewById(id);
            if (heartImg == null) {
                break missingId;
            }

            return new ViewAccompanyProgressbarBinding(rootView, accompanyHeartTimer,
                    accompanyHeartTimerLayout, accompanyProgressTimerText, accompanyProgressbar,
                    accompanyProgressbarLayout, accompanyProgressbarTimerText, heartImg);
        }
        // Reached only through a break; getResourceName turns the numeric ID still held in id into
        // a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewAccompanyProgressbarBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent fails here with the message "parent" rather than deeper in the inflater,
        // since the layout is inflated straight into it.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_accompany_progressbar, parent);
        // The whole parent is searched, so if it already held a view with one of these IDs, the
        // first match in its tree is the one bound.
        return ViewAccompanyProgressbarBinding.bind(parent);
    }
}
