/*
 * Base dialog that builds its views when shown and receives MessageProxy messages. show calls the
 * subclass's initView, then onBeforeShow, then displays the dialog. Ids subscribed through
 * registerMessages are recorded in a set, delivered to handleMessage through a WeakHandler built
 * on this dialog, and all unsubscribed in onDetachedFromWindow. handleMessage does nothing unless
 * a subclass overrides it.
 */
package common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.YWBaseDialog;

import java.util.HashSet;
import java.util.Set;

public  abstract class BaseCustomDialog extends YWBaseDialog implements HandlerCallback {

    private final Handler messageHandler = new WeakHandler(this);

    private final Set<Integer> registeredMessageIds = new HashSet<>();

    public BaseCustomDialog(Context context) {
        // Without a theme argument the dialog uses DimDialogStyle.
        super(context, R.style.DimDialogStyle);
    }

    public BaseCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 子类实现, 在该方法中进行View初始化
     */
    protected abstract void initView();

    /**
     * The cast to T happens where the result is assigned, so asking for the wrong view type throws
     * ClassCastException at the call site.
     */
    public final <T extends View> T $(int id) throws ClassCastException {
        return findViewById(id);
    }

    protected Resources getRes() {
        return getContext().getResources();
    }

    protected String getStringRes(int resId) {
        return getContext().getString(resId);
    }

    protected String getStringResFormatted(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    protected final void registerMessages(int... what) {
        if (what == null) {
            return;
        }
        for (int whatCode : what) {
            // Skipping ids already in the set means this dialog hands each id to
            // MessageProxy.register only once.
            if (registeredMessageIds.contains(whatCode)) {
                continue;
            }
            registeredMessageIds.add(whatCode);
            MessageProxy.register(whatCode, messageHandler);
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    protected Handler getHandler() {
        return messageHandler;
    }

    protected final void unregisterMessages(int... what) {
        if (what == null) {
            return;
        }
        for (int whatCode : what) {
            // Ids that were never registered are still passed to MessageProxy.unregister; the set
            // only tracks what registerMessages added.
            registeredMessageIds.remove(whatCode);
            MessageProxy.unregister(whatCode, messageHandler);
        }
    }

    private void unregisterAll(Set<Integer> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // The ids are copied to an array first because the argument is registeredMessageIds
        // itself, and removing from a HashSet while iterating over it would throw
        // ConcurrentModificationException.
        Integer[] msg = new Integer[messages.size()];
        messages.toArray(msg);
        for (int what : msg) {
            registeredMessageIds.remove(what);
            MessageProxy.unregister(what, messageHandler);
        }
    }

    @Override
    public void show() {
        // initView runs on every show, so a dialog shown twice sets up its views twice.
        initView();
        onBeforeShow();
        super.show();
    }

    /**
     * 用于子类实现
     * <p>此方法将在调用show之前，但是在 {@link #initView()}之后调用
     */
    protected void onBeforeShow() {
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching from the window ends every subscription, so messages stop reaching the handler
        // of a dialog that is gone.
        unregisterAll(registeredMessageIds);
        super.onDetachedFromWindow();
    }
}
