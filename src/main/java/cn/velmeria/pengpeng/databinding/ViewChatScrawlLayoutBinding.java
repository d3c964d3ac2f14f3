/*
 * Binds the scrawl layout's six required child views to typed final fields, so callers need no
 * repeated lookups. inflate adds the layout's views straight into the given parent and then calls
 * bind on that parent, so the parent itself becomes the root that getRoot returns. bind searches
 * the root for each ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names its resource. The constructor is reached only when all six views
 * are found, and the binding never changes after that.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.ChatRoomScrawlFunctionBar;

import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasView;

import java.util.Objects;

public final class ViewChatScrawlLayoutBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; when the binding comes from inflate, this is the parent
     * container, not a view created from the layout.
     */
    private final View rootView;
    public final Button chatRoomMagicFigure;
    public final YWCanvasView chatRoomScrawlCanvasView;
    public final TextView chatRoomScrawlConnecting;
    public final ChatRoomScrawlFunctionBar chatRoomScrawlFunctionBar;
    public final View chatRoomScrawlGone;
    public final View chatRoomScrawlViewBg;

    /**
     * Private, so bind is the only way to build one, and it passes a non-null view for every
     * field.
     */
    private ViewChatScrawlLayoutBinding(View rootView, Button chatRoomMagicFigure, YWCanvasView chatRoomScrawlCanvasView, TextView chatRoomScrawlConnecting, ChatRoomScrawlFunctionBar chatRoomScrawlFunctionBar, View chatRoomScrawlGone, View chatRoomScrawlViewBg) {
        this.rootView = rootView;
        this.chatRoomMagicFigure = chatRoomMagicFigure;
        this.chatRoomScrawlCanvasView = chatRoomScrawlCanvasView;
        this.chatRoomScrawlConnecting = chatRoomScrawlConnecting;
        this.chatRoomScrawlFunctionBar = chatRoomScrawlFunctionBar;
        this.chatRoomScrawlGone = chatRoomScrawlGone;
        this.chatRoomScrawlViewBg = chatRoomScrawlViewBg;
    }

    /**
     * Each lookup runs only if the previous one succeeded. If the canvas view is absent, the
     * function bar is never searched, and id still holds the canvas view's ID when the exception
     * is built.
     */
    public static ViewChatScrawlLayoutBinding bind(View rootView) {
        int id = R.id.chat_room_magic_figure;
        Button chatRoomMagicFigure = rootView.findViewById(R.id.chat_room_magic_figure);
        if (chatRoomMagicFigure != null) {
            id = R.id.chat_room_scrawl_canvas_view;
            YWCanvasView chatRoomScrawlCanvasView = rootView.findViewById(R.id.chat_room_scrawl_canvas_view);
            if (chatRoomScrawlCanvasView != null) {
                id = R.id.chat_room_scrawl_connecting;
                TextView chatRoomScrawlConnecting = rootView.findViewById(R.id.chat_room_scrawl_connecting);
                if (chatRoomScrawlConnecting != null) {
                    id = R.id.chat_room_scrawl_function_bar;
                    ChatRoomScrawlFunctionBar chatRoomScrawlFunctionBar = rootView.findViewById(R.id.chat_room_scrawl_function_bar);
                    if (chatRoomScrawlFunctionBar != null) {
                        id = R.id.chat_room_scrawl_gone;
                        View chatRoomScrawlGone = rootView.findViewById(R.id.chat_room_scrawl_gone);
                        if (chatRoomScrawlGone != null) {
                            id = R.id.chat_room_scrawl_view_bg;
                            View chatRoomScrawlViewBg = rootView.findViewById(R.id.chat_room_scrawl_view_bg);
                            if (chatRoomScrawlViewBg != null) {
                                return new ViewChatScrawlLayoutBinding(rootView, chatRoomMagicFigure, chatRoomScrawlCanvasView, chatRoomScrawlConnecting, chatRoomScrawlFunctionBar, chatRoomScrawlGone, chatRoomScrawlViewBg);
                            }
                        }
                    }
                }
            }
        }
        // The int id always holds the ID of the view last looked up, so the message names the first
        // required view that was missing; a new lookup must update id before its findViewById call.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With a non-null parent, this two-argument inflate call attaches the inflated views to
     * parent, which is why bind gets parent rather than inflate's return value; requireNonNull
     * makes a null parent fail here, named "parent", instead of inside the inflater.
     */
    public static ViewChatScrawlLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_chat_scrawl_layout, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
