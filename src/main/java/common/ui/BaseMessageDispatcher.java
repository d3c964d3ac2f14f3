/*
 * Routes Android Messages by their what code to callbacks registered per code. registerHandlers
 * stores each callback and subscribes this dispatcher's Handler with MessageProxy for that code.
 * The Handler then calls handleMessage, which first offers the message to the subclass hook
 * onCustomMessage. After that it either pushes a copy into an interceptor subject for that code or
 * calls the callback. clear disposes held subscriptions and unsubscribes every registered code.
 */
package common.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

/**
 * @description: 消息分发器基类
 * <p>
 * 按消息类型注册回调，通过 MessageProxy 接收消息后分发给对应回调；
 * 子类可在 onCustomMessage 中优先拦截消息。
 */
public abstract class BaseMessageDispatcher implements MessageDispatcher {

    // ===== 基础消息分发 =====
    private Handler handler = new Handler(Looper.getMainLooper());
    private SparseArray<MessageCallback> handlers = new SparseArray<>();
    private SparseArray<Subject<Message>> interceptors = new SparseArray<>();
    private SparseArray<Disposable> disposables = new SparseArray<>();

    public BaseMessageDispatcher() {
        // Replaces the main-looper Handler from the field initializer with one bound to the
        // constructing thread's Looper, whose callback is handleMessage, so MessageProxy
        // deliveries land here.
        this.handler = new Handler(this::handleMessage);
    }

    /**
     * 注册消息处理器，并向 MessageProxy 订阅对应消息类型
     */
    @Override
    public void registerHandlers(List<Pair<Integer, MessageCallback>> entries) {
        for (Pair<Integer, MessageCallback> e : entries) {
            // A repeated code overwrites the earlier callback in the map, so the last entry wins.
            handlers.put(e.first, e.second);
            MessageProxy.register(e.first, handler);
        }
    }

    @Override
    public void clear() {
        for (int i = 0; i < disposables.size(); i++) {
            disposables.valueAt(i).dispose();
        }

        for (int i = 0; i < handlers.size(); i++) {
            MessageProxy.unregister(
                    handlers.keyAt(i),
                    handler
            );
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (onCustomMessage(msg)) {
            return true;
        }

        MessageCallback callback = handlers.get(msg.what);
        if (callback == null) {
            return false;
        }

        try {
            Subject<Message> i = interceptors.get(msg.what);
            if (i != null) {
                // Message.obtain copies the message because the Looper recycles the original once
                // dispatch returns, while subscribers may read it later.
                i.onNext(Message.obtain(msg));
            } else {
                callback.accept(msg);
            }
        } catch (Throwable err) {
            // Failures are only logged, and the message still counts as handled.
            Log.e("BaseMessageDispatcher", "message callback failed, what=" + msg.what, err);
        }
        return true;
    }

    public abstract boolean onCustomMessage(Message msg);


}
