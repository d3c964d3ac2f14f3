/*
 * Factory methods for the default input-box buttons. Each call builds a new ImageButtonConfig that
 * pairs a fixed integer id with a drawable resource, so callers never share an instance. The ids
 * used are 6, 0, 8, 2, 4 and 7, one per factory.
 */
package common.util;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.core.ImageButtonConfig;

/**
 * 默认输入框按钮
 */

public class InputBoxButtons {
    public static ImageButtonConfig createRecordButton() {
        return new ImageButtonConfig(6, R.drawable.message_record_selector);
    }

    public static ImageButtonConfig createEmojiButton() {
        return new ImageButtonConfig(0, R.drawable.icon_input_n_emoji);
    }

    public static ImageButtonConfig createAddButton() {
        return new ImageButtonConfig(8, R.drawable.daodao_add_bg);
    }

    public static ImageButtonConfig createTraceKeyboardButton() {
        return new ImageButtonConfig(2, R.drawable.message_trace_keyboard_selector);
    }

    public static ImageButtonConfig createKeywordButton() {
        return new ImageButtonConfig(4, R.drawable.icon_input_n_keyword);
    }

    public static ImageButtonConfig createSendButton(){
        return   new ImageButtonConfig(7, R.drawable.message_input_send_selector);

    }
}
