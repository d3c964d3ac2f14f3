/*
 * Lets the user tick songs from a list handed in by the caller and returns the ticked music ids as
 * the activity result. start() packs the list and an optional empty-state text into the intent,
 * and onPreInitView copies them out before onInitView builds the list. The adapter is given the
 * same musicList and selectedIds objects, so a toggle in onItemClick shows once
 * notifyDataSetChanged runs. The header's right button is enabled only while at least one id is
 * selected, and pressing it returns the set under "extra_music_id_set" with RESULT_OK.
 */
package common.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chatroom.music.MusicModifyListUI;

import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.music.adapter.MusicDeleteAdapter;
import common.music.model.MusicFileInfo;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MusicDeleteUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private ImageView emptyImage;
    private TextView emptyTextView;
    /**
     * Ids the user has ticked; a HashSet, so a song can be selected at most once. The adapter
     * reads this same object to draw checkmarks.
     */
    private HashSet<String> selectedIds;
    /**
     * Never null after onPreInitView; it stays empty when the caller passed no list.
     */
    private List<MusicFileInfo> musicList;
    private MusicDeleteAdapter adapter;
    private String emptyText;

    /**
     * Registered in onInitView; handleMessage closes the screen when it receives this message.
     */
    private int[] messageIds = {
            40121033
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_delete);
    }

    @Override
    protected void onPreInitView() {
        musicList = new ArrayList<>();
        selectedIds = new HashSet<>();
        // Null when the caller omitted the extra, which the check below covers.
        ArrayList<MusicFileInfo> musicInfos = getIntent().getParcelableArrayListExtra("extra_music_list");
        emptyText = getIntent().getStringExtra("extra_empty_text");

        if (musicInfos != null) {
            musicList.addAll(musicInfos);
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleView().setText(R.string.chat_room_music_manage);
        getHeader().getRightTextView().setText(R.string.chat_room_music_remove);

        listView = findViewById(R.id.music_delete_listview);
        emptyImage = findViewById(R.id.music_delete_empty_view);
        emptyTextView = findViewById(R.id.music_delete_empty_text);
        listView.setOnItemClickListener(this);
        // The adapter holds these collections themselves, not copies, so it must be built after
        // onPreInitView has filled them, and every later change to them needs
        // notifyDataSetChanged.
        adapter = new MusicDeleteAdapter(this, musicList, selectedIds);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.music_playlist_empty_view));
        // When the extra is null or empty, the layout's own text is kept.
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTextView.setText(emptyText);
        }
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        // Runs once the header exists, so the remove button starts disabled when nothing is
        // selected.
        updateConfirmButton();
        updateEmptyImage();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        Intent intent = new Intent();
        // HashSet is Serializable, so putExtra stores the set as a serializable extra for the
        // caller to read back.
        intent.putExtra("extra_music_id_set", selectedIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_playlist_add_music_view:
                MusicModifyListUI.startAddMusic(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121033:
                finish();
            case 40120033:
                finish();

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes musicList directly, which works because the adapter was built over
        // this same list. Tapping a row once adds its id and tapping it again removes it.
        String musicId = musicList.get(position).getMusicId();
        if (selectedIds.contains(musicId)) {
            selectedIds.remove(musicId);
        } else {
            selectedIds.add(musicId);
        }
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // For example, with ids {"a"} the button is enabled; after "a" is untapped the set is
        // empty and the button is disabled.
        getHeader().getRightTextView().setEnabled(!selectedIds.isEmpty());
    }

    public static void start(Activity activity, ArrayList<MusicFileInfo> musicInfos, String emptyText) {
        Intent intent = new Intent(activity, MusicDeleteUI.class);
        intent.putParcelableArrayListExtra("extra_music_list", musicInfos);
        intent.putExtra("extra_empty_text", emptyText);
        // The caller gets the chosen ids back in its onActivityResult with request code 11.
        activity.startActivityForResult(intent, 11);
    }

    private void updateEmptyImage() {
        // Picks the empty-state drawable from getGenderType(): 2 selects the girl image, and 1 or
        // any other value selects the boy image.
        switch (UserCardManager.getCurrentUser().getGenderType()) {
            case 1:
                emptyImage.setImageResource(R.drawable.common_icon_no_data_boy);
                break;
            case 2:
                emptyImage.setImageResource(R.drawable.common_icon_no_data_girl);
                break;
            default:
                emptyImage.setImageResource(R.drawable.common_icon_no_data_boy);
                break;
        }
    }
}
