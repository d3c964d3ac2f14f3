/*
 * Screen that lists the user's music folders in sorted order, opens a folder's playlist on tap,
 * creates a folder from the header's right button, and offers a two-entry menu on long press. When
 * launched with a positive collect id it opens that playlist at once on top of itself. A track
 * picked in any playlist comes back through onActivityResult with request code 100 and is passed
 * to this screen's own caller, closing the screen. The list is rebuilt from MusicCollectManager on
 * first load and whenever the registered folder-change message arrives.
 */
package chatroom.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import chatroom.music.adapter.MusicCollectAdapter;
import chatroom.music.dialog.PlaylistEditDialog;
import chatroom.music.manager.MusicCollectManager;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.music.model.MusicFolder;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.Collections;
import java.util.List;

public class MusicCollectUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Started for result so a chosen file name can flow back to the caller; a collectId above zero
     * makes onCreate jump straight into that playlist, while -1 shows only the folder list.
     */
    public static void start(Activity activity, int collectId, int requestCode) {
        Intent intent = new Intent(activity, MusicCollectUI.class);
        intent.putExtra("music_collect_ID", collectId);
        activity.startActivityForResult(intent, requestCode);
    }



    private int collectId;

    private ListView listView;
    private MusicCollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; -1 is the fallback when the extra is missing, and any value
        // of 0 or below skips the automatic playlist launch.
        collectId = getIntent().getIntExtra("music_collect_ID", -1);
        if (collectId > 0) {
            // Uses request code 100, the code onActivityResult checks, so a file picked in that
            // playlist is relayed out of this screen too; the list screen still builds underneath,
            // and backing out of the playlist returns here.
            MusicPlaylistUI.start(this, collectId, 100);
        }
        super.onCreate(savedInstanceState);
        setContentView(2130903513);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleText().setText(2131165789);
        getHeader().getRightText().setText(2131165809);

        listView = (ListView) findViewById(2131626205);
        adapter = new MusicCollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // These ids must match the cases in handleMessage.
        registerMessages(new int[] {
                40121037,
                40120016,
        });
    }

    @Override
    protected void onInitData() {
        reloadList();
    }

    private void reloadList() {
        // A null list leaves the current rows unchanged; otherwise the adapter's contents are
        // replaced wholesale.
        List<MusicFolder> list = MusicCollectManager.getFolders();
        if (list != null) {
            // Orders by MusicFolder's own compareTo before the rows are copied into the adapter.
            Collections.sort(list);
            // Clear and addAll keep the adapter's own list instance, and notifyDataSetChanged then
            // redraws the rows.
            adapter.getItems().clear();
            adapter.getItems().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121037: // 收藏夹变化
                reloadList();
                break;
            case 40120016:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        showCreatePlaylistDialog();
    }

    // 新建收藏夹对话框
    private void showCreatePlaylistDialog() {
        // Starts with an empty name and a third argument of 1, where showEditDialog passes the
        // folder's current name and 2.
        PlaylistEditDialog createDialog = new PlaylistEditDialog(getContext(), "", 1);
        createDialog.setListener(new CreateCollectListener(this));
        createDialog.show();
        // Opens the soft keyboard on the dialog's edit text right after the dialog is shown, so
        // typing can begin at once.
        ActivityHelper.showSoftInput(this, createDialog.getEditText());
    }


    /**
     * Not private, so other code in the package can call it; the dialog is pre-filled with the
     * folder's name, and edits are handled by EditCollectListener.
     */
    final void showEditDialog(MusicFolder folder) {
        PlaylistEditDialog dialog = new PlaylistEditDialog(getContext(), folder.getName(),
                2);
        dialog.setListener(new EditCollectListener(this, folder));
        dialog.show();
        ActivityHelper.showSoftInput(this, dialog.getEditText());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped folder's playlist with request code 100, so a pick there returns
        // through onActivityResult.
        MusicFolder folder = (MusicFolder) parent.getAdapter().getItem(position);
        MusicPlaylistUI.start(this, folder.getId(), 100);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final MusicFolder folder = (MusicFolder) parent.getAdapter().getItem(position);
        Context context = getContext();
        // The order of these two strings decides which index CollectMenuListener receives for each
        // entry.
        String[] items = new String[]{
                context.getString(2131165796),
                context.getString(2131166142),
        };
        AlertDialog dialog = new AlertDialogEx.Builder(getContext())
                .setTitle(2131166223)
                .setItems(items, new CollectMenuListener(this, folder))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 100 and RESULT_OK, whether from the automatic launch in onCreate or
        // from a row tap, is forwarded under the same extra key, and the screen closes so its
        // caller receives it directly; any other result leaves it open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String fileName = data.getStringExtra("music_result_extra");
            Intent intent = new Intent();
            intent.putExtra("music_result_extra", fileName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
