package common.ui;

import androidx.core.util.Pair;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects message-type and callback pairs in order for registerHandlers.
 */
public class HandlerRegistryBuilder {

    private final List<Pair<Integer, MessageCallback>> entries = new LinkedList<>();

    /**
     * 仅限包内创建
     */
    HandlerRegistryBuilder() {
    }

    /**
     * 获取已注册的消息映射
     *
     * @return 消息类型与处理回调的列表
     */
    public List<Pair<Integer, MessageCallback>> getEntries() {
        return entries;
    }

    /**
     * 添加单个消息类型的处理回调
     *
     * @param what     消息类型
     * @param callback 消息回调
     * @return 构造器自身（支持链式调用）
     */
    public HandlerRegistryBuilder add(int what, MessageCallback callback) {
        // Duplicates are kept; at registration the last one for a type wins.
        entries.add(Pair.create(what, callback));
        return this;
    }

    /**
     * 添加多个消息类型的处理回调
     *
     * @param whats    消息类型数组
     * @param callback 消息回调
     * @return 构造器自身（支持链式调用）
     */
    public HandlerRegistryBuilder addForKeys(int[] whats, MessageCallback callback) {
        // One callback is shared by every type in the array; an empty array adds nothing.
        for (int what : whats) {
            entries.add(Pair.create(what, callback));
        }
        return this;
    }

    /** The entries collected so far, under the name some builders end a chain with. */
    public List<Pair<Integer, MessageCallback>> build() {
        return entries;
    }
}
