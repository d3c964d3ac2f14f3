/*
 * Emoji input panel with a tab strip of emoji sets above a container that shows one set's page at
 * a time. A tab click arrives in onEmojiTypeItemClick, which maps the set id and the set's files
 * to a layout type. showLayout then takes a cached or new layout from obtainLayout and swaps it
 * into the container. Layouts are cached per set id, dropped when a set-removal message arrives,
 * and given the current dark-mode flag when they are created. Message registration follows window
 * attachment, and tab clicks are only delivered after setIMessageInput installs the click
 * listener.
 */
package common.widget.emoji;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.layout.EmojiBaseLayout;
import common.widget.emoji.layout.EmojiDefaultLayout;
import common.widget.emoji.layout.EmojiGifLayout;
import common.widget.emoji.layout.EmojiRecentLayout;
import common.widget.emoji.layout.EmojiStickerLayout;
import common.widget.emoji.layout.EmojiTypeLayout;
import common.widget.emoji.model.EmojiItem;
import common.widget.emoji.store.EmojiStore;
import common.widget.inputbox.MessageInput;

import java.io.File;

import misc.message.handler.MessageHandler;
import misc.message.handler.MessageListener;
import misc.util.EmojiPathUtils;

/**
 * 表情输入面板
 *
 */
public class EmojiContainerRoot extends LinearLayout implements EmojiTypeLayout.OnEmojiTypeItemClickListener,
        MessageListener, ThemeAware {

    /**
     * Created page layouts keyed by emoji set id; -1 holds the recent page and 0 the default emoji
     * page, as chosen in onEmojiTypeItemClick.
     */
    private final SparseArray<EmojiBaseLayout> layouts = new SparseArray<>();

    private EmojiTypeLayout typeLayout;     // 表情类型tab
    private ViewGroup faceContainer;        // emoji布局容器

    /**
     * Passed to the recent, GIF and default layouts when they are built; sticker layouts are built
     * without it.
     */
    private MessageInput messageInput;

    // 消息处理
    private final int[] messageIds = new int[]{
            40210005,
            40210003,
            40210004,
            40210006
    };
    /**
     * Receives the ids above from MessageProxy only while the view is attached to a window.
     */
    private final MessageHandler handler = new MessageHandler(this);

    private boolean darkMode = false;

    public EmojiContainerRoot(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Type codes are 0 recent, 1 default, 2 sticker and 3 GIF. The cache is looked up by set id
     * alone, so a set that already has a layout reuses it even if the type would now differ; for
     * example, a sticker page stays after the set's dynamic files appear, until a removal message
     * clears it. The recent page is rebuilt on every call and replaces its cached entry.
     */
    private EmojiBaseLayout obtainLayout(int type, EmojiItem emojiItem) {
        EmojiBaseLayout layout;

        int setId = emojiItem.getSetId();
        // 最近使用的布局每次重新创建，其余按表情集缓存
        if (type != 0 && layouts.get(setId) != null) {
            layout = layouts.get(setId);
        } else {
            switch (type) {
                case 0:
                    layout = new EmojiRecentLayout(getContext(), messageInput);
                    break;
                case 2:
                    layout = new EmojiStickerLayout(getContext(), emojiItem);
                    break;
                case 3:
                    layout = new EmojiGifLayout(getContext(), setId, messageInput);
                    break;
                default:
                    layout = new EmojiDefaultLayout(getContext(), messageInput);
                    break;
            }

            // New layouts take the current flag here; layouts already cached are re-themed only by
            // applyTheme.
            if (layout instanceof ThemeAware) {
                ((ThemeAware) layout).setDarkMode(darkMode);
            }
            layouts.put(setId, layout);
        }
        return layout;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_emoji_container_root, this);

        setOrientation(LinearLayout.VERTICAL);
        typeLayout = (EmojiTypeLayout) findViewById(R.id.type_emoji_container);
        faceContainer = (ViewGroup) findViewById(R.id.face_container);

    }

    private void refresh() {
        typeLayout.refreshItems();
    }


    private void showLayout(final int type, EmojiItem emojiItem) {
        // Only one page is shown at a time: the old page is removed before the chosen one is
        // added, and a cached layout is re-added as the same instance.
        faceContainer.removeAllViews();
        EmojiBaseLayout layout = obtainLayout(type, emojiItem);
        faceContainer.addView(layout);
        layout.requestFocus();

    }

    private void applyTheme(boolean darkMode) {
        if (darkMode) {
            faceContainer.setBackgroundResource(R.color.background_1_for_day);
        } else {
            faceContainer.setBackgroundResource(cn.velmeria.lmkit.R.color.background_1);
        }

        typeLayout.setDarkMode(darkMode);
        if (layouts.size() <= 0) {
            return;
        }

        // Among cached layouts only sticker pages are re-themed; other page types keep the flag
        // they were created with.
        for (int i = 0; i < layouts.size(); i++) {
            int key = layouts.keyAt(i);
            EmojiBaseLayout layout = layouts.get(key);
            if (layout instanceof EmojiStickerLayout) {
                ((EmojiStickerLayout) layout).setDarkMode(darkMode);
            }
        }
    }

    @Override
    public void onEmojiTypeItemClick(EmojiItem emojiItem) {
        int setId = emojiItem.getSetId();
        // Set id 0 shows the default page and -1 the recent page. Any other id is shown as GIF
        // only when the item is dynamic and its directory exists with non-zero length, and as
        // stickers otherwise.
        if (setId == 0) {
            showLayout(1, emojiItem);
        } else if (setId == -1) {
            showLayout(0, emojiItem);
        } else {
            File setDir = new File(EmojiPathUtils.getPath(setId));
            // 动态表情且文件已存在时使用gif布局
            if (emojiItem.isDynamic() && setDir.exists() && setDir.length() > 0) {
                showLayout(3, emojiItem);
            } else {
                showLayout(2, emojiItem);
            }
        }
    }

    // 消费触摸事件,屏蔽底下的view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // The flag is stored before it is applied, so layouts created later in obtainLayout pick
        // it up too.
        this.darkMode = darkMode;
        applyTheme(darkMode);
    }

    public void setTypeVisible(boolean visible) {
        typeLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 40210003 refreshes the tab items and 40210006 reloads them. 40210005 removes the set
            // named in arg1 from the store and from the layout cache, so a later click on that set
            // builds a fresh layout.
            case 40210003:
                refresh();
                break;
            case 40210005: {
                int setId = message.arg1;
                EmojiStore.removeSet(setId);
                layouts.remove(setId);
                refresh();
                break;
            }
            case 40210006:
                typeLayout.reloadItems();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageProxy.register(messageIds, handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering and clearing pending messages on detach keeps queued messages from
        // reaching a panel that is off screen; attaching again registers anew.
        MessageProxy.unregister(messageIds, handler);
        handler.removeCallbacksAndMessages(null);
    }

    public void setIMessageInput(MessageInput messageInput) {
        this.messageInput = messageInput;
        // The tab listener is installed only here, so tab clicks show nothing until this is
        // called.
        typeLayout.setOnEmojiTypeItemClickListener(this);
    }
}
