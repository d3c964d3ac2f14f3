/*
 * Wraps the ui_publish_expect_record layout so callers get its views as typed final fields instead
 * of calling findViewById themselves. Both inflate overloads build the view tree and end in bind,
 * which looks up four required children by id and passes them with the root to the private
 * constructor. Every instance, however it is obtained, therefore holds all four views non-null,
 * because a failed lookup throws instead of returning a partial binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPublishExpectRecordBinding implements ViewBinding {

    /**
     * Set from the view given to bind, which is cast to LinearLayout only after every lookup has
     * succeeded, so a root of another type fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout btnPublish;

    public final ImageView iconPublish;

    public final RecyclerView lvPublishExpectRecord;

    public final TextView tvPublish;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     */
    private UiPublishExpectRecordBinding(LinearLayout rootView,
                                         ConstraintLayout btnPublish,
                                         ImageView iconPublish,
                                         RecyclerView lvPublishExpectRecord,
                                         TextView tvPublish) {
        this.rootView = rootView;
        this.btnPublish = btnPublish;
        this.iconPublish = iconPublish;
        this.lvPublishExpectRecord = lvPublishExpectRecord;
        this.tvPublish = tvPublish;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiPublishExpectRecordBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater gets no container to build layout params from, and the
        // returned root is left detached.
        return inflate(inflater, null, false);
    }

    public static UiPublishExpectRecordBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false even when attaching makes the inflater return the layout's own root
        // rather than the parent, which bind needs; the parent still supplies layout params. A
        // caller that passes true must also pass a non-null parent, because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.ui_publish_expect_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiPublishExpectRecordBinding bind(final View rootView) {
        int id;
        // Each step writes id before its lookup, so when a break leaves this block, id holds the
        // first id in this order that findViewById could not find in rootView or its descendants.
        missingId:
        {
            id = R.id.btnPublish;
            ConstraintLayout btnPublish = rootView.findViewById(id);
            if (btnPublish == null) {
                break missingId;
            }

            id = R.id.iconPublish;
            ImageView iconPublish = rootView.findViewById(id);
            if (iconPublish == null) {
                break missingId;
            }

            id = R.id.lv_publish_expect_record;
            RecyclerView lvPublishExpectRecord = rootView.findViewById(id);
            if (lvPublishExpectRecord == null) {
                break missingId;
            }

            id = R.id.tvPublish;
            TextView tvPublish = rootView.findViewById(id);
            if (tvPublish == null) {
                break missingId;
            }

            return new UiPublishExpectRecordBinding(
                    (LinearLayout) rootView,
                    btnPublish,
                    iconPublish,
                    lvPublishExpectRecord,
                    tvPublish);
        }
        // getResourceName turns the failing int id into its package:type/entry name, ending for
        // example in id/btnPublish, so the exception message names the view and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
