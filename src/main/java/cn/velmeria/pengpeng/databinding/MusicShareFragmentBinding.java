/*
 * Binds the music_share_fragment layout, rooted at a RelativeLayout, to its TextView btnSearch,
 * FrameLayout tabContainer and ViewPager viewPager. Either inflate overload inflates the layout
 * unattached, adds it to the parent if asked, and passes the root to bind. bind checks the three
 * IDs in that order and builds the binding only when all are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class MusicShareFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final ViewPager viewPager;

    private MusicShareFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnSearch, @NonNull FrameLayout tabContainer,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Forcing attachToRoot false while still passing parent lets the root's layout_ attributes
        // become LayoutParams for that parent. Adding happens below only when asked, and
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.music_share_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicShareFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block skips the return and reaches the throw with id still set to
        // the failed lookup. So if tabContainer is missing, the message names tabContainer and
        // viewPager is never searched.
        missingId: {
            id = R.id.btnSearch;
            TextView btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.tabContainer;
            FrameLayout tabContainer = rootView.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, and only
            // after all three views were found.
            return new MusicShareFragmentBinding((RelativeLayout) rootView, btnSearch, tabContainer,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
