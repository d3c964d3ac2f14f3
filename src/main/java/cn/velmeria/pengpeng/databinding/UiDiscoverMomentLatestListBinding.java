/*
 * Binds the ui_discover_moment_latest_list layout, a LinearLayout root holding a FrameLayout with
 * id moment_latest_fragment, into one typed object. inflate creates the tree and hands its root to
 * bind. bind checks that single id and builds the instance only if it is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentLatestListBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Never null once constructed, because bind throws before construction if the FrameLayout is
     * absent.
     */
    public final FrameLayout momentLatestFragment;

    private UiDiscoverMomentLatestListBinding(LinearLayout rootView,
            FrameLayout momentLatestFragment) {
        this.rootView = rootView;
        this.momentLatestFragment = momentLatestFragment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiDiscoverMomentLatestListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDiscoverMomentLatestListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters; attachment, if asked for, happens through
        // addView, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.ui_discover_moment_latest_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDiscoverMomentLatestListBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.moment_latest_fragment;
            FrameLayout momentLatestFragment = rootView.findViewById(id);
            if (momentLatestFragment == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root that is not a LinearLayout passes the id
            // check and then fails here with ClassCastException.
            return new UiDiscoverMomentLatestListBinding((LinearLayout) rootView,
                    momentLatestFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
