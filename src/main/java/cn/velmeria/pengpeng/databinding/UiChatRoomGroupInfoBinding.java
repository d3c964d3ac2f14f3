/*
 * Binds the ui_chat_room_group_info layout, exposing thirteen typed child views and one nested
 * header binding next to the LinearLayout root. inflate builds the tree and hands it to bind. bind
 * resolves the fourteen ids in a fixed order and stops at the first one that is missing. The
 * header view found under v5_common_header is passed to CommonHeaderBinding.bind, and only that
 * result is kept. The constructor runs only after every lookup has succeeded.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiChatRoomGroupInfoBinding implements ViewBinding {
    @NonNull
    public final TextView groupSettingAnnouncement;
    /**
     * Each of the four RelativeLayout fields whose id ends in _bar is looked up separately from
     * the TextView, avatar view or LinearLayout that uses the same id without that suffix.
     */
    @NonNull
    public final RelativeLayout groupSettingAnnouncementBar;
    @NonNull
    public final CircleWebImageProxyView groupSettingAvatar;
    @NonNull
    public final RelativeLayout groupSettingAvatarBar;
    @NonNull
    public final TextView groupSettingIntro;
    @NonNull
    public final RelativeLayout groupSettingIntroBar;
    @NonNull
    public final TextView groupSettingName;
    @NonNull
    public final RelativeLayout groupSettingNameBar;
    @NonNull
    public final LinearLayout groupSettingTag;
    @NonNull
    public final RelativeLayout groupSettingTagBar;
    /**
     * Keeps the spelling of its id, icon_avatar_rigth, which is the id that bind looks up for it.
     */
    @NonNull
    public final ImageView iconAvatarRigth;
    @NonNull
    public final ImageView myNicknameArrow;
    @NonNull
    public final ImageView myTagArrow;
    /**
     * Private and reachable only through getRoot; it is the view that bind received, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding, not a View. The id v5_common_header is bound here through
     * CommonHeaderBinding, while UiChatRoomDistributeGiftResultBinding exposes a view with the
     * same id as a plain FrameLayout.
     */
    @NonNull
    public final CommonHeaderBinding v5CommonHeader;

    /**
     * Private, so instances come only from bind, which calls this after all fourteen lookups have
     * succeeded; no field is ever null.
     */
    private UiChatRoomGroupInfoBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView groupSettingAnnouncement,
                                       @NonNull RelativeLayout groupSettingAnnouncementBar,
                                       @NonNull CircleWebImageProxyView groupSettingAvatar,
                                       @NonNull RelativeLayout groupSettingAvatarBar, @NonNull TextView groupSettingIntro,
                                       @NonNull RelativeLayout groupSettingIntroBar, @NonNull TextView groupSettingName,
                                       @NonNull RelativeLayout groupSettingNameBar, @NonNull LinearLayout groupSettingTag,
                                       @NonNull RelativeLayout groupSettingTagBar, @NonNull ImageView iconAvatarRigth,
                                       @NonNull ImageView myNicknameArrow, @NonNull ImageView myTagArrow,
                                       @NonNull CommonHeaderBinding v5CommonHeader) {
        this.rootView = rootView;
        this.groupSettingAnnouncement = groupSettingAnnouncement;
        this.groupSettingAnnouncementBar = groupSettingAnnouncementBar;
        this.groupSettingAvatar = groupSettingAvatar;
        this.groupSettingAvatarBar = groupSettingAvatarBar;
        this.groupSettingIntro = groupSettingIntro;
        this.groupSettingIntroBar = groupSettingIntroBar;
        this.groupSettingName = groupSettingName;
        this.groupSettingNameBar = groupSettingNameBar;
        this.groupSettingTag = groupSettingTag;
        this.groupSettingTagBar = groupSettingTagBar;
        this.iconAvatarRigth = iconAvatarRigth;
        this.myNicknameArrow = myNicknameArrow;
        this.myTagArrow = myTagArrow;
        this.v5CommonHeader = v5CommonHeader;
    }

    @NonNull
    public static UiChatRoomGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout parameters to the inflater; attachToParent true
     * adds the root through addView and therefore requires a non-null parent.
     */
    @NonNull
    public static UiChatRoomGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_chat_room_group_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomGroupInfoBinding bind(@NonNull View rootView) {
        int id;
        // id lives outside the labelled block, so after a break it still holds the id whose lookup
        // returned null, and the code after the block reports it.
        missingId:
        {
            // Lookups run in declaration order and stop at the first miss, so when several views
            // are absent only the earliest one, starting with group_setting_announcement, appears
            // in the error.
            id = R.id.group_setting_announcement;
            // The generic findViewById casts to the declared type, so a view with this id but of
            // another class throws ClassCastException instead of taking the break.
            TextView groupSettingAnnouncement = rootView.findViewById(id);
            if (groupSettingAnnouncement == null) {
                break missingId;
            }

            id = R.id.group_setting_announcement_bar;
            RelativeLayout groupSettingAnnouncementBar = rootView.findViewById(id);
            if (groupSettingAnnouncementBar == null) {
                break missingId;
            }

            id = R.id.group_setting_avatar;
            CircleWebImageProxyView groupSettingAvatar = rootView.findViewById(id);
            if (groupSettingAvatar == null) {
                break missingId;
            }

            id = R.id.group_setting_avatar_bar;
            RelativeLayout groupSettingAvatarBar = rootView.findViewById(id);
            if (groupSettingAvatarBar == null) {
                break missingId;
            }

            id = R.id.group_setting_intro;
            TextView groupSettingIntro = rootView.findViewById(id);
            if (groupSettingIntro == null) {
                break missingId;
            }

            id = R.id.group_setting_intro_bar;
            RelativeLayout groupSettingIntroBar = rootView.findViewById(id);
            if (groupSettingIntroBar == null) {
                break missingId;
            }

            id = R.id.group_setting_name;
            TextView groupSettingName = rootView.findViewById(id);
            if (groupSettingName == null) {
                break missingId;
            }

            id = R.id.group_setting_name_bar;
            RelativeLayout groupSettingNameBar = rootView.findViewById(id);
            if (groupSettingNameBar == null) {
                break missingId;
            }

            id = R.id.group_setting_tag;
            LinearLayout groupSettingTag = rootView.findViewById(id);
            if (groupSettingTag == null) {
                break missingId;
            }

            id = R.id.group_setting_tag_bar;
            RelativeLayout groupSettingTagBar = rootView.findViewById(id);
            if (groupSettingTagBar == null) {
                break missingId;
            }

            id = R.id.icon_avatar_rigth;
            ImageView iconAvatarRigth = rootView.findViewById(id);
            if (iconAvatarRigth == null) {
                break missingId;
            }

            id = R.id.my_nickname_arrow;
            ImageView myNicknameArrow = rootView.findViewById(id);
            if (myNicknameArrow == null) {
                break missingId;
            }

            id = R.id.my_tag_arrow;
            ImageView myTagArrow = rootView.findViewById(id);
            if (myTagArrow == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            // Fetched as a plain View first, so a missing header is reported through the same
            // missing-id path as every other child before any nested binding is attempted.
            View v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }
            // Lookups inside the header are delegated to CommonHeaderBinding.bind, and only its
            // result is passed to the constructor; the raw header view is not stored.
            CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new UiChatRoomGroupInfoBinding((LinearLayout) rootView, groupSettingAnnouncement,
                    groupSettingAnnouncementBar, groupSettingAvatar, groupSettingAvatarBar,
                    groupSettingIntro, groupSettingIntroBar, groupSettingName, groupSettingNameBar,
                    groupSettingTag, groupSettingTagBar, iconAvatarRigth, myNicknameArrow, myTagArrow,
                    binding_v5CommonHeader);
        }
        // Example: if every view up to my_tag_arrow is found but v5_common_header is missing, id
        // is R.id.v5_common_header here, and the message ends with id/v5_common_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the LinearLayout that bind received, the root of the tree that inflate built or the
     * view the caller passed to bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
