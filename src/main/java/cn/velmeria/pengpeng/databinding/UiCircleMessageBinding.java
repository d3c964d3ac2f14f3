/*
 * Binds the ui_circle_message layout, rooted at a LinearLayout, to typed fields. The fields cover
 * two friend buttons, a state area with avatar, icon, text and arrow, a tab container and a pager.
 * The inflate factories build the tree, optionally add it to a parent, and then call bind. bind
 * looks up each required id in order and throws, naming the first one that is missing. One field,
 * v5CommonHeader, is the root view itself rather than a child found by id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ViewPagerEx;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiCircleMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addFriend;

    @NonNull
    public final ConstraintLayout layoutState;

    @NonNull
    public final ImageView searchFriend;

    @NonNull
    public final Space space;

    @NonNull
    public final ImageView stateArrow;

    @NonNull
    public final CircleWebImageProxyView stateAvatar;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final FrameLayout tabContainer;

    /**
     * Same object as rootView; bind sets it by casting the root, not by an id lookup.
     */
    @NonNull
    public final LinearLayout v5CommonHeader;

    @NonNull
    public final cn.velmeria.lmkit.widget.ViewPagerEx viewpager;

    /**
     * Private, so only bind creates instances, after every lookup has succeeded.
     */
    private UiCircleMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView addFriend,
        @NonNull ConstraintLayout layoutState, @NonNull ImageView searchFriend,
        @NonNull Space space, @NonNull ImageView stateArrow, @NonNull CircleWebImageProxyView stateAvatar,
        @NonNull ImageView stateIcon, @NonNull TextView stateText, @NonNull FrameLayout tabContainer,
        @NonNull LinearLayout v5CommonHeader, @NonNull ViewPagerEx viewpager) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.layoutState = layoutState;
        this.searchFriend = searchFriend;
        this.space = space;
        this.stateArrow = stateArrow;
        this.stateAvatar = stateAvatar;
        this.stateIcon = stateIcon;
        this.stateText = stateText;
        this.tabContainer = tabContainer;
        this.v5CommonHeader = v5CommonHeader;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiCircleMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiCircleMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the layout root that bind
        // expects, and parent only supplies layout params.
        View root = inflater.inflate(R.layout.ui_circle_message, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiCircleMessageBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup that returns null breaks out of this block, with id still naming that
        // view for the message below.
        missingId: {
            id = R.id.add_friend;
            ImageView addFriend = rootView.findViewById(id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.layoutState;
            ConstraintLayout layoutState = rootView.findViewById(id);
            if (layoutState == null) {
                break missingId;
            }

            id = R.id.search_friend;
            ImageView searchFriend = rootView.findViewById(id);
            if (searchFriend == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.stateArrow;
            ImageView stateArrow = rootView.findViewById(id);
            if (stateArrow == null) {
                break missingId;
            }

            id = R.id.stateAvatar;
            CircleWebImageProxyView stateAvatar = rootView.findViewById(id);
            if (stateAvatar == null) {
                break missingId;
            }

            id = R.id.stateIcon;
            ImageView stateIcon = rootView.findViewById(id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.stateText;
            TextView stateText = rootView.findViewById(id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.tab_container;
            FrameLayout tabContainer = rootView.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            // Takes the root directly, with no lookup or null check. If the root is not a
            // LinearLayout, this cast throws ClassCastException before the viewpager id is
            // checked.
            LinearLayout v5CommonHeader = (LinearLayout) rootView;

            id = R.id.viewpager;
            ViewPagerEx viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached after all ten lookups succeed. rootView is cast again for the root field, so
            // getRoot and v5CommonHeader return the same view.
            return new UiCircleMessageBinding((LinearLayout) rootView, addFriend, layoutState,
                searchFriend, space, stateArrow, stateAvatar, stateIcon, stateText,
                tabContainer, v5CommonHeader, viewpager);
        }
        // Turns the missing numeric id into its package:type/entry resource name, so the exception
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
