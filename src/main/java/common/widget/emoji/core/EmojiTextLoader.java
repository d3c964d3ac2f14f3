/*
 * Renders text with emoji spans into TextViews and keeps the span-built results in an LRU cache,
 * keyed by the text plus an optional color. setEmojiTextWithColor tags the view with that key. On
 * a cache hit it sets the cached text at once; on a miss it shows the raw text and posts the
 * parsing to the main-looper handler. That runnable caches the result and sends it back as a
 * message, and handleMessage applies it only if the view's tag still holds the same key. Both
 * paths hide the view when its trimmed text is empty.
 */
package common.widget.emoji.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

public final class EmojiTextLoader {

    private EmojiTextLoader() {

    }

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final EmojiTextLoader instance = new EmojiTextLoader();
    }

    /**
     * 放入缓存
     *
     * @param key         用来标志text
     * @param spannedText 处理过的text
     */
    private void cacheText(CharSequence key, SpannableStringBuilder spannedText) {
        // androidx LruCache rejects null keys and values, so such entries are dropped instead of
        // stored.
        if (key == null || spannedText == null) {
            return;
        }
        textCache.put(key, spannedText);
    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static EmojiTextLoader getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Bound to the main looper, so both the posted parsing runnables and handleMessage run on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EmojiTextMessage message = (EmojiTextMessage) msg.obj;
            // 仅当控件仍对应同一文本时才更新，避免复用控件显示错乱
            if (message.key != null && message.key.equals(message.textView.getTag(R.id.id_text_key))) {
                // Wraps the result in a new builder, so the view gets its own copy rather than the
                // instance kept in the cache.
                SpannableStringBuilder spannedText = new SpannableStringBuilder(message.spanned);
                message.textView.setText(spannedText);

                // Text that is empty or only whitespace, such as "  ", hides the view; anything
                // else shows it.
                message.textView.setVisibility(TextUtils.isEmpty(message.textView.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        }
    };


    /**
     * An empty or null color yields the text itself as the key; otherwise "hi" with "#FF0000"
     * becomes "hi_#FF0000", so each color gets its own cache entry.
     */
    private CharSequence buildCacheKey(CharSequence s, CharSequence color) {
        if (TextUtils.isEmpty(color)) {
            return s;
        }
        return s + "_" + color;
    }


    private SpannableStringBuilder getCachedText(CharSequence color) {
        // A null key returns null without touching the cache.
        return color == null ? null : textCache.get(color);
    }

    /**
     * The capacity of 2,097,152 units is counted by sizeOf as the string's byte length in the
     * platform charset, so "abc" costs 3. Spans are not counted.
     */
    private LruCache<CharSequence, SpannableStringBuilder> textCache = new LruCache<CharSequence, SpannableStringBuilder>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(CharSequence key, SpannableStringBuilder value) {
            return value.toString().getBytes().length;
        }
    };

    public void setEmojiText(final Context context, final CharSequence text, final TextView textView) {
        setEmojiTextWithColor(context, text, "", textView);
    }

    /**
     * @param context
     * @param text     展示的文本
     * @param color    改变后的色值
     * @param textView 要展示的控件
     */
    public void setEmojiTextWithColor(final Context context, final CharSequence text, final CharSequence color, final TextView textView) {
        CharSequence key = buildCacheKey(text, color);

        // The tag is set before the lookup, so a later call on the same view overwrites it and any
        // result still pending for the old key is ignored in handleMessage.
        textView.setTag(R.id.id_text_key, key);
        SpannableStringBuilder cache = getCachedText(key);
        if (cache == null) {
            // Shows the unparsed text until the parsed result arrives.
            textView.setText(text);
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // Always parses without color first; a non-empty color replaces that result
                    // with the colored parse.
                    SpannableStringBuilder spannedText = ParseIOSEmoji.getContainFaceString(context, text,
                            ParseIOSEmoji.EmojiType.SMALL);

                    if (!TextUtils.isEmpty(color)) {
                        spannedText = ParseIOSEmoji.getContainFaceColorString(context, text.toString(), color.toString(), ParseIOSEmoji.EmojiType.SMALL);
                    }

                    // Rebuilt from the same text and color, so it equals the key that was put in
                    // the tag.
                    CharSequence key = buildCacheKey(text, color);
                    EmojiTextMessage message = new EmojiTextMessage();
                    message.textView = textView;
                    message.key = key;
                    message.spanned = spannedText;

                    // Cached before the message is sent, so a later call with the same key takes
                    // the hit path.
                    cacheText(key, spannedText);

                    Message msg = Message.obtain();
                    msg.obj = message;
                    mainHandler.sendMessage(msg);
                }
            });
        } else {
            // A hit is applied directly, with no round trip through the handler.
            textView.setText(cache);


            textView.setVisibility(TextUtils.isEmpty(textView.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Carries the target view, its key and the parsed text to handleMessage through Message.obj.
     */
    private static class EmojiTextMessage {
        TextView textView;
        CharSequence key;
        SpannableStringBuilder spanned;
    }
}
