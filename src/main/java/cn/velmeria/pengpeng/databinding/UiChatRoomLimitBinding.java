/*
 * Wraps the ui_chat_room_limit layout in typed fields: four RelativeLayout containers, four
 * TextViews and three ImageViews under a RelativeLayout root. Both inflate overloads end in bind.
 * bind resolves the eleven required children in a fixed order and either returns a fully populated
 * holder or throws, naming the first child it could not find. Nothing changes after construction,
 * so one holder can be kept for the life of its view tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomLimitBinding implements ViewBinding {
    /**
     * Root view returned by getRoot. Its type matches the cast in bind, so a layout whose root is
     * some other ViewGroup cannot be bound.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is non-null by construction, since bind stops at the first failed lookup
     * before calling the constructor.
     */
    @NonNull
    public final ImageView limitFriendUnlockImage;

    @NonNull
    public final ImageView limitInviteImage;

    @NonNull
    public final ImageView limitPasswordUnlockImage;

    @NonNull
    public final TextView limitTextAll;

    @NonNull
    public final TextView limitTextFriend;

    @NonNull
    public final TextView limitTextInvite;

    @NonNull
    public final TextView limitTextPassword;

    @NonNull
    public final RelativeLayout rlLimitCancel;

    @NonNull
    public final RelativeLayout rlLimitFriend;

    @NonNull
    public final RelativeLayout rlLimitInvite;

    @NonNull
    public final RelativeLayout rlLimitPwd;

    /**
     * Private, so the only way to get an instance is through bind or the inflate overloads that
     * delegate to it.
     */
    private UiChatRoomLimitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView limitFriendUnlockImage,
                                   @NonNull ImageView limitInviteImage, @NonNull ImageView limitPasswordUnlockImage, @NonNull TextView limitTextAll,
                                   @NonNull TextView limitTextFriend, @NonNull TextView limitTextInvite, @NonNull TextView limitTextPassword,
                                   @NonNull RelativeLayout rlLimitCancel, @NonNull RelativeLayout rlLimitFriend, @NonNull RelativeLayout rlLimitInvite,
                                   @NonNull RelativeLayout rlLimitPwd) {
        this.rootView = rootView;
        this.limitFriendUnlockImage = limitFriendUnlockImage;
        this.limitInviteImage = limitInviteImage;
        this.limitPasswordUnlockImage = limitPasswordUnlockImage;
        this.limitTextAll = limitTextAll;
        this.limitTextFriend = limitTextFriend;
        this.limitTextInvite = limitTextInvite;
        this.limitTextPassword = limitTextPassword;
        this.rlLimitCancel = rlLimitCancel;
        this.rlLimitFriend = rlLimitFriend;
        this.rlLimitInvite = rlLimitInvite;
        this.rlLimitPwd = rlLimitPwd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomLimitBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching. The returned root has default layout
        // params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can derive layout params; attachToRoot stays
        // false so that adding the view remains under this method's control.
        View root = inflater.inflate(R.layout.ui_chat_room_limit, parent, false);
        // With attachToParent true and a null parent this call fails, so callers that attach must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomLimitBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup exit with a single break. The id variable,
        // assigned just before each search, records which lookup failed.
        missingId:
        {
            // findViewById searches rootView and its descendants. These lookups run in the same
            // order as the constructor arguments.
            id = R.id.limit_friend_unlock_image;
            ImageView limitFriendUnlockImage = rootView.findViewById(id);
            if (limitFriendUnlockImage == null) {
                break missingId;
            }

            id = R.id.limit_invite_image;
            ImageView limitInviteImage = rootView.findViewById(id);
            if (limitInviteImage == null) {
                break missingId;
            }

            id = R.id.limit_password_unlock_image;
            ImageView limitPasswordUnlockImage = rootView.findViewById(id);
            if (limitPasswordUnlockImage == null) {
                break missingId;
            }

            id = R.id.limit_text_all;
            TextView limitTextAll = rootView.findViewById(id);
            if (limitTextAll == null) {
                break missingId;
            }

            id = R.id.limit_text_friend;
            TextView limitTextFriend = rootView.findViewById(id);
            if (limitTextFriend == null) {
                break missingId;
            }

            id = R.id.limit_text_invite;
            TextView limitTextInvite = rootView.findViewById(id);
            if (limitTextInvite == null) {
                break missingId;
            }

            id = R.id.limit_text_password;
            TextView limitTextPassword = rootView.findViewById(id);
            if (limitTextPassword == null) {
                break missingId;
            }

            id = R.id.rl_limit_cancel;
            RelativeLayout rlLimitCancel = rootView.findViewById(id);
            if (rlLimitCancel == null) {
                break missingId;
            }

            id = R.id.rl_limit_friend;
            RelativeLayout rlLimitFriend = rootView.findViewById(id);
            if (rlLimitFriend == null) {
                break missingId;
            }

            id = R.id.rl_limit_invite;
            RelativeLayout rlLimitInvite = rootView.findViewById(id);
            if (rlLimitInvite == null) {
                break missingId;
            }

            id = R.id.rl_limit_pwd;
            RelativeLayout rlLimitPwd = rootView.findViewById(id);
            if (rlLimitPwd == null) {
                break missingId;
            }

            // Casting rootView here means bind also rejects a tree whose root is not a
            // RelativeLayout, throwing ClassCastException rather than the missing-view error.
            return new UiChatRoomLimitBinding((RelativeLayout) rootView, limitFriendUnlockImage, limitInviteImage,
                    limitPasswordUnlockImage, limitTextAll, limitTextFriend, limitTextInvite, limitTextPassword,
                    rlLimitCancel, rlLimitFriend, rlLimitInvite, rlLimitPwd);
        }
        // Only reached after a break. For example, if rl_limit_pwd is absent, the ten earlier
        // lookups succeed, id holds R.id.rl_limit_pwd, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
