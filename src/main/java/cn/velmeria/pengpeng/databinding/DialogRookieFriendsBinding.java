/*
 * Binds the dialog_rookie_friends layout: a RelativeLayout root with a LinearLayout content area,
 * a recommend count text, exit and submit images, and a title. Both inflate overloads end in bind,
 * which resolves the five children once so callers reach them through the public fields instead of
 * repeated lookups.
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

public final class DialogRookieFriendsBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot typed as RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final LinearLayout content;
    public final TextView recommendCount;
    public final ImageView rookieExit;
    public final ImageView rookieSubmit;
    public final TextView title;

    private DialogRookieFriendsBinding(RelativeLayout rootView, LinearLayout content, TextView recommendCount, ImageView rookieExit, ImageView rookieSubmit, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.recommendCount = recommendCount;
        this.rookieExit = rookieExit;
        this.rookieSubmit = rookieSubmit;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogRookieFriendsBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent the root's layout_ attributes go unresolved, and the caller is
        // responsible for adding getRoot() to a container.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRookieFriendsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; a non-null viewGroup only supplies layout params for the root.
        View inflate = layoutInflater.inflate(R.layout.dialog_rookie_friends, viewGroup, false);
        if (attachToParent) {
            // Attaches only on request, and then viewGroup must not be null or addView throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRookieFriendsBinding bind(View view) {
        // Lookups run in field order and missingId is reset before each one, so the first null
        // stops the chain and is the ID reported; with content present but recommend_count absent,
        // the message names recommend_count.
        int missingId = R.id.content;
        LinearLayout content = view.findViewById(R.id.content);
        if (content != null) {
            missingId = R.id.recommend_count;
            TextView recommendCount = view.findViewById(R.id.recommend_count);
            if (recommendCount != null) {
                missingId = R.id.rookie_exit;
                ImageView rookieExit = view.findViewById(R.id.rookie_exit);
                if (rookieExit != null) {
                    missingId = R.id.rookie_submit;
                    ImageView rookieSubmit = view.findViewById(R.id.rookie_submit);
                    if (rookieSubmit != null) {
                        missingId = R.id.title;
                        TextView title = view.findViewById(R.id.title);
                        if (title != null) {
                            // All five views were found; the cast fails with ClassCastException if
                            // the root is not a RelativeLayout.
                            return new DialogRookieFriendsBinding((RelativeLayout) view, content, recommendCount, rookieExit, rookieSubmit, title);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
