/*
 * Binds the dialog_room_member_list layout: a ConstraintLayout root with a close image, a
 * FrameLayout tab container and a ViewPager. inflate loads the layout and calls bind, which
 * resolves the three children once so callers can fill the tabs and pages through the public
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class DialogRoomMemberListBinding implements ViewBinding {
    public final ImageView btnClose;
    public final FrameLayout tabContainer;
    /**
     * Private, so getRoot is the only way to reach the root, and it is returned typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ViewPager viewPager;

    private DialogRoomMemberListBinding(ConstraintLayout rootView, ImageView btnClose, FrameLayout tabContainer, ViewPager viewPager) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogRoomMemberListBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so no layout params are generated for the root and the caller must
        // attach getRoot() later.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRoomMemberListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_room_member_list, viewGroup, false);
        // The inflater was told not to attach, so attaching happens only here and needs a non-null
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRoomMemberListBinding bind(View view) {
        // missingId is set just before each lookup: with btnClose found but tabContainer absent,
        // the exception names tabContainer and viewPager is not searched.
        int missingId = R.id.btnClose;
        ImageView btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            missingId = R.id.tabContainer;
            FrameLayout tabContainer = view.findViewById(R.id.tabContainer);
            if (tabContainer != null) {
                missingId = R.id.viewPager;
                ViewPager viewPager = view.findViewById(R.id.viewPager);
                if (viewPager != null) {
                    // All three views are present; the cast throws ClassCastException if the root
                    // is not a ConstraintLayout.
                    return new DialogRoomMemberListBinding((ConstraintLayout) view, btnClose, tabContainer, viewPager);
                }
            }
        }
        // getResourceName gives the full name of the ID whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
