/*
 * Gives typed access to the icon, name and music-count views of the quick-add collect item layout,
 * whose root is a RelativeLayout. inflate builds the tree and passes it to bind, which checks the
 * three IDs in order and either returns a binding holding all of them or throws naming the first
 * one absent.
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

public final class QuickAddCollectItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView collectIcon;

    public final TextView collectName;

    public final TextView musicCount;

    private QuickAddCollectItemBinding(RelativeLayout rootView, ImageView collectIcon,
                                       TextView collectName, TextView musicCount) {
        this.rootView = rootView;
        this.collectIcon = collectIcon;
        this.collectName = collectName;
        this.musicCount = musicCount;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static QuickAddCollectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickAddCollectItemBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the view is attached just by the addView call below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.quick_add_collect_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuickAddCollectItemBinding bind(View rootView) {
        int id;
        // Lookups run icon, name, count, and a break leaves id at the failing one. With only
        // music_count missing, the message names music_count even though the two earlier views
        // were found.
        missingId:
        {
            id = R.id.collect_icon;
            ImageView collectIcon = rootView.findViewById(id);
            if (collectIcon == null) {
                break missingId;
            }

            id = R.id.collect_name;
            TextView collectName = rootView.findViewById(id);
            if (collectName == null) {
                break missingId;
            }

            id = R.id.music_count;
            TextView musicCount = rootView.findViewById(id);
            if (musicCount == null) {
                break missingId;
            }

            // The cast happens only after all three views are found; a non-RelativeLayout root
            // throws ClassCastException here.
            return new QuickAddCollectItemBinding((RelativeLayout) rootView, collectIcon,
                    collectName, musicCount);
        }
        // getResourceName turns the numeric ID into its package-qualified resource name, so the
        // message shows a name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
