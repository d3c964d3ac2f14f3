/*
 * Gives typed access to the views of the ui_werewolf_main layout. inflate builds the layout's
 * root, and bind looks up seventeen ids beneath it, checking each for null in turn. bind also
 * treats the root itself as flContainer and wraps the header and footer includes in their own
 * binding objects. It then passes all eighteen references to the private constructor. If any
 * lookup returns null, bind throws a NullPointerException naming the first missing id, so no
 * partly filled instance is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuView;

import androidx.viewbinding.ViewBinding;

import werewolf.widget.WerewolfTimeAlert;

public final class UiWerewolfMainBinding implements ViewBinding {
    /**
     * Root of the bound layout. It is the same object as flContainer, because bind uses the root
     * for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bgWerewolfMain;

    @NonNull
    public final ImageView btnWerewolfPauseMic;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final EditText input;

    @NonNull
    public final ImageView inputSend;

    @NonNull
    public final NotifySizeChangeRelativeLayout layoutNotifySizeChange;

    @NonNull
    public final RelativeLayout layoutWerewolfContainer;

    @NonNull
    public final RelativeLayout layoutWerewolfHideBoard;

    @NonNull
    public final LinearLayout layoutWerewolfLeftSeats;

    @NonNull
    public final LinearLayout layoutWerewolfRightSeats;

    /**
     * Holds the ViewStub object itself. Once the stub is inflated, it removes itself from the
     * hierarchy, so this field then points at a detached view rather than at the inflated content.
     */
    @NonNull
    public final ViewStub stubWerewolfGiftAnimLayer;

    @NonNull
    public final DanmakuView werewoflDanmakuView;

    @NonNull
    public final LinearLayout werewoflDanmakuViewRoot;

    @NonNull
    public final LinearLayout werewolfBottom;

    /**
     * Sub-binding built from the werewolf_footer include. Its fields resolve only inside that
     * subtree, and werewolfHeader works the same way for werewolf_header.
     */
    @NonNull
    public final LayoutWerewolfFooterBinding werewolfFooter;

    @NonNull
    public final LayoutWerewolfHeaderBinding werewolfHeader;

    @NonNull
    public final LinearLayout werewolfMiddle;

    @NonNull
    public final WerewolfTimeAlert wolfTimeAlert;

    /**
     * Private, so bind is the only way to build an instance. It stores references that bind has
     * already checked for null and does no lookups of its own.
     */
    private UiWerewolfMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgWerewolfMain,
            @NonNull ImageView btnWerewolfPauseMic, @NonNull FrameLayout flContainer,
            @NonNull EditText input, @NonNull ImageView inputSend,
            @NonNull NotifySizeChangeRelativeLayout layoutNotifySizeChange,
            @NonNull RelativeLayout layoutWerewolfContainer,
            @NonNull RelativeLayout layoutWerewolfHideBoard,
            @NonNull LinearLayout layoutWerewolfLeftSeats,
            @NonNull LinearLayout layoutWerewolfRightSeats,
            @NonNull ViewStub stubWerewolfGiftAnimLayer, @NonNull DanmakuView werewoflDanmakuView,
            @NonNull LinearLayout werewoflDanmakuViewRoot, @NonNull LinearLayout werewolfBottom,
            @NonNull LayoutWerewolfFooterBinding werewolfFooter,
            @NonNull LayoutWerewolfHeaderBinding werewolfHeader,
            @NonNull LinearLayout werewolfMiddle, @NonNull WerewolfTimeAlert wolfTimeAlert) {
        this.rootView = rootView;
        this.bgWerewolfMain = bgWerewolfMain;
        this.btnWerewolfPauseMic = btnWerewolfPauseMic;
        this.flContainer = flContainer;
        this.input = input;
        this.inputSend = inputSend;
        this.layoutNotifySizeChange = layoutNotifySizeChange;
        this.layoutWerewolfContainer = layoutWerewolfContainer;
        this.layoutWerewolfHideBoard = layoutWerewolfHideBoard;
        this.layoutWerewolfLeftSeats = layoutWerewolfLeftSeats;
        this.layoutWerewolfRightSeats = layoutWerewolfRightSeats;
        this.stubWerewolfGiftAnimLayer = stubWerewolfGiftAnimLayer;
        this.werewoflDanmakuView = werewoflDanmakuView;
        this.werewoflDanmakuViewRoot = werewoflDanmakuViewRoot;
        this.werewolfBottom = werewolfBottom;
        this.werewolfFooter = werewolfFooter;
        this.werewolfHeader = werewolfHeader;
        this.werewolfMiddle = werewolfMiddle;
        this.wolfTimeAlert = wolfTimeAlert;
    }

    /**
     * Returns the FrameLayout root, which is also exposed as flContainer.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no effect until the view is
     * added to a container.
     */
    @NonNull
    public static UiWerewolfMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it. When
     * false, a non-null parent only supplies layout parameters for the root.
     */
    @NonNull
    public static UiWerewolfMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the returned view is the layout root, which bind needs. If
        // the inflater attached the view itself, it would return the parent instead.
        View root = inflater.inflate(R.layout.ui_werewolf_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, and the first null is reported. For example, if input is
     * missing, id equals R.id.input at the break, even though the two image lookups before it
     * succeeded. The flContainer step records no id, so a wrong root class shows up as a
     * ClassCastException instead.
     */
    @NonNull
    public static UiWerewolfMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        missingId: {
            id = R.id.bg_werewolf_main;
            ImageView bgWerewolfMain = rootView.findViewById(id);
            if (bgWerewolfMain == null) {
                break missingId;
            }

            id = R.id.btn_werewolf_pause_mic;
            ImageView btnWerewolfPauseMic = rootView.findViewById(id);
            if (btnWerewolfPauseMic == null) {
                break missingId;
            }

            // The root view itself is the container.
            FrameLayout flContainer = (FrameLayout) rootView;

            id = R.id.input;
            EditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.input_send;
            ImageView inputSend = rootView.findViewById(id);
            if (inputSend == null) {
                break missingId;
            }

            id = R.id.layout_notify_size_change;
            NotifySizeChangeRelativeLayout layoutNotifySizeChange = rootView.findViewById(id);
            if (layoutNotifySizeChange == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_container;
            RelativeLayout layoutWerewolfContainer = rootView.findViewById(id);
            if (layoutWerewolfContainer == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_hide_board;
            RelativeLayout layoutWerewolfHideBoard = rootView.findViewById(id);
            if (layoutWerewolfHideBoard == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_left_seats;
            LinearLayout layoutWerewolfLeftSeats = rootView.findViewById(id);
            if (layoutWerewolfLeftSeats == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_right_seats;
            LinearLayout layoutWerewolfRightSeats = rootView.findViewById(id);
            if (layoutWerewolfRightSeats == null) {
                break missingId;
            }

            // The stub is found only while it is still in the tree. If bind ran after the stub had
            // been inflated, this lookup would return null and binding would fail.
            id = R.id.stub_werewolf_gift_anim_layer;
            ViewStub stubWerewolfGiftAnimLayer = rootView.findViewById(id);
            if (stubWerewolfGiftAnimLayer == null) {
                break missingId;
            }

            id = R.id.werewofl_danmaku_view;
            DanmakuView werewoflDanmakuView = rootView.findViewById(id);
            if (werewoflDanmakuView == null) {
                break missingId;
            }

            id = R.id.werewofl_danmaku_view_root;
            LinearLayout werewoflDanmakuViewRoot = rootView.findViewById(id);
            if (werewoflDanmakuViewRoot == null) {
                break missingId;
            }

            id = R.id.werewolf_bottom;
            LinearLayout werewolfBottom = rootView.findViewById(id);
            if (werewolfBottom == null) {
                break missingId;
            }

            id = R.id.werewolf_footer;
            View werewolfFooter = rootView.findViewById(id);
            if (werewolfFooter == null) {
                break missingId;
            }
            // The nested bind checks the footer's own children and may throw its own missing-view
            // error, naming a child id rather than werewolf_footer.
            LayoutWerewolfFooterBinding binding_werewolfFooter = LayoutWerewolfFooterBinding.bind(werewolfFooter);

            id = R.id.werewolf_header;
            View werewolfHeader = rootView.findViewById(id);
            if (werewolfHeader == null) {
                break missingId;
            }
            LayoutWerewolfHeaderBinding binding_werewolfHeader = LayoutWerewolfHeaderBinding.bind(werewolfHeader);

            id = R.id.werewolf_middle;
            LinearLayout werewolfMiddle = rootView.findViewById(id);
            if (werewolfMiddle == null) {
                break missingId;
            }

            id = R.id.wolf_time_alert;
            WerewolfTimeAlert wolfTimeAlert = rootView.findViewById(id);
            if (wolfTimeAlert == null) {
                break missingId;
            }

            // The constructor receives the nested bindings, not the raw include views found above.
            return new UiWerewolfMainBinding((FrameLayout) rootView, bgWerewolfMain,
                    btnWerewolfPauseMic, flContainer, input, inputSend, layoutNotifySizeChange,
                    layoutWerewolfContainer, layoutWerewolfHideBoard, layoutWerewolfLeftSeats,
                    layoutWerewolfRightSeats, stubWerewolfGiftAnimLayer, werewoflDanmakuView,
                    werewoflDanmakuViewRoot, werewolfBottom, binding_werewolfFooter,
                    binding_werewolfHeader, werewolfMiddle, wolfTimeAlert);
        }
        // Turns the numeric id recorded before the failed lookup into its full resource name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
