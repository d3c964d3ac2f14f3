/*
 * Bottom share sheet that implements ShareMenu: a ShareHelper fills it through the setters, and it
 * shows function items and share items in two RecyclerViews. Items are stored in lazily created
 * RoomInviteAdapters until onStart. onStart styles the window, binds the adapters to their lists,
 * sets the title and shows or hides the cancel row. A tap on any item is forwarded to the helper
 * and closes the sheet, as do taps on the root view and on cancel. onViewCreated calls the
 * helper's refresh, so setShareController and setActivity are expected before the sheet is shown.
 */
package chatroom.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.adapter.RoomInviteAdapter;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import share.item.ShareItem;
import share.menu.ShareHelper;
import share.menu.ShareMenu;

public class RoomShareDialog extends BaseDialog implements RoomInviteAdapter.OnItemClickListener, ShareMenu {

    private Activity activity;
    protected View rootView;
    private String title;
    /**
     * Cancel row is shown by default unless setShowCancel(false) is called before onStart.
     */
    private boolean showCancel = true;
    /**
     * Receives every item click; it may be null, in which case clicks only close the sheet.
     */
    private ShareHelper shareController;
    private RoomInviteAdapter funcAdapter;
    private RoomInviteAdapter shareAdapter;


    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setFuncItems(List<ShareItem> items) {
        // A null list is replaced by an empty one, so the adapter is still created and the divider
        // check in refreshShareLists sees zero items.
        if (items == null) {
            items = new ArrayList<>();
        }
        // The adapter is built on the first call with the stored activity, so setActivity has to
        // come first; each call hands its items to addItems on that same adapter.
        if (funcAdapter == null) {
            funcAdapter = new RoomInviteAdapter(activity);
        }
        funcAdapter.addItems(items);
    }

    @Override
    public void setShareItems(List<ShareItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (shareAdapter == null) {
            shareAdapter = new RoomInviteAdapter(activity);
        }
        shareAdapter.addItems(items);
    }

    private void refreshShareLists() {
        // Both lists are made visible even when an adapter is null; a list whose adapter was never
        // created stays unbound.
        RecyclerView shareView = rootView.findViewById(R.id.recyclerview_share);
        RecyclerView funcView = rootView.findViewById(R.id.recyclerview_func);
        shareView.setVisibility(View.VISIBLE);
        funcView.setVisibility(View.VISIBLE);
        if (funcAdapter != null) {
            funcAdapter.setupRecyclerView(funcView);
            funcAdapter.setOnItemClickListener(this);
        }

        if (shareAdapter != null) {
            shareAdapter.setupRecyclerView(shareView);
            shareAdapter.setOnItemClickListener(this);
        }

        // The divider is hidden when either group is missing or empty; for example, 3 function
        // items and 0 share items hide it.
        if (funcAdapter == null || funcAdapter.getItems().size() == 0
                || shareAdapter == null || shareAdapter.getItems().size() == 0) {
            rootView.findViewById(com.bun.miitmdid.R.id.line1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int pos, ShareItem item) {
        if (shareController != null) {
            shareController.dispatchShareClick(item);
        }
        dismissAllowingStateLoss();
    }

    /**
     * A tap on the inflated root view, outside any child that takes the click, closes the sheet.
     */
    private void onRootClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog is created, so the frameless style applies to it.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ui_room_invite_dialog, container, false);
        rootView.setOnClickListener(v -> onRootClick(v));
        return rootView;
    }

    @Override
    public void setState(State state) {

    }

    @Override
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and touches outside both dismiss the sheet.
        setCancelable(true);
        Window window = getDialog().getWindow();
        setCancelable(isCancelable());
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            // A light 0.2 dim, full width and bottom gravity make it a bottom sheet; the
            // attributes are written back after the animation style is set.
            params.dimAmount = 0.2f;
            window.setWindowAnimations(R.style.share_dialog_anim);
            window.setAttributes(params);
        }
        // Binding happens here, after the setters have run, so items supplied before show appear
        // in the lists.
        refreshShareLists();
        // An empty or null title falls back to the share_to string.
        if (TextUtils.isEmpty(title)) {
            ((TextView) rootView.findViewById(R.id.view_title)).setText(R.string.share_to);
        } else {
            ((TextView) rootView.findViewById(R.id.view_title)).setText(title);

        }

        TextView cancel = rootView.findViewById(R.id.cancel);
        // The divider and the cancel button share one visibility flag, so both appear or hide
        // together.
        rootView.findViewById(R.id.cancel_divider).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The refresh lets the helper supply items through the setters; onStart, which follows,
        // binds them.
        if (shareController != null) {
            shareController.refresh();
        }
    }

    @Override
    public void setShareController(ShareHelper controller) {
        this.shareController = controller;
    }

    @Override
    public void setActivity(BaseActivity2 activity) {
        this.activity = activity;
    }
}
