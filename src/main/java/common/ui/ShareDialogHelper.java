/*
 * Builds and shows a dialog for sharing a screenshot file. It previews the image, lists share
 * targets from InvitationPosterShare with the last target moved to the front, and sizes the window
 * to 72% of the screen height. The dialog and the sender are kept in fields because the close
 * button and item clicks run later and need them.
 */
package common.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableFactory;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.image.ImageDisplayHelper;

import invitation.ui.CommonCustomDialog;
import invitation.ui.InvitationPosterShare;

import java.io.File;
import java.util.List;

import share.ShareRecycleViewAdapter;
import share.item.ShareItem;

/**
 * 分享界面辅助类
 */
public class ShareDialogHelper {

    private CommonCustomDialog shareDialog;
    private InvitationPosterShare shareTargetSender;

    public void showScreenshotShareDialog(Context context, String screenshotPath) {
        // A null context or path shows nothing; the context must also be a BaseActivity, since it
        // is cast for the sender and to an Activity for the window metrics.
        if (context == null || screenshotPath == null) {
            return;
        }

        View shareDialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_share_screenshot, null);

        View containerView = shareDialogContent.findViewById(cn.velmeria.lmkit.R.id.container);
        RecyclerView recyclerView = shareDialogContent.findViewById(R.id.recycler_view);
        RecyclingImageView imageView = shareDialogContent.findViewById(R.id.image_view);
        ImageView closeView = shareDialogContent.findViewById(R.id.close_view);

        int cornerRadius = ViewHelper.dp2px(context, 6);
        containerView.setBackground(DrawableFactory.createRoundRect(context.getResources().getColor(R.color.media_player_progressbar_background)
                , cornerRadius));
        recyclerView.setBackground(DrawableFactory.createRoundRectCorners(context.getResources().getColor(R.color.white), 0, 0
                , cornerRadius, cornerRadius));

        closeView.setOnClickListener(v -> dismissDialogOnClick(v));

        ImageDisplayHelper.display(context, imageView, Uri.fromFile(new File(screenshotPath)), null);

        shareTargetSender = new InvitationPosterShare((BaseActivity) context);
        shareTargetSender.setItemWidth(context.getResources().getInteger(R.integer.web_page_share_dialog_width));
        // Moves the last target to index 0, so [A, B, C] becomes [C, A, B]; the list must hold at
        // least one item, otherwise get(-1) throws.
        List<ShareItem> items = shareTargetSender.getShareItems();
        ShareItem item = items.get(items.size() - 1);
        items.remove(item);
        items.add(0, item);
        ShareRecycleViewAdapter adapter = new ShareRecycleViewAdapter(context);
        adapter.addItems(items);
        adapter.bindRecyclerView(recyclerView);
        adapter.setOnItemClickListener((position, shareItem) -> onShareItemSelected(screenshotPath, position, shareItem));

        shareDialog = new CommonCustomDialog(context);
        // Neither the back key nor an outside touch closes the dialog; only the close view does.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setCancelable(false);
        shareDialog.setContentView(shareDialogContent);

        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // A display 2000 px tall gives a dialog 1440 px tall, at full width.
        int heightPixels = (int) (outMetrics.heightPixels * 0.72F);
        shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightPixels);

        shareDialog.show();
    }

    private void dismissDialogOnClick(View v) {
        shareDialog.dismiss();
    }

    private void onShareItemSelected(String imagePath, int position, ShareItem item) {
        if (shareTargetSender != null) {
            // The screenshot path is handed over through setInvitationCode before the chosen item
            // is shared.
            shareTargetSender.setInvitationCode(imagePath);
            shareTargetSender.share(item);
        }
    }

}
