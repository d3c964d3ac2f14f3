/*
 * Lists downloadable emoticon packs. onInitView sets up the list with an empty-state view and an
 * adapter, then loads the pack list asynchronously into that adapter. handleMessage redraws the
 * list when either of the two codes registered in onPreInitView arrives.
 */
package message;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.EmptyViewFactory;

import java.util.List;

import message.cache.Emoticon;
import message.cache.EmojiManager;
import message.adapter.EmojiDownLoadAdapter;

public class EmojiDownloadUI extends BaseActivity2 {

    private EmojiDownLoadAdapter emojiAdapter;
    private ListView listView;

    @Override
    protected boolean handleMessage(Message msg) {

        // Both codes only redraw the adapter's current items; the pack list is not reloaded.
        switch (msg.what) {
            case 40210001:
            case 40210004:
                emojiAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_emoji_download);
    }

    @Override
    protected void onInitView() {

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.message_emoji_download);

        listView = findViewById(R.id.list_kind);
        EmptyViewFactory.setListEmptyView(listView,
                EmptyViewFactory.createDefaultImageEmpty(this, R.string.message_emoji_empty, UserSettings.isMasterGender()));
        emojiAdapter = new EmojiDownLoadAdapter(this);
        listView.setAdapter(emojiAdapter);

        // Only a successful result replaces the adapter's items; on failure nothing changes.
        EmojiManager.loadEmoticonList(new ResultCallback<List<Emoticon>>() {
            @Override
            public void onResult(ApiResult<List<Emoticon>> result) {
                if (result.isSuccess()) {
                    emojiAdapter.setItems(result.getResult());
                    emojiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onPreInitView() {
        // Codes handled in handleMessage; both only trigger a redraw.
        registerMessages(40210001, 40210004);
    }
}
