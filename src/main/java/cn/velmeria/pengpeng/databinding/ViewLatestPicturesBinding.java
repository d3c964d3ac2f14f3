/*
 * Binds the view_latest_pictures layout, a LinearLayout root holding a single SimpleDraweeView,
 * and exposes the root twice, as rootView and as popLatestPictureLayout. Inflating routes through
 * bind, which finds the image by id and throws a NullPointerException naming it when it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;

public final class ViewLatestPicturesBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final SimpleDraweeView popLatestImg;

    public final LinearLayout popLatestPictureLayout;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    private ViewLatestPicturesBinding(LinearLayout rootView, SimpleDraweeView popLatestImg, LinearLayout popLatestPictureLayout) {
        this.rootView = rootView;
        this.popLatestImg = popLatestImg;
        this.popLatestPictureLayout = popLatestPictureLayout;
    }

    public static ViewLatestPicturesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * The parent only lends layout params. Attaching happens through addView and needs a non-null
     * parent.
     */
    public static ViewLatestPicturesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_latest_pictures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewLatestPicturesBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.pop_latest_img;
            SimpleDraweeView popLatestImg = rootView.findViewById(id);
            if (popLatestImg == null) {
                break missingId;
            }

            // The layout root is taken by a cast instead of a lookup, so this field and rootView
            // are the same object.
            LinearLayout popLatestPictureLayout = (LinearLayout) rootView;

            return new ViewLatestPicturesBinding((LinearLayout) rootView, popLatestImg, popLatestPictureLayout);
        }
        // Only pop_latest_img can be missing here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
