/*
 * Copies a Umeng message's id, title, text and custom fields into a new PushMessage tagged UMENG,
 * for both Umeng handlers.
 */
package com.torvedor.pushlib.f;

import com.torvedor.pushlib.model.PushBrand;
import com.torvedor.pushlib.model.PushMessage;
import com.umeng.message.entity.UMessage;

/** Turns a Umeng message into the push library's message. */
final class UmengMessages {
    private UmengMessages() {
    }

    static PushMessage toPushMessage(UMessage message) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setMsgId(message.msg_id);
        pushMessage.setTitle(message.title);
        pushMessage.setContent(message.text);
        // The custom payload goes to targetContent, not to content.
        pushMessage.setTargetContent(message.custom);
        pushMessage.setBrand(PushBrand.UMENG);
        return pushMessage;
    }
}
