package common.ui;

import android.os.Handler;
import android.os.Message;

import androidx.core.util.Pair;

import java.util.List;

/**
 * @description: 消息分发器
 */
public interface MessageDispatcher {

    /**
     * 注册消息处理器
     *
     * @param entries 消息映射：Key = 消息类型，Value = 消息处理回调
     */
    void registerHandlers(List<Pair<Integer, MessageCallback>> entries);

    /**
     * 清理所有已注册的消息与资源
     */
    void clear();

    /**
     * 获取底层使用的 Handler
     *
     * @return Handler 实例
     */
    Handler getHandler();

    /**
     * 手动分发消息（通常由 Handler 内部调用）
     *
     * @param message 消息对象
     * @return true 表示已处理
     */
    boolean handleMessage(Message message);
}
