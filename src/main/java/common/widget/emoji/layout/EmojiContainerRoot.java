/*
 * Hosts the emoji panel: a type bar above and a content area below, which shows one page layout
 * for the selected emoji type. A selection picks a layout kind from the type and its download
 * state, then builds that layout or reuses one cached by type, and swaps it into the content area.
 * The day flag is stored so that new layouts start in the current theme and cached download pages
 * are restyled when it changes. While attached, the view receives proxy messages that drop cached
 * layouts or refresh the type bar.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.download.EmojiDownloadManager;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import java.io.File;

public class EmojiContainerRoot extends LinearLayout implements EmojiTypeLayout.OnEmojiTypeItemClickListener, HandlerCallback, EmojiVisibilityListener {

    /**
     * Keyed by the item's type, not by the layout kind. The history layout is also stored under
     * its type, but it is rebuilt on every request.
     */
    private final SparseArray<EmojiBaseLayout> layoutCache = new SparseArray<>(); //按表情类型缓存的布局

    /**
     * Message codes this view registers for while it is attached to a window.
     */
    private final int[] messageWhats = {40210005,40210003,40210004,40210006};
    private final WeakHandler handler = new WeakHandler(this);

    private EmojiTypeLayout typeLayout; //表情类型栏
    private ViewGroup faceContainer; //表情展示区
    private boolean dayTheme = false;

    private EmojiPanelListener<EmojiInfo> messageInput;

    public EmojiContainerRoot(Context context) {
        super(context);
        initView(context);
    }

    //layoutBaseType: 0最近表情 1默认 2未下载 3已下载
    private EmojiBaseLayout createLayout(int layoutBaseType, EmojiDownloadItem emojiDownloadItem) {
        // A new layout is built when the kind is 0 or nothing is cached for the type; otherwise
        // the cached one is returned, whatever kind was asked for. For example, type 5 first shown
        // undownloaded is cached as a download page, and that page is returned even when kind 3 is
        // later requested, until handleMessage removes the entry.
        int type = emojiDownloadItem.getType();
        EmojiBaseLayout layout;
        if(layoutBaseType==0||layoutCache.get(type)==null){ //最近表情每次重新创建
            Context context = getContext();
            switch (layoutBaseType) {
                case 0:
                    layout = new EmojiHistoryLayout(context, messageInput);
                    break;
                case 2:
                    layout = new EmojiDownloadLayout(context,emojiDownloadItem);
                    break;
                case 3:
                    layout = new EmojiNormalLayout(context, type, messageInput);
                    break;
                case 1:
                default:
                    layout = new EmojiDefaultLayout(context, messageInput);
                    break;
            }

            if(layout instanceof EmojiVisibilityListener){
                ((EmojiVisibilityListener)layout).onVisibilityChanged(dayTheme);
            }

            layoutCache.put(type, layout);
        }else{
            layout = layoutCache.get(type);
        }
        return layout;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_emoji_container_root, this);
        setOrientation(VERTICAL);

        typeLayout = findViewById(R.id.type_emoji_container); //表情类型
        faceContainer = findViewById(R.id.face_container); //表情展示区
    }

    private void refreshLayout(){
        typeLayout.selectDefaultType();
    }

    private void showLayout(int type, EmojiDownloadItem typeItem) {
        // The content area holds one page at a time. Cached pages are detached here and reattached
        // later, which runs their attach callbacks again.
        faceContainer.removeAllViews();
        LinearLayout layout = createLayout(type, typeItem);
        faceContainer.addView(layout);
        layout.requestFocus();
    }

    private void applyTheme(boolean dayTheme) {
        if (dayTheme) {
            faceContainer.setBackgroundResource(R.color.background_1_for_day);
        } else {
            faceContainer.setBackgroundResource(cn.velmeria.lmkit.R.color.background_1);
        }

        typeLayout.onVisibilityChanged(dayTheme);

        if(layoutCache.size()<=0) {
            return;
        }

        // Only cached download pages are restyled here; other cached layouts keep the theme they
        // were built with.
        for(int i=0;i<layoutCache.size();i++){
            int index = layoutCache.keyAt(i);
            EmojiBaseLayout emojiBaseLayout = layoutCache.get(index);
            if(emojiBaseLayout instanceof EmojiDownloadLayout){
                ((EmojiDownloadLayout)emojiBaseLayout).onVisibilityChanged(dayTheme);
            }
        }
    }

    //type=0默认表情   -1最近表情 其余为下载的表情   获取到对应布局
    @Override
    public void onEmojiTypeSelected(EmojiDownloadItem emojiDownloadItem) { //根据点击的图标不同，展示不同的pager的view
        // Type 0 maps to kind 1 and type -1 to kind 0. Any other type gets the normal layout only
        // if the item is finished and its info file exists with content. For example, a finished
        // type 7 whose info file is empty still gets the download layout.
        int type = emojiDownloadItem.getType();
        if ( type == 0) { //默认
            showLayout(1, emojiDownloadItem);
        }else if(-1==type){ //最近表情
            showLayout(0, emojiDownloadItem);
        }else{
            File file = new File(StoragePaths.emojiInfoFile(type));
            if(emojiDownloadItem.isFinished()&&file.exists()&&file.length()>0){
                showLayout(3, emojiDownloadItem);
            }else{
                showLayout(2, emojiDownloadItem);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes touches that no child handled, so they do not reach views behind
        // the panel.
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean dayMode) { //颜色调整
        // Stored before restyling so that layouts created later start in the same theme.
        this.dayTheme = dayMode;
        applyTheme(dayMode);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40210005:
                // Removes the type from the completed ids and from the cache, so the next
                // selection builds a fresh layout, then makes the type bar select its default
                // type.
                int type = msg.arg1;
                EmojiDownloadManager.removeCompletedId(type);
                layoutCache.remove(type);
                refreshLayout();
                break;
            case 40210003:
                refreshLayout();
                break;
            case 40210006:
                typeLayout.refresh();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageProxy.register(messageWhats, handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering and clearing pending messages on detach keeps handleMessage from running
        // on a detached view.
        MessageProxy.unregister(messageWhats, handler);
        handler.removeCallbacksAndMessages(null);
    }

    public void setIMessageInput(EmojiPanelListener<EmojiInfo> messageInput) {
        this.messageInput = messageInput;
        // The root becomes the type bar's click listener only here, after messageInput is stored,
        // so layouts built on a selection receive that listener.
        typeLayout.setOnEmojiTypeItemClickListener(this);
    }
}
