/*
 * Binds the enter-into-room dialog layout: a FrameLayout root with seven children, namely three
 * LinearLayout room entries, two RelativeLayout containers and two text views. inflate builds the
 * tree from R.layout.common_enter_into_room_dialog and passes its root to bind. bind resolves the
 * children in a fixed order, and the first one that is missing stops it with a
 * NullPointerException naming that id. The resulting binding holds final references to that single
 * tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CommonEnterIntoRoomDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout accompanyRoomView;
    @NonNull
    public final RelativeLayout commonEnterDialogList;
    @NonNull
    public final TextView commonRoomManager;
    @NonNull
    public final LinearLayout commonRoomView;
    /**
     * A RelativeLayout here, though the content_layout id is a LinearLayout in the scrawl function
     * bar binding; findViewById casts to each binding's declared type.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView iconRoomDetailArrowText;
    @NonNull
    public final LinearLayout musicRoomView;
    /**
     * Exposed only through getRoot, typed as FrameLayout rather than View.
     */
    @NonNull
    private final FrameLayout rootView;

    private CommonEnterIntoRoomDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout accompanyRoomView, @NonNull RelativeLayout commonEnterDialogList, @NonNull TextView commonRoomManager, @NonNull LinearLayout commonRoomView, @NonNull RelativeLayout contentLayout, @NonNull TextView iconRoomDetailArrowText, @NonNull LinearLayout musicRoomView) {
        this.rootView = rootView;
        this.accompanyRoomView = accompanyRoomView;
        this.commonEnterDialogList = commonEnterDialogList;
        this.commonRoomManager = commonRoomManager;
        this.commonRoomView = commonRoomView;
        this.contentLayout = contentLayout;
        this.iconRoomDetailArrowText = iconRoomDetailArrowText;
        this.musicRoomView = musicRoomView;
    }

    @NonNull
    public static CommonEnterIntoRoomDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it holds the id of the first absent
        // view. For example, a layout without music_room_view passes six checks and reports that
        // id.
        int id = R.id.accompany_room_view;
        LinearLayout accompanyRoomView = view.findViewById(R.id.accompany_room_view);
        if (accompanyRoomView != null) {
            id = R.id.common_enter_dialog_list;
            RelativeLayout commonEnterDialogList = view.findViewById(R.id.common_enter_dialog_list);
            if (commonEnterDialogList != null) {
                id = R.id.common_room_manager;
                TextView commonRoomManager = view.findViewById(R.id.common_room_manager);
                if (commonRoomManager != null) {
                    id = R.id.common_room_view;
                    LinearLayout commonRoomView = view.findViewById(R.id.common_room_view);
                    if (commonRoomView != null) {
                        id = R.id.content_layout;
                        // If this id resolves to a view that is not a RelativeLayout, the
                        // assignment throws ClassCastException rather than reaching the
                        // missing-view message.
                        RelativeLayout contentLayout = view.findViewById(R.id.content_layout);
                        if (contentLayout != null) {
                            id = R.id.icon_room_detail_arrow_text;
                            TextView iconRoomDetailArrowText = view.findViewById(R.id.icon_room_detail_arrow_text);
                            if (iconRoomDetailArrowText != null) {
                                id = R.id.music_room_view;
                                LinearLayout musicRoomView = view.findViewById(R.id.music_room_view);
                                if (musicRoomView != null) {
                                    // Reached only after all seven lookups succeed; the root cast
                                    // fails with ClassCastException if the top view is not a
                                    // FrameLayout.
                                    return new CommonEnterIntoRoomDialogBinding((FrameLayout) view, accompanyRoomView, commonEnterDialogList, commonRoomManager, commonRoomView, contentLayout, iconRoomDetailArrowText, musicRoomView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the full resource name of the id that failed, not its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CommonEnterIntoRoomDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root is inflated detached and with no parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonEnterIntoRoomDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach; viewGroup only provides layout params, and
        // attaching is handled below.
        View root = layoutInflater.inflate(R.layout.common_enter_into_room_dialog, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException before bind
            // runs.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
