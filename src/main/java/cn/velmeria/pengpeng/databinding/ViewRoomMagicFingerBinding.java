/*
 * Binds the view_room_magic_finger layout, whose views are inflated directly into a
 * caller-supplied parent, and exposes its particle view and timer button. inflate attaches the
 * views to the parent and then calls bind on that parent, which looks up both views by ID; a
 * missing one raises a NullPointerException naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import com.torvedor.particle.YWParticleView;

public final class ViewRoomMagicFingerBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the parent, not a view from the layout.
     */
    private final View rootView;

    /**
     * 魔法手指的效果
     */
    public final YWParticleView chatRoomMagicFigureView;

    /**
     * 显示魔法手指剩余的时间
     */
    public final StateButton roomMagicFingerTimer;

    private ViewRoomMagicFingerBinding(View rootView,
            YWParticleView chatRoomMagicFigureView,
            StateButton roomMagicFingerTimer) {
        this.rootView = rootView;
        this.chatRoomMagicFigureView = chatRoomMagicFigureView;
        this.roomMagicFingerTimer = roomMagicFingerTimer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewRoomMagicFingerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the parent is required and becomes the
        // binding's root.
        inflater.inflate(R.layout.view_room_magic_finger, parent);
        return bind(parent);
    }

    public static ViewRoomMagicFingerBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that a break out of this block leaves the ID of the view
        // that was missing.
        missingId:
        {
            id = R.id.chat_room_magic_figure_view;
            YWParticleView chatRoomMagicFigureView = rootView.findViewById(R.id.chat_room_magic_figure_view);
            if (chatRoomMagicFigureView == null) {
                break missingId;
            }

            id = R.id.room_magic_finger_timer;
            StateButton roomMagicFingerTimer = rootView.findViewById(R.id.room_magic_finger_timer);
            if (roomMagicFingerTimer == null) {
                break missingId;
            }

            return new ViewRoomMagicFingerBinding(rootView, chatRoomMagicFigureView, roomMagicFingerTimer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
