/*
 * Binds the view_room_pcs_alive_delay layout, which is inflated straight into a caller-supplied
 * parent, to its image and text views. inflate merges the layout into the parent and calls bind on
 * that parent; bind resolves both views by ID and, if either is absent, throws a
 * NullPointerException with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * 显示连接状态的Binding(房间)
 */
public final class ViewRoomPcsAliveDelayBinding implements ViewBinding {
    /**
     * Holds whatever view bind was given; after inflate it is the parent container.
     */
    private final View rootView;

    /**
     * 显示连接状态的View
     */
    public final ImageView chatRoomPcsAliveDelayImg;

    /**
     * 显示延时的View
     */
    public final TextView chatRoomPcsAliveDelayText;

    private ViewRoomPcsAliveDelayBinding(View rootView,
            ImageView chatRoomPcsAliveDelayImg,
            TextView chatRoomPcsAliveDelayText) {
        this.rootView = rootView;
        this.chatRoomPcsAliveDelayImg = chatRoomPcsAliveDelayImg;
        this.chatRoomPcsAliveDelayText = chatRoomPcsAliveDelayText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewRoomPcsAliveDelayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a parent and no attach flag, the views are added to parent directly, which is why
        // parent cannot be null.
        inflater.inflate(R.layout.view_room_pcs_alive_delay, parent);
        return bind(parent);
    }

    public static ViewRoomPcsAliveDelayBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.chat_room_pcs_alive_delay_img;
            ImageView chatRoomPcsAliveDelayImg = rootView.findViewById(R.id.chat_room_pcs_alive_delay_img);
            if (chatRoomPcsAliveDelayImg == null) {
                break missingId;
            }

            id = R.id.chat_room_pcs_alive_delay_text;
            TextView chatRoomPcsAliveDelayText = rootView.findViewById(R.id.chat_room_pcs_alive_delay_text);
            if (chatRoomPcsAliveDelayText == null) {
                break missingId;
            }

            return new ViewRoomPcsAliveDelayBinding(rootView, chatRoomPcsAliveDelayImg, chatRoomPcsAliveDelayText);
        }
        // id still holds the last ID tried, e.g. R.id.chat_room_pcs_alive_delay_text when only the
        // image was found, and getResourceName turns it into the readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
