/*
 * View model base that subscribes to messages on creation and unsubscribes when cleared, through a
 * MessageRegister built with itself as handler. The message ids come from getRegisterMessages,
 * which is called again at each register and unregister, so an override should return the same ids
 * both times. Subclasses handle delivered messages by overriding handleMessage.
 */
package cn.velmeria.common.architecture.viewmodel;

import android.os.Message;

import androidx.lifecycle.ViewModel;

import java.util.Arrays;

/**
 * ViewModel 基类, 集成自动注册和注销对应的消息.
 * */
public class BaseViewModel extends ViewModel implements MessageHandler {
    private MessageRegister mMessageRegister;

    public BaseViewModel() {
        super();
        // Runs inside the base constructor, before subclass fields are initialised, so
        // getRegisterMessages overrides must not read them.
        this.registerMessages();
    }

    @Override
    protected void onCleared() {
        unregisterMessages();
    }

    public final void registerMessages() {
        if (mMessageRegister == null) {
            mMessageRegister = new MessageRegister(this);
        }
        if (mMessageRegister != null) {
            int[] array = getRegisterMessages();
            mMessageRegister.registerMessages(Arrays.copyOf(array, array.length));
        }
    }

    public final void unregisterMessages() {
        if (mMessageRegister != null) {
            int[] array = getRegisterMessages();
            mMessageRegister.unregisterMessages(Arrays.copyOf(array, array.length));
        }
    }

    /**
     * Pay attention to the message already register then you won't need to call this method.
     */
    public final void unregisterMessages(int... messages) {
        if (mMessageRegister != null) {
            mMessageRegister.unregisterMessages(Arrays.copyOf(messages, messages.length));
        }
    }

    public final void registerMessages(int... messages) {
        if (mMessageRegister != null) {
            mMessageRegister.registerMessages(Arrays.copyOf(messages, messages.length));
        }
    }

    /** need register messages */
    public int[] getRegisterMessages() {
        // With no ids returned, registration and unregistration do nothing for subclasses that do
        // not override this.
        return new int[0];
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
