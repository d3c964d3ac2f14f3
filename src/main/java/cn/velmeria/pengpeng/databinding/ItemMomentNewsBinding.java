/*
 * Gives typed access to the six child views of the item_moment_news layout under a LinearLayout
 * root: an avatar, a picture, a record view and three text views. The inflate overloads inflate
 * the layout and pass the result to bind. bind can also be used on a tree inflated by other means.
 * bind looks each child up once by ID. At the first missing one, it leaves the labeled block and
 * throws a NullPointerException naming that ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import moment.widget.RecordView;

public final class ItemMomentNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final TextView commitDt;

    @NonNull
    public final TextView content;

    @NonNull
    public final WebImageProxyView picture;

    @NonNull
    public final RecordView recordView;

    @NonNull
    public final TextView userName;

    private ItemMomentNewsBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull TextView commitDt,
            @NonNull TextView content, @NonNull WebImageProxyView picture,
            @NonNull RecordView recordView, @NonNull TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.commitDt = commitDt;
        this.content = content;
        this.picture = picture;
        this.recordView = recordView;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching gives the root parent's layout parameters;
        // addView below attaches it only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_moment_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentNewsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The six lookups run in field order; the first null result stops the search and
            // leaves its ID in id for the error message.
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.commit_dt;
            TextView commitDt = rootView.findViewById(id);
            if (commitDt == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.picture;
            WebImageProxyView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.record_view;
            RecordView recordView = rootView.findViewById(id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // All six references are non-null here; the cast of the root to LinearLayout is the
            // last check and throws ClassCastException if the layout's root is another type.
            return new ItemMomentNewsBinding((LinearLayout) rootView, avatar, commitDt, content,
                    picture, recordView, userName);
        }
        // Reached only through a break, so id always holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
