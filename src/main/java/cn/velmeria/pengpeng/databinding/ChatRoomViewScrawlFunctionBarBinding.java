/*
 * Binds the scrawl function bar layout: a RelativeLayout root with six LinearLayout children, five
 * with chat_room_icon_scrawl ids and one content container. inflate builds the tree from
 * R.layout.chat_room_view_scrawl_function_bar and passes its root to bind. bind resolves the
 * children in a fixed order and stops at the first missing one with a NullPointerException that
 * names its id. The final fields keep the binding tied to that one tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ChatRoomViewScrawlFunctionBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout chatRoomIconScrawlBack;
    @NonNull
    public final LinearLayout chatRoomIconScrawlBrush;
    @NonNull
    public final LinearLayout chatRoomIconScrawlClearMyself;
    @NonNull
    public final LinearLayout chatRoomIconScrawlPackUp;
    @NonNull
    public final LinearLayout chatRoomIconScrawlSetting;
    /**
     * Found by the content_layout id, which the enter-room dialog binding expects to be a
     * RelativeLayout; here it must be a LinearLayout, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Exposed only through getRoot, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    private ChatRoomViewScrawlFunctionBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chatRoomIconScrawlBack, @NonNull LinearLayout chatRoomIconScrawlBrush, @NonNull LinearLayout chatRoomIconScrawlClearMyself, @NonNull LinearLayout chatRoomIconScrawlPackUp, @NonNull LinearLayout chatRoomIconScrawlSetting, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.chatRoomIconScrawlBack = chatRoomIconScrawlBack;
        this.chatRoomIconScrawlBrush = chatRoomIconScrawlBrush;
        this.chatRoomIconScrawlClearMyself = chatRoomIconScrawlClearMyself;
        this.chatRoomIconScrawlPackUp = chatRoomIconScrawlPackUp;
        this.chatRoomIconScrawlSetting = chatRoomIconScrawlSetting;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ChatRoomViewScrawlFunctionBarBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. For example, if the brush entry is absent, id is
        // R.id.chat_room_icon_scrawl_brush when the nesting exits, and the message names that
        // resource.
        int id = R.id.chat_room_icon_scrawl_back;
        LinearLayout chatRoomIconScrawlBack = view.findViewById(R.id.chat_room_icon_scrawl_back);
        if (chatRoomIconScrawlBack != null) {
            id = R.id.chat_room_icon_scrawl_brush;
            LinearLayout chatRoomIconScrawlBrush = view.findViewById(R.id.chat_room_icon_scrawl_brush);
            if (chatRoomIconScrawlBrush != null) {
                id = R.id.chat_room_icon_scrawl_clear_myself;
                LinearLayout chatRoomIconScrawlClearMyself = view.findViewById(R.id.chat_room_icon_scrawl_clear_myself);
                if (chatRoomIconScrawlClearMyself != null) {
                    id = R.id.chat_room_icon_scrawl_pack_up;
                    LinearLayout chatRoomIconScrawlPackUp = view.findViewById(R.id.chat_room_icon_scrawl_pack_up);
                    if (chatRoomIconScrawlPackUp != null) {
                        id = R.id.chat_room_icon_scrawl_setting;
                        LinearLayout chatRoomIconScrawlSetting = view.findViewById(R.id.chat_room_icon_scrawl_setting);
                        if (chatRoomIconScrawlSetting != null) {
                            id = R.id.content_layout;
                            LinearLayout contentLayout = view.findViewById(R.id.content_layout);
                            if (contentLayout != null) {
                                // Reached only when all six lookups succeed; the root cast throws
                                // ClassCastException if the top view is not a RelativeLayout.
                                return new ChatRoomViewScrawlFunctionBarBinding((RelativeLayout) view, chatRoomIconScrawlBack, chatRoomIconScrawlBrush, chatRoomIconScrawlClearMyself, chatRoomIconScrawlPackUp, chatRoomIconScrawlSetting, contentLayout);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, with the message built from the resource name for id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatRoomViewScrawlFunctionBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the root has no container-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRoomViewScrawlFunctionBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false is always passed, so the inflater never attaches; viewGroup only shapes the root's
        // layout params.
        View root = layoutInflater.inflate(R.layout.chat_room_view_scrawl_function_bar, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
