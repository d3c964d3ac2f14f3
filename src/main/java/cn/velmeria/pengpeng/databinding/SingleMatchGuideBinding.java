/*
 * Binds a RelativeLayout-rooted guide layout that holds one required ImageView. The root is
 * exposed twice: as rootView through getRoot, and as the public guideRoot field, because bind
 * takes guideRoot from the root itself rather than by lookup. inflate creates the tree and calls
 * bind, which throws if the image is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchGuideBinding implements ViewBinding {
    private final RelativeLayout rootView;

    
    public final RelativeLayout guideRoot;

    
    public final ImageView singleMatchRemoveMaskGuide;

    private SingleMatchGuideBinding(RelativeLayout rootView, RelativeLayout guideRoot,
                                    ImageView singleMatchRemoveMaskGuide) {
        this.rootView = rootView;
        this.guideRoot = guideRoot;
        this.singleMatchRemoveMaskGuide = singleMatchRemoveMaskGuide;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static SingleMatchGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_match_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static SingleMatchGuideBinding bind(View rootView) {

        int id;
        missingId: {
            // There is no findViewById here because the root is this view, so id is not set and
            // cannot be the id reported on failure. The cast throws ClassCastException if the root
            // is not a RelativeLayout.
            RelativeLayout guideRoot = (RelativeLayout) rootView;

            id = R.id.single_match_remove_mask_guide;
            ImageView singleMatchRemoveMaskGuide = rootView.findViewById(id);
            if (singleMatchRemoveMaskGuide == null) {
                break missingId;
            }

            return new SingleMatchGuideBinding((RelativeLayout) rootView, guideRoot, singleMatchRemoveMaskGuide);
        }
        // Reached only through the break, so id here is always the image's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
