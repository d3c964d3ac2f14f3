/*
 * Binds R.layout.item_emoji_download, a LinearLayout root holding two Buttons (button, remove),
 * two TextViews (description, name), an ImageView (icon) and a ProgressBar (progressBar2). bind
 * resolves all six children in a fixed order and throws on the first one missing. Callers get
 * either a binding with every field set or an exception. Both inflate overloads create the tree
 * and end in bind, and getRoot returns the root bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemEmojiDownloadBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final Button remove;

    private ItemEmojiDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView name, @NonNull ProgressBar progressBar2, @NonNull Button remove) {
        this.rootView = rootView;
        this.button = button;
        this.description = description;
        this.icon = icon;
        this.name = name;
        this.progressBar2 = progressBar2;
        this.remove = remove;
    }

    @NonNull
    public static ItemEmojiDownloadBinding bind(@NonNull View view) {
        // Lookups run button, description, icon, name, progressBar2, remove; id is updated first
        // each time so the exception names the first id missing.
        int id = R.id.button;
        // Each lookup searches the root and its descendants. A child with the right id but the
        // wrong class throws ClassCastException at its assignment.
        Button button = view.findViewById(R.id.button);
        if (button != null) {
            id = R.id.description;
            TextView description = view.findViewById(R.id.description);
            if (description != null) {
                id = R.id.icon;
                ImageView icon = view.findViewById(R.id.icon);
                if (icon != null) {
                    id = R.id.name;
                    TextView name = view.findViewById(R.id.name);
                    if (name != null) {
                        id = R.id.progressBar2;
                        ProgressBar progressBar2 = view.findViewById(R.id.progressBar2);
                        if (progressBar2 != null) {
                            id = R.id.remove;
                            Button remove = view.findViewById(R.id.remove);
                            if (remove != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found, so a wrongly typed root fails here and not earlier.
                                return new ItemEmojiDownloadBinding((LinearLayout) view, button, description, icon, name, progressBar2, remove);
                            }
                        }
                    }
                }
            }
        }
        // Example: if button, description and icon are found but name is not, id is R.id.name here
        // and progressBar2 and remove are never checked. The message therefore names only name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemEmojiDownloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEmojiDownloadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; with attachToRoot true the inflater would return
        // the parent, and bind would search from the wrong root.
        View inflate = layoutInflater.inflate(R.layout.item_emoji_download, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
