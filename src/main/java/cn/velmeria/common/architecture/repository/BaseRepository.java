/*
 * Base repository that, as a MessageHandler, subscribes itself to message ids through a
 * MessageRegister created at construction. Subclasses supply the ids by overriding
 * getRegisterMessages, can add or remove ids later with the varargs methods, and react in
 * handleMessage. onCleared removes the ids from getRegisterMessages.
 */
package cn.velmeria.common.architecture.repository;

import android.os.Message;

import cn.velmeria.common.architecture.viewmodel.MessageHandler;
import cn.velmeria.common.architecture.viewmodel.MessageRegister;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 仓库基类
 */
public class BaseRepository implements MessageHandler {
    private MessageRegister mMessageRegister;

    public BaseRepository() {
        // getRegisterMessages runs inside this constructor, before a subclass's field
        // initializers, so an override must not read subclass instance fields.
        registerMessages();
    }

    private void registerMessages() {
        if (mMessageRegister == null) {
            mMessageRegister = new MessageRegister(this);
        }
        if (mMessageRegister != null) {
            int[] registerMessages = getRegisterMessages();
            mMessageRegister.registerMessages(Arrays.copyOf(registerMessages, registerMessages.length));
        }
    }

    private void unregisterMessages() {
        if (mMessageRegister != null) {
            int[] registerMessages = getRegisterMessages();
            mMessageRegister.unregisterMessages(Arrays.copyOf(registerMessages, registerMessages.length));
        }
    }

    /**
     * Only the ids that getRegisterMessages returns at this moment are removed, so it must return
     * the same set as at construction; ids added through registerMessages(int...) stay registered
     * unless removed explicitly.
     */
    public final void onCleared() {
        unregisterMessages();
    }

    public final void unregisterMessages(int... messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        if (mMessageRegister != null) {
            mMessageRegister.unregisterMessages(Arrays.copyOf(messages, messages.length));
        }
    }

    public final void registerMessages(int... messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        if (mMessageRegister != null) {
            mMessageRegister.registerMessages(Arrays.copyOf(messages, messages.length));
        }
    }

    public int[] getRegisterMessages() {
        return new int[0];
    }

    /**
     * 是否停止分发该消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        return false;
    }
}
