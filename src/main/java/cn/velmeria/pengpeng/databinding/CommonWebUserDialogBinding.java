/*
 * Holds typed references to every view of the common_web_user_dialog layout, whose root is a
 * FrameLayout. The layout carries an avatar inside its own RelativeLayout, name, gender and
 * signature views, three grade rows, and add-friend, send-gift and close controls. Both inflate
 * overloads inflate the layout and hand its root to bind. bind finds each child by ID, then either
 * builds the binding from all eighteen views or throws, naming the first ID it could not find. All
 * fields are final and set once by the private constructor, so a binding always refers to the one
 * view tree that bind was given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class CommonWebUserDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StateButton commonWebDialogAddFriend;

    @NonNull
    public final StateButton commonWebDialogSendGift;

    @NonNull
    public final ImageView commonWebDialogUserGender;

    @NonNull
    public final TextView commonWebDialogUserName;

    @NonNull
    public final TextView commonWebDialogUserSignature;

    @NonNull
    public final CircleWebImageProxyView commonWebUserDialogAvatar;

    @NonNull
    public final RelativeLayout commonWebUserDialogAvatarLayout;

    @NonNull
    public final ImageView commonWebUserDialogClose;

    /**
     * Container of the grade rows. Online and wealth rows also have their own layout fields, while
     * the charm grade is exposed only as its icon and count text.
     */
    @NonNull
    public final LinearLayout gradeLayout;

    @NonNull
    public final RecyclingImageView iconCharmGrade;

    @NonNull
    public final RecyclingImageView iconOnlineGrade;

    @NonNull
    public final RecyclingImageView iconWealthGrade;

    @NonNull
    public final LinearLayout profileOnlineGradeLayout;

    @NonNull
    public final LinearLayout profileWealthGradeLayout;

    /**
     * Each grade (charm, online, wealth) is exposed as an icon and a count text. Fields are
     * ordered by resource name, not by screen position.
     */
    @NonNull
    public final TextView textCharmGradeCount;

    @NonNull
    public final TextView textOnlineGradeCount;

    @NonNull
    public final TextView textWealthGradeCount;

    @NonNull
    public final LinearLayout userNameLayout;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private CommonWebUserDialogBinding(@NonNull FrameLayout rootView,
            @NonNull StateButton commonWebDialogAddFriend,
            @NonNull StateButton commonWebDialogSendGift,
            @NonNull ImageView commonWebDialogUserGender,
            @NonNull TextView commonWebDialogUserName,
            @NonNull TextView commonWebDialogUserSignature,
            @NonNull CircleWebImageProxyView commonWebUserDialogAvatar,
            @NonNull RelativeLayout commonWebUserDialogAvatarLayout,
            @NonNull ImageView commonWebUserDialogClose, @NonNull LinearLayout gradeLayout,
            @NonNull RecyclingImageView iconCharmGrade,
            @NonNull RecyclingImageView iconOnlineGrade,
            @NonNull RecyclingImageView iconWealthGrade,
            @NonNull LinearLayout profileOnlineGradeLayout,
            @NonNull LinearLayout profileWealthGradeLayout, @NonNull TextView textCharmGradeCount,
            @NonNull TextView textOnlineGradeCount, @NonNull TextView textWealthGradeCount,
            @NonNull LinearLayout userNameLayout) {
        this.rootView = rootView;
        this.commonWebDialogAddFriend = commonWebDialogAddFriend;
        this.commonWebDialogSendGift = commonWebDialogSendGift;
        this.commonWebDialogUserGender = commonWebDialogUserGender;
        this.commonWebDialogUserName = commonWebDialogUserName;
        this.commonWebDialogUserSignature = commonWebDialogUserSignature;
        this.commonWebUserDialogAvatar = commonWebUserDialogAvatar;
        this.commonWebUserDialogAvatarLayout = commonWebUserDialogAvatarLayout;
        this.commonWebUserDialogClose = commonWebUserDialogClose;
        this.gradeLayout = gradeLayout;
        this.iconCharmGrade = iconCharmGrade;
        this.iconOnlineGrade = iconOnlineGrade;
        this.iconWealthGrade = iconWealthGrade;
        this.profileOnlineGradeLayout = profileOnlineGradeLayout;
        this.profileWealthGradeLayout = profileWealthGradeLayout;
        this.textCharmGradeCount = textCharmGradeCount;
        this.textOnlineGradeCount = textOnlineGradeCount;
        this.textWealthGradeCount = textWealthGradeCount;
        this.userNameLayout = userNameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonWebUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and receives no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonWebUserDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent can provide layout params. Attaching, if requested,
        // is done by the next step.
        View root = inflater.inflate(R.layout.common_web_user_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonWebUserDialogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // A break out of this block skips the constructor call and leaves id holding the ID of the
        // lookup that failed.
        missingId: {
            id = R.id.common_web_dialog_add_friend;
            // findViewById searches rootView and its descendants. A view found with the right ID
            // but a different type throws ClassCastException on this assignment rather than taking
            // the missing-ID path. A null rootView fails here with a NullPointerException.
            StateButton commonWebDialogAddFriend = rootView.findViewById(id);
            if (commonWebDialogAddFriend == null) {
                // Example: if the add-friend button is absent, id still equals
                // R.id.common_web_dialog_add_friend and none of the later lookups run.
                break missingId;
            }

            id = R.id.common_web_dialog_send_gift;
            StateButton commonWebDialogSendGift = rootView.findViewById(id);
            if (commonWebDialogSendGift == null) {
                break missingId;
            }

            id = R.id.common_web_dialog_user_gender;
            ImageView commonWebDialogUserGender = rootView.findViewById(id);
            if (commonWebDialogUserGender == null) {
                break missingId;
            }

            id = R.id.common_web_dialog_user_name;
            TextView commonWebDialogUserName = rootView.findViewById(id);
            if (commonWebDialogUserName == null) {
                break missingId;
            }

            id = R.id.common_web_dialog_user_signature;
            TextView commonWebDialogUserSignature = rootView.findViewById(id);
            if (commonWebDialogUserSignature == null) {
                break missingId;
            }

            id = R.id.common_web_user_dialog_avatar;
            CircleWebImageProxyView commonWebUserDialogAvatar = rootView.findViewById(id);
            if (commonWebUserDialogAvatar == null) {
                break missingId;
            }

            id = R.id.common_web_user_dialog_avatar_layout;
            RelativeLayout commonWebUserDialogAvatarLayout = rootView.findViewById(id);
            if (commonWebUserDialogAvatarLayout == null) {
                break missingId;
            }

            id = R.id.common_web_user_dialog_close;
            ImageView commonWebUserDialogClose = rootView.findViewById(id);
            if (commonWebUserDialogClose == null) {
                break missingId;
            }

            // Container layouts such as this one are required just like the leaf views. Removing
            // one from the layout makes bind throw even if all its children remain.
            id = R.id.grade_layout;
            LinearLayout gradeLayout = rootView.findViewById(id);
            if (gradeLayout == null) {
                break missingId;
            }

            id = R.id.icon_charm_grade;
            RecyclingImageView iconCharmGrade = rootView.findViewById(id);
            if (iconCharmGrade == null) {
                break missingId;
            }

            id = R.id.icon_online_grade;
            RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
            if (iconOnlineGrade == null) {
                break missingId;
            }

            id = R.id.icon_wealth_grade;
            RecyclingImageView iconWealthGrade = rootView.findViewById(id);
            if (iconWealthGrade == null) {
                break missingId;
            }

            id = R.id.profile_online_grade_layout;
            LinearLayout profileOnlineGradeLayout = rootView.findViewById(id);
            if (profileOnlineGradeLayout == null) {
                break missingId;
            }

            id = R.id.profile_wealth_grade_layout;
            LinearLayout profileWealthGradeLayout = rootView.findViewById(id);
            if (profileWealthGradeLayout == null) {
                break missingId;
            }

            id = R.id.text_charm_grade_count;
            TextView textCharmGradeCount = rootView.findViewById(id);
            if (textCharmGradeCount == null) {
                break missingId;
            }

            id = R.id.text_online_grade_count;
            TextView textOnlineGradeCount = rootView.findViewById(id);
            if (textOnlineGradeCount == null) {
                break missingId;
            }

            id = R.id.text_wealth_grade_count;
            TextView textWealthGradeCount = rootView.findViewById(id);
            if (textWealthGradeCount == null) {
                break missingId;
            }

            id = R.id.user_name_layout;
            LinearLayout userNameLayout = rootView.findViewById(id);
            if (userNameLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all lookups succeed. A missing child is
            // therefore reported before a wrong root type would be.
            return new CommonWebUserDialogBinding((FrameLayout) rootView, commonWebDialogAddFriend,
                    commonWebDialogSendGift, commonWebDialogUserGender, commonWebDialogUserName,
                    commonWebDialogUserSignature, commonWebUserDialogAvatar,
                    commonWebUserDialogAvatarLayout, commonWebUserDialogClose, gradeLayout,
                    iconCharmGrade, iconOnlineGrade, iconWealthGrade, profileOnlineGradeLayout,
                    profileWealthGradeLayout, textCharmGradeCount, textOnlineGradeCount,
                    textWealthGradeCount, userNameLayout);
        }
        // Converts the numeric ID into its full resource name so the message is readable. Example:
        // if text_wealth_grade_count is the first absent view, the message ends in
        // id/text_wealth_grade_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
