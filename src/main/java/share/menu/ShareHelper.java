package share.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity;
import common.ui.BaseActivity2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import share.ActivityResultListener;
import share.ShareActionListener;
import share.ShareDialog;
import share.ShareResultReceiver;
import share.ShareTask;
import share.item.ShareItem;
import share.item.ShareMessage;

/**
 * Controller of one share: prepares the message, fills and shows the share sheet, and when an
 * item is tapped hands the message to the item's task, then hears the result.
 *
 * Subclasses fill in hooks; each hook is reachable under the names the subclasses override
 * (getShareItems / getModels / buildTopMenu / buildShareItems, and so on), the first name calling
 * the next, so overriding any one of them takes effect.
 */
public abstract class ShareHelper implements ShareActionListener {
    private static WeakReference<ShareHelper> sCurrent;

    private final BaseActivity activity;
    private ShareMessage message = new ShareMessage();
    private ShareMenu menu;
    private ShareItem currentItem;
    private boolean failed;
    private final List<Integer> registeredMessages = new ArrayList<>();
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ShareHelper.this.handleMessage(msg);
        }
    };

    public ShareHelper(BaseActivity activity) {
        this.activity = activity;
    }

    // ---------- showing the sheet ----------

    /** Prepares the message and shows the share sheet; showCancel shows its cancel button. */
    public void show(boolean showCancel) {
        failed = false;
        buildShareMessage();
        share();
        if (failed || activity == null || activity.isFinishing()) {
            return;
        }
        menu = createShareDialog();
        menu.setActivity(activity instanceof BaseActivity2 ? (BaseActivity2) activity : null);
        menu.setTitle(getDialogTitle());
        menu.setShareController(this);
        menu.setShowCancel(showCancel);
        fillMenu();
        sCurrent = new WeakReference<>(this);
        menu.showSafely(activity, "share_dialog");
    }

    public void show() {
        show(true);
    }

    public void start() {
        show(true);
    }

    public void execute() {
        show(true);
    }

    private void fillMenu() {
        menu.setShareItems(getShareItems(new ShareMenuBuilder(activity, this)));
        menu.setFuncItems(getExtraShareItems(new ShareMenuBuilder(activity, this)));
    }

    /** Builds the items again into the sheet that is shown. */
    public void refresh() {
        if (menu != null) {
            fillMenu();
        }
    }

    public void onDialogShown() {
        if (menu != null) {
            menu.setState(ShareMenu.State.SHOWN);
        }
    }

    /** Closes the sheet of the share in progress, e.g. when the user logs out. */
    public static void release() {
        ShareHelper current = sCurrent != null ? sCurrent.get() : null;
        sCurrent = null;
        if (current != null) {
            if (current.menu != null) {
                current.menu.setState(ShareMenu.State.DISMISSED);
                current.menu.dismissAllowingStateLoss();
            }
            current.onShareFinished();
        }
    }

    protected ShareMenu createShareDialog() {
        return new ShareDialog();
    }

    /** Title of the sheet; null shows the default one. */
    protected String getDialogTitle() {
        return null;
    }

    // ---------- the items ----------

    protected List<ShareItem> getShareItems(ShareMenuBuilder builder) {
        return getModels(builder);
    }

    protected List<ShareItem> getModels(ShareMenuBuilder builder) {
        return buildTopMenu(builder);
    }

    protected List<ShareItem> buildTopMenu(ShareMenuBuilder builder) {
        return buildShareItems(builder);
    }

    protected List<ShareItem> buildShareItems(ShareMenuBuilder builder) {
        return builder.build();
    }

    protected List<ShareItem> getExtraShareItems(ShareMenuBuilder builder) {
        return getAllModels(builder);
    }

    protected List<ShareItem> getAllModels(ShareMenuBuilder builder) {
        return buildBottomMenu(builder);
    }

    protected List<ShareItem> buildBottomMenu(ShareMenuBuilder builder) {
        return buildFuncItems(builder);
    }

    protected List<ShareItem> buildFuncItems(ShareMenuBuilder builder) {
        return null;
    }

    // ---------- the message ----------

    /** Fills the message before the sheet shows; onError stops the share. */
    public void buildShareMessage() {
    }

    /** Fills the message before the sheet shows, as some subclasses name it. */
    public void share() {
    }

    public ShareMessage getShareMessage() {
        return message;
    }

    public ShareMessage getMessage() {
        return message;
    }

    public ShareMessage getShareContent() {
        return message;
    }

    /** Makes message the one the items share. */
    protected void applyShareMessage(ShareMessage message) {
        this.message = message;
    }

    // ---------- a tapped item ----------

    /** Return false to share later yourself (doShare) or not at all. */
    protected boolean onPreShare(ShareItem item, ShareMessage message) {
        return onShareItemClick(item, message);
    }

    protected boolean onShareItemClick(ShareItem item, ShareMessage message) {
        return acceptMessage(item, message);
    }

    protected boolean acceptMessage(ShareItem item, ShareMessage message) {
        return canShare(item, message);
    }

    protected boolean canShare(ShareItem item, ShareMessage message) {
        return handleItemClick(item, message);
    }

    protected boolean handleItemClick(ShareItem item, ShareMessage message) {
        return true;
    }

    public void dispatchItemClick(ShareItem item) {
        currentItem = item;
        if (onPreShare(item, message)) {
            doShare(item);
        }
    }

    public void dispatchShareClick(ShareItem item) {
        dispatchItemClick(item);
    }

    /** Hands the message to the item's task. */
    protected void doShare(ShareItem item) {
        currentItem = item;
        ShareTask task = item.getListener();
        if (task != null) {
            task.share(message, this);
        }
    }

    // ---------- the result ----------

    /** Called for every item that was shared. */
    protected void reportShare(ShareItem item) {
        onItemShared(item);
    }

    protected void onItemShared(ShareItem item) {
        onShareSuccess(item);
    }

    protected void onShareSuccess(ShareItem item) {
        onItemSelected(item);
    }

    protected void onItemSelected(ShareItem item) {
        shareToTarget(item);
    }

    protected void shareToTarget(ShareItem item) {
    }

    @Override
    public void onResult(int type, int error, Object data) {
        onShareResult(type, error, data);
    }

    @Override
    public void onShareResult(int type, int error, Object data) {
        onShareComplete(type, error, data);
    }

    public void onShareComplete(int order, int error, Object item) {
        if (error == 0) {
            if (currentItem != null) {
                reportShare(currentItem);
            }
        } else if (error != -1) {
            ToastUtil.showToast(R.string.share_toast_failed);
        }
        onShareFinished();
    }

    @Override
    public void onCancel() {
        onShareFinished();
    }

    @Override
    public void onError() {
        failed = true;
        ToastUtil.showToast(R.string.share_toast_failed);
        onShareFinished();
    }

    /** The share is over: message listeners are removed. */
    protected void onShareFinished() {
        for (int id : registeredMessages) {
            MessageProxy.unregister(id, messageHandler);
        }
        registeredMessages.clear();
        if (sCurrent != null && sCurrent.get() == this) {
            sCurrent = null;
        }
    }

    // ---------- messages and activity results ----------

    protected void registerMessage(int id) {
        if (!registeredMessages.contains(id)) {
            registeredMessages.add(id);
            MessageProxy.register(id, messageHandler);
        }
    }

    public void handleMessage(Message message) {
    }

    /** Gives the activity result to the tapped item's task when it waits for one. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ShareTask task = currentItem != null ? currentItem.getListener() : null;
        if (task instanceof ActivityResultListener) {
            ((ActivityResultListener) task).onActivityResult(requestCode, resultCode, intent);
        } else if (task instanceof ShareResultReceiver) {
            ((ShareResultReceiver) task).handleActivityResult(requestCode, resultCode, intent);
        }
    }

    // ---------- context ----------

    public BaseActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }
}
