/*
 * Full-width, bottom-anchored dialog fragment that lists share targets and function items in two
 * RecyclerViews. A ShareHelper first feeds it items, title, activity and callback through the
 * ShareDialogContract setters; the adapters are created then but bound to their views only in
 * onStart, once the layout exists. A tap on an item goes to the helper's dispatchItemClick and
 * closes the dialog, a tap on the root view also closes it, and the dismiss listener runs once on
 * dismissal.
 */
package share;

import android.app.Activity;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import share.item.ShareItem;
import share.menu.ShareDialogContract;
import share.menu.ShareHelper;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog implements ShareRecycleViewAdapter.OnItemClickListener, ShareDialogContract {

    protected View contentView;
    /**
     * Used only as the context for new adapters, so setActivity must come before setShareItems and
     * setFuncItems.
     */
    private Activity activity;
    private ShareHelper shareCallback;
    private String title;

    private ShareRecycleViewAdapter shareAdapter;
    private ShareRecycleViewAdapter funcAdapter;

    /**
     * One-shot: cleared in onDismiss after it runs.
     */
    ShareDialogContract.DismissListener dismissListener = null;


    /**
     * Taps on the root view itself close the dialog.
     */
    private void onContentClick(View view) {
        dismissAllowingStateLoss();
    }

    private void updateAdapters() {
        RecyclerView shareRecyclerView = contentView.findViewById(R.id.recyclerview_share);
        RecyclerView funcRecyclerView = contentView.findViewById(R.id.recyclerview_func);
        // A list is made visible only when it has items; an empty list keeps whatever visibility
        // the layout gives it.
        if (funcAdapter != null) {
            if (!funcAdapter.getItems().isEmpty()){
                funcRecyclerView.setVisibility(View.VISIBLE);
            }
            funcAdapter.bindRecyclerView(funcRecyclerView);
            funcAdapter.setOnItemClickListener(this);
        }

        if (shareAdapter != null) {
            if (!shareAdapter.getItems().isEmpty()){
                shareRecyclerView.setVisibility(View.VISIBLE);
            }
            shareAdapter.bindRecyclerView(shareRecyclerView);
            shareAdapter.setOnItemClickListener(this);
        }

        // The line1 view is hidden when either list is missing or empty, so it shows only when
        // both lists have items.
        if ((funcAdapter == null || funcAdapter.getItems().size() == 0)
                || (shareAdapter == null || shareAdapter.getItems().size() == 0)){
            contentView.findViewById(com.bun.miitmdid.R.id.line1).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setFuncItems(List<ShareItem> items) {
        // Null becomes an empty list, so the adapter still gets created and updateAdapters can
        // test it.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (funcAdapter == null) {
            funcAdapter = new ShareRecycleViewAdapter(activity);
        }

        funcAdapter.addItems(items);
    }

    @Override
    public void setShareItems(List<ShareItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (shareAdapter == null) {
            shareAdapter = new ShareRecycleViewAdapter(activity);
        }

        shareAdapter.addItems(items);
    }

    /**
     * The helper gets the click first; the dialog then closes even when no helper is set.
     */
    @Override
    public void onItemClick(int position, ShareItem item) {
        if (shareCallback !=null){
            shareCallback.dispatchItemClick(item);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the frameless theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.ui_base_share, container, false);

        contentView.setOnClickListener(this::onContentClick);
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener after one call keeps a later dismissal from notifying it again.
        if (dismissListener !=null){
            dismissListener.onDismiss();
            dismissListener =null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        setCancelable(true);


        WindowManager.LayoutParams layoutParams;
        // Window changes are made in onStart because the dialog window exists by then: transparent
        // background, full width, bottom gravity, a light 0.2 dim and the share animation.
        Window window = getDialog().getWindow();
        setCancelable(isCancelable());
        getDialog().setCanceledOnTouchOutside(true);

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.2f;
            window.setWindowAnimations(R.style.share_dialog_anim);
            window.setAttributes(layoutParams);
        }

        // Binding here rather than in onCreateView means items set any time before start still
        // show.
        updateAdapters();


        // An empty or unset title falls back to the share_to string.
        if (TextUtils.isEmpty(title)) {
            ((TextView)contentView.findViewById(R.id.view_title)).setText(R.string.share_to);
        } else {
            ((TextView)contentView.findViewById(R.id.view_title)).setText(title);
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The helper is told the dialog is shown once its view exists.
        if (shareCallback!=null){
            shareCallback.onDialogShown();
        }
    }

    @Override
    public void setShareCallback(ShareHelper shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void setActivity(BaseActivity2 activity) {
        this.activity = activity;
    }



    @Override
    public void setDismissListener(ShareDialogContract.DismissListener listener) {
        this.dismissListener =listener;
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {

    }
}
