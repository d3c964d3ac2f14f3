/*
 * Binds the user-info row of a moment item. Each view in the layout is looked up once by ID and
 * kept in a final field, so callers reach each avatar, badge and text view without searching
 * again. inflate adds the layout's views straight into a parent supplied by the caller and then
 * binds that parent. bind can also be called on a hierarchy that is already inflated. All sixteen
 * views are required: the first one not found stops binding and throws an exception that names its
 * resource ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Holds the root plus one final reference per view; instances come only from bind, because the
 * constructor is private.
 */
public final class ViewMomentUserInfoBinding implements ViewBinding {
    /**
     * The view the lookups ran against; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final TextView momentArea;

    @NonNull
    public final CircleWebImageProxyView momentAvatar;

    @NonNull
    public final ImageView momentAvatarMark;

    @NonNull
    public final SVGAImageView momentAvatarOutside;

    @NonNull
    public final ImageView momentCharm;

    @NonNull
    public final TextView momentCommitDt;

    @NonNull
    public final TextView momentGenderAndAge;

    @NonNull
    public final ImageView momentMore;

    @NonNull
    public final LinearLayout momentMoreLayout;

    @NonNull
    public final ImageView momentOnline;

    @NonNull
    public final ImageView momentPower;

    @NonNull
    public final ImageView momentSameCity;

    @NonNull
    public final TextView momentUserName;

    @NonNull
    public final ImageView momentWealth;

    @NonNull
    public final WebImageProxyView nobleIcon;

    /**
     * Only stores references, since bind has already checked every one of them for null.
     */
    private ViewMomentUserInfoBinding(@NonNull View rootView, @NonNull LinearLayout llUserInfo,
            @NonNull TextView momentArea, @NonNull CircleWebImageProxyView momentAvatar,
            @NonNull ImageView momentAvatarMark, @NonNull SVGAImageView momentAvatarOutside,
            @NonNull ImageView momentCharm, @NonNull TextView momentCommitDt,
            @NonNull TextView momentGenderAndAge, @NonNull ImageView momentMore,
            @NonNull LinearLayout momentMoreLayout, @NonNull ImageView momentOnline,
            @NonNull ImageView momentPower, @NonNull ImageView momentSameCity,
            @NonNull TextView momentUserName, @NonNull ImageView momentWealth,
            @NonNull WebImageProxyView nobleIcon) {
        this.rootView = rootView;
        this.llUserInfo = llUserInfo;
        this.momentArea = momentArea;
        this.momentAvatar = momentAvatar;
        this.momentAvatarMark = momentAvatarMark;
        this.momentAvatarOutside = momentAvatarOutside;
        this.momentCharm = momentCharm;
        this.momentCommitDt = momentCommitDt;
        this.momentGenderAndAge = momentGenderAndAge;
        this.momentMore = momentMore;
        this.momentMoreLayout = momentMoreLayout;
        this.momentOnline = momentOnline;
        this.momentPower = momentPower;
        this.momentSameCity = momentSameCity;
        this.momentUserName = momentUserName;
        this.momentWealth = momentWealth;
        this.nobleIcon = nobleIcon;
    }

    /**
     * Returns the root given to bind, which may hold views outside this layout when it is a shared
     * parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Needs a real parent, because the layout is attached into it at once and the parent itself
     * becomes the binding root.
     */
    @NonNull
    public static ViewMomentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so this check fails early with a clear
        // message before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the new views to parent, so
        // findViewById on parent can reach them in the next step.
        inflater.inflate(R.layout.view_moment_user_info, parent);
        return bind(parent);
    }

    /**
     * Runs one findViewById per required view, in field order, and builds the binding only if all
     * of them succeed. findViewById also searches rootView's descendants. A view of the wrong
     * class fails with ClassCastException at the assignment.
     */
    @NonNull
    public static ViewMomentUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the constructor and leaves id holding the ID
        // that failed; for example, a missing moment_area leaves id equal to R.id.moment_area.
        missingId: {
            id = R.id.ll_user_info;
            LinearLayout llUserInfo = rootView.findViewById(id);
            if (llUserInfo == null) {
                break missingId;
            }

            id = R.id.moment_area;
            TextView momentArea = rootView.findViewById(id);
            if (momentArea == null) {
                break missingId;
            }

            id = R.id.moment_avatar;
            CircleWebImageProxyView momentAvatar = rootView.findViewById(id);
            if (momentAvatar == null) {
                break missingId;
            }

            id = R.id.moment_avatar_mark;
            ImageView momentAvatarMark = rootView.findViewById(id);
            if (momentAvatarMark == null) {
                break missingId;
            }

            id = R.id.moment_avatar_outside;
            SVGAImageView momentAvatarOutside = rootView.findViewById(id);
            if (momentAvatarOutside == null) {
                break missingId;
            }

            id = R.id.moment_charm;
            ImageView momentCharm = rootView.findViewById(id);
            if (momentCharm == null) {
                break missingId;
            }

            id = R.id.moment_commit_dt;
            TextView momentCommitDt = rootView.findViewById(id);
            if (momentCommitDt == null) {
                break missingId;
            }

            id = R.id.moment_gender_and_age;
            TextView momentGenderAndAge = rootView.findViewById(id);
            if (momentGenderAndAge == null) {
                break missingId;
            }

            id = R.id.moment_more;
            ImageView momentMore = rootView.findViewById(id);
            if (momentMore == null) {
                break missingId;
            }

            id = R.id.moment_more_layout;
            LinearLayout momentMoreLayout = rootView.findViewById(id);
            if (momentMoreLayout == null) {
                break missingId;
            }

            id = R.id.moment_online;
            ImageView momentOnline = rootView.findViewById(id);
            if (momentOnline == null) {
                break missingId;
            }

            id = R.id.moment_power;
            ImageView momentPower = rootView.findViewById(id);
            if (momentPower == null) {
                break missingId;
            }

            id = R.id.moment_same_city;
            ImageView momentSameCity = rootView.findViewById(id);
            if (momentSameCity == null) {
                break missingId;
            }

            id = R.id.moment_user_name;
            TextView momentUserName = rootView.findViewById(id);
            if (momentUserName == null) {
                break missingId;
            }

            id = R.id.moment_wealth;
            ImageView momentWealth = rootView.findViewById(id);
            if (momentWealth == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so every constructor argument
            // honours its NonNull annotation.
            return new ViewMomentUserInfoBinding(rootView, llUserInfo, momentArea, momentAvatar,
                    momentAvatarMark, momentAvatarOutside, momentCharm, momentCommitDt,
                    momentGenderAndAge, momentMore, momentMoreLayout, momentOnline, momentPower,
                    momentSameCity, momentUserName, momentWealth, nobleIcon);
        }
        // Turns the failed ID into its package:type/entry resource name for the message; this runs
        // only on failure, so the success path pays no cost.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
