/*
 * Gives callers typed fields for the views of the ui_chat_room_right layout, so they are not
 * looked up again on each use. inflate adds the layout's content directly into a parent the caller
 * supplies, then passes that parent to bind. bind looks up each required id in a fixed order and
 * creates the instance through the private constructor. Every field is final and set once there,
 * so a binding stays tied to the one view tree it was bound to. If a view is missing from that
 * tree, bind throws an exception naming the missing id instead of returning a partly filled
 * object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import java.util.Objects;

public final class UiChatRoomRightBinding implements ViewBinding {
    /**
     * The type is plain View rather than a layout class because inflate binds the caller's parent,
     * and this class does not fix that parent's concrete type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewPager chatRoomRightViewPager;

    @NonNull
    public final AutoScrollTextView chatRoomWarning;

    @NonNull
    public final ImageButton commonHeaderIconTitle;

    @NonNull
    public final ImageButton commonHeaderLeftIconBtn;

    @NonNull
    public final Button commonHeaderLeftTextBtn;

    @NonNull
    public final ImageButton commonHeaderRightIconBtn;

    @NonNull
    public final common.widget.RedDotView commonHeaderRightRedDot;

    @NonNull
    public final Button commonHeaderRightTextBtn;

    @NonNull
    public final LinearLayout commonHeaderTabContainer;

    @NonNull
    public final TextView commonHeaderTextTitle;

    @NonNull
    public final ImageView commonHeaderTextTitleIcon;

    @NonNull
    public final TextView daodaoMode;

    @NonNull
    public final RelativeLayout daodaoModeLayout;

    @NonNull
    public final common.widget.RedDotView daodaoModeRedDot;

    @NonNull
    public final RelativeLayout v5CommonHeader;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; the constructor stores the references without further checks.
     */
    private UiChatRoomRightBinding(@NonNull View rootView,
        @NonNull ViewPager chatRoomRightViewPager, @NonNull AutoScrollTextView chatRoomWarning,
        @NonNull ImageButton commonHeaderIconTitle, @NonNull ImageButton commonHeaderLeftIconBtn,
        @NonNull Button commonHeaderLeftTextBtn, @NonNull ImageButton commonHeaderRightIconBtn,
        @NonNull RedDotView commonHeaderRightRedDot, @NonNull Button commonHeaderRightTextBtn,
        @NonNull LinearLayout commonHeaderTabContainer, @NonNull TextView commonHeaderTextTitle,
        @NonNull ImageView commonHeaderTextTitleIcon, @NonNull TextView daodaoMode,
        @NonNull RelativeLayout daodaoModeLayout, @NonNull RedDotView daodaoModeRedDot,
        @NonNull RelativeLayout v5CommonHeader) {
        this.rootView = rootView;
        this.chatRoomRightViewPager = chatRoomRightViewPager;
        this.chatRoomWarning = chatRoomWarning;
        this.commonHeaderIconTitle = commonHeaderIconTitle;
        this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
        this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
        this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
        this.commonHeaderRightRedDot = commonHeaderRightRedDot;
        this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
        this.commonHeaderTabContainer = commonHeaderTabContainer;
        this.commonHeaderTextTitle = commonHeaderTextTitle;
        this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
        this.daodaoMode = daodaoMode;
        this.daodaoModeLayout = daodaoModeLayout;
        this.daodaoModeRedDot = daodaoModeRedDot;
        this.v5CommonHeader = v5CommonHeader;
    }

    /**
     * Returns the view that was given to bind. After inflate this is the caller's parent, not a
     * new child, so it may also hold views that do not belong to this layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomRightBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the failure path after the block can report
        // exactly which view was absent; each step assigns it just before its findViewById.
        int id;
        // Any break out of this labeled block skips the return and falls through to the error
        // path, so the first missing view in this order is the one reported. For example, if both
        // chat_room_warning and v5_common_header are absent, the message names chat_room_warning.
        missingId: {
            id = R.id.chat_room_right_view_pager;
            // findViewById searches rootView and all its descendants, so these views can sit at
            // any depth. Its generic result takes the type of the variable it is assigned to, and
            // a view of another class fails with ClassCastException.
            ViewPager chatRoomRightViewPager = rootView.findViewById(id);
            if (chatRoomRightViewPager == null) {
                break missingId;
            }

            id = R.id.chat_room_warning;
            AutoScrollTextView chatRoomWarning = rootView.findViewById(id);
            if (chatRoomWarning == null) {
                break missingId;
            }

            id = R.id.common_header_icon_title;
            ImageButton commonHeaderIconTitle = rootView.findViewById(id);
            if (commonHeaderIconTitle == null) {
                break missingId;
            }

            id = R.id.common_header_left_icon_btn;
            ImageButton commonHeaderLeftIconBtn = rootView.findViewById(id);
            if (commonHeaderLeftIconBtn == null) {
                break missingId;
            }

            id = R.id.common_header_left_text_btn;
            Button commonHeaderLeftTextBtn = rootView.findViewById(id);
            if (commonHeaderLeftTextBtn == null) {
                break missingId;
            }

            id = R.id.common_header_right_icon_btn;
            ImageButton commonHeaderRightIconBtn = rootView.findViewById(id);
            if (commonHeaderRightIconBtn == null) {
                break missingId;
            }

            id = R.id.common_header_right_red_dot;
            RedDotView commonHeaderRightRedDot = rootView.findViewById(id);
            if (commonHeaderRightRedDot == null) {
                break missingId;
            }

            id = R.id.common_header_right_text_btn;
            Button commonHeaderRightTextBtn = rootView.findViewById(id);
            if (commonHeaderRightTextBtn == null) {
                break missingId;
            }

            id = R.id.common_header_tab_container;
            LinearLayout commonHeaderTabContainer = rootView.findViewById(id);
            if (commonHeaderTabContainer == null) {
                break missingId;
            }

            id = R.id.common_header_text_title;
            TextView commonHeaderTextTitle = rootView.findViewById(id);
            if (commonHeaderTextTitle == null) {
                break missingId;
            }

            id = R.id.common_header_text_title_icon;
            ImageView commonHeaderTextTitleIcon = rootView.findViewById(id);
            if (commonHeaderTextTitleIcon == null) {
                break missingId;
            }

            id = R.id.daodao_mode;
            TextView daodaoMode = rootView.findViewById(id);
            if (daodaoMode == null) {
                break missingId;
            }

            id = R.id.daodao_mode_layout;
            RelativeLayout daodaoModeLayout = rootView.findViewById(id);
            if (daodaoModeLayout == null) {
                break missingId;
            }

            id = R.id.daodao_mode_red_dot;
            RedDotView daodaoModeRedDot = rootView.findViewById(id);
            if (daodaoModeRedDot == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            RelativeLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups have succeeded, so every reference passed to
            // the constructor is non-null.
            return new UiChatRoomRightBinding(rootView, chatRoomRightViewPager, chatRoomWarning,
                commonHeaderIconTitle, commonHeaderLeftIconBtn, commonHeaderLeftTextBtn,
                commonHeaderRightIconBtn, commonHeaderRightRedDot, commonHeaderRightTextBtn,
                commonHeaderTabContainer, commonHeaderTextTitle, commonHeaderTextTitleIcon,
                daodaoMode, daodaoModeLayout, daodaoModeRedDot, v5CommonHeader);
        }
        // Converts the numeric id into its resource name in the package:type/entry form, so the
        // message is readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This factory always attaches the layout, so unlike the sibling bindings it has no variant
     * without a parent and no attachToParent flag.
     */
    @NonNull
    public static UiChatRoomRightBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message parent before inflating, because both the inflate call and
        // the bind that follows need a real container.
        Objects.requireNonNull(parent, "parent");
        // A non-null root makes LayoutInflater attach the inflated content to parent. The return
        // value is ignored because the lookups run on parent itself.
        inflater.inflate(R.layout.ui_chat_room_right, parent);
        // The lookups search all of parent, not just the newly inflated content.
        return bind(parent);
    }
}
