/*
 * Binds the views of the dialog_chat_room_enter_pwd layout to typed fields, so callers reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree and
 * then calls bind, or from bind on a root that is already inflated. bind checks each required
 * child in a fixed order and throws on the first one it cannot find. A constructed instance
 * therefore always holds a RelativeLayout root and four non-null children.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomEnterPwdBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ClearableEditText chatRoomEnterPwdEt;

    @NonNull
    public final ImageView chatRoomEnterPwdOk;

    @NonNull
    public final TextView chatRoomEnterPwdTitle;

    /**
     * Private, so instances come only from bind, after every child lookup has succeeded.
     */
    private DialogChatRoomEnterPwdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull ClearableEditText chatRoomEnterPwdEt, @NonNull ImageView chatRoomEnterPwdOk,
            @NonNull TextView chatRoomEnterPwdTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.chatRoomEnterPwdEt = chatRoomEnterPwdEt;
        this.chatRoomEnterPwdOk = chatRoomEnterPwdOk;
        this.chatRoomEnterPwdTitle = chatRoomEnterPwdTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomEnterPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent but attachToParent false, so the root takes its layout params
     * from the parent without being added to it. The addView below attaches it only when asked,
     * and in that case parent must be non-null.
     */
    @NonNull
    public static DialogChatRoomEnterPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_chat_room_enter_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomEnterPwdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.chat_room_enter_pwd_et;
            ClearableEditText chatRoomEnterPwdEt = rootView.findViewById(id);
            if (chatRoomEnterPwdEt == null) {
                break missingId;
            }

            id = R.id.chat_room_enter_pwd_ok;
            ImageView chatRoomEnterPwdOk = rootView.findViewById(id);
            if (chatRoomEnterPwdOk == null) {
                break missingId;
            }

            id = R.id.chat_room_enter_pwd_title;
            TextView chatRoomEnterPwdTitle = rootView.findViewById(id);
            if (chatRoomEnterPwdTitle == null) {
                break missingId;
            }

            // The cast requires the layout's outermost view to be a RelativeLayout; any other root
            // type fails here with ClassCastException.
            return new DialogChatRoomEnterPwdBinding((RelativeLayout) rootView, btnClose, chatRoomEnterPwdEt,
                    chatRoomEnterPwdOk, chatRoomEnterPwdTitle);
        }
        // Reached only through a break, while id still holds the lookup that returned null. For
        // example, a missing chat_room_enter_pwd_et stops the chain at that lookup, and the
        // message names that id in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
