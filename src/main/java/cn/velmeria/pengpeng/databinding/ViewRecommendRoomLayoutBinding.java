/*
 * Wraps the recommend-room layout: a RelativeLayout root holding a close image, a YWRecyclerView
 * list and a title container. inflate creates the layout without attaching it, adds it to the
 * parent if asked, and then calls bind. bind finds each view by id and throws if any of them is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

public final class ViewRecommendRoomLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView recommendRoomClose;

    @NonNull
    public final YWRecyclerView recommendRoomList;

    @NonNull
    public final RelativeLayout titleLayout;

    private ViewRecommendRoomLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView recommendRoomClose, @NonNull YWRecyclerView recommendRoomList,
        @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.recommendRoomClose = recommendRoomClose;
        this.recommendRoomList = recommendRoomList;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecommendRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecommendRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters at inflation; attaching is done separately below,
        // so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_recommend_room_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecommendRoomLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in a fixed order, and id records the current one, so the first
            // missing view is the one reported.
            id = R.id.recommend_room_close;
            ImageView recommendRoomClose = rootView.findViewById(id);
            if (recommendRoomClose == null) {
                break missingId;
            }

            id = R.id.recommend_room_list;
            YWRecyclerView recommendRoomList = rootView.findViewById(id);
            if (recommendRoomList == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // This line is reached only after all three lookups returned non-null; the root must
            // be a RelativeLayout for the cast to succeed.
            return new ViewRecommendRoomLayoutBinding((RelativeLayout) rootView,
                    recommendRoomClose, recommendRoomList, titleLayout);
        }
        // Converts the failing id to its resource name so that the exception names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
