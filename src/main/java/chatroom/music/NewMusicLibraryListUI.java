/*
 * Shows the songs of one music collection, whose id comes from the launching intent, and lets the
 * user pick songs up to an owner or member limit and submit them to the room's music list. It can
 * also enter an editing mode that clears the whole collection, or open a folder screen to add more
 * songs. onPreInitView seeds MusicPlayerManager's library from MusicCache. loadMusicList then
 * copies that collection into the adapter, rebuilds the letter index and refreshes buttons.
 * Broadcast message ids trigger reloads, redraws, closing or adding songs. The selectedIds and
 * selectedNames lists are kept in step, and the editing flag decides which header and footer
 * buttons are visible.
 */
package chatroom.music;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import database.MusicPlaylistTable;
import database.table.music.CollectMusicTable;
import database.table.music.MusicRecordTable;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.adapter.PlaylistAdapter;
import chatroom.music.data.MusicLibrary;
import chatroom.music.manager.MusicPlayerManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.LetterListViewListener;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

import com.mobeta.android.dslv.DragSortListView;

import common.music.cache.MusicCache;
import common.music.model.MusicCollect;
import common.music.model.MusicItem;
import common.ui.BaseActivity;
import common.util.UserCardManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewMusicLibraryListUI extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener {
	/**
	 * Maps an index letter to the position of the first song filed under it, rebuilt on each
	 * loadMusicList and read by the fast scroller.
	 */
	private Map<String,Integer> letterIndexes = new HashMap<String, Integer>();

	private QuickLocateListView fastScroller;
	private      DragSortListView      listView;
	private      PlaylistAdapter adapter;
	private ImageButton         backButton;
	private TextView            titleText;
	private TextView            addMusicButton;
	private TextView            deleteMusicButton;
	private TextView            editOverButton;
	private TextView            addMusicViewButton;
	private TextView            clearButton;
	private CheckBox            selectAllCheckBox;
	private TextView            selectAllText;
	private ViewGroup selectAllLayout;
	private ImageView emptyImage;

	/**
	 * True while in the clear-collection editing mode; item taps are ignored and visibility rules
	 * change.
	 */
	private boolean             editing;
	/**
	 * Collection shown here; 0 when the launching intent carried no extra.
	 */
	private int collectId;
	/**
	 * Receives the same song ids as selectedIds, added and removed together, and is what gets
	 * submitted to MusicPlayerManager.addMusic.
	 */
	private List<String>		selectedNames = new ArrayList<String>();
	private List<String>		selectedIds   = new ArrayList<String>();
	/**
	 * Ids actually removed from MusicCache by the last clear, later sent for deletion and read by
	 * the background database task.
	 */
	private List<String>		deletedNames  = new ArrayList<String>();
	private TextView floatLetter;

	/**
	 * Ids passed to registerMessages at the end of onInitView; handleMessage switches on these
	 * same values.
	 */
	private int[] messageIds = {
			40121001,
			40121025,
			40120033,
			40121031,
			40121033,
			40121037 };

	@Override
	protected boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 40120033:
			finish();
			break;
		// Each of these ids rebuilds the list from the library, for example after the background
		// clear task sends 40121001.
		case 40121001:
		case 40121031:
		case 40121037:
			loadMusicList();
			break;
		case 40121025:
			adapter.notifyDataSetChanged();
			break;
		case 40121028:
			// Opens the folder screen with the current collection, then unregisters this id so
			// later messages with it no longer reach here.
			MusicCollectFolderListUI.launch(
					NewMusicLibraryListUI.this,
					(ArrayList<MusicItem>) MusicPlayerManager.getMusicLibrary().getCollectMusic(
							collectId), collectId);
			unregisterMessages(40121028);
			break;
		case 40121033: {
			// Every added song goes to addCollectMusic, but only as many as fit under the limit
			// are preselected. With a limit of 5, 3 already selected and 4 new ids, the first 2
			// are selected and the rest skipped.
			List<MusicItem> addedList = (List<MusicItem>) msg.obj;
			boolean isAgent = ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId();
			List<MusicItem> items = new ArrayList<MusicItem>();

			if (addedList.size() != 0) {// 不为空
				items.addAll(addedList);
				int maxAdd = 0;
				if (isAgent) {// 是经纪人
					maxAdd = MusicPlayerManager.getOwnerMusicLimit();
				} else {//不是经纪人
					maxAdd = MusicPlayerManager.getMemberMusicLimit();
				}
				for (int i = 0; i < addedList.size(); i++) {
					if (selectedIds.size() < maxAdd && !selectedIds.contains(addedList.get(i).getId())) {
						selectedIds.add(addedList.get(i).getId());
						selectedNames.add(addedList.get(i).getId());
					}
				}
				// Compares only the incoming count with the limit, so 4 added against a limit of 5
				// shows no toast even when some went unselected.
				if (addedList.size() > maxAdd) {
					showToast(getString(
								R.string.chat_room_playlist_add_music_owner_defeated_tip,
								maxAdd));
				}
			}
			MusicPlayerManager.addCollectMusic(collectId, items);
			break;
		}
		default:
			break;
		}
		return false;
	}

	/**
	 * The extra key must match the one read in onPreInitView; the result comes back to the caller
	 * under request code 9527.
	 */
	public static void start(Activity activity, int collectId) {
		Intent intent = new Intent(activity,
				NewMusicLibraryListUI.class);
		intent.putExtra("music_collect_ID", collectId);
		activity.startActivityForResult(intent, 9527);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_chat_room_music_playlist);
	}

	@Override
	protected void onPreInitView() {
		// Runs before onInitView, so the library already holds this collection's songs when views
		// and adapter are built.
		collectId = getIntent().getIntExtra("music_collect_ID",0);
		MusicPlayerManager.getMusicLibrary().clear();
		MusicPlayerManager.initMusicList(MusicCache.collectMusic.get(collectId));
	}

	@Override
	protected void onInitView() {
		// The adapter is created before any views are bound, and messages are registered last, so
		// handlers that touch the adapter or views find them set.
		adapter = new PlaylistAdapter(this, collectId);
		clearButton = (TextView) findViewById(R.id.music_playlist_add_music_clear);
		backButton = (ImageButton) findViewById(R.id.music_playlist_add_music_back);
		titleText = (TextView) findViewById(R.id.common_header_text_title);
		addMusicButton = (TextView) findViewById(R.id.music_playlist_add_music);
		deleteMusicButton = (TextView) findViewById(R.id.music_playlist_delete_music);
		editOverButton = (TextView) findViewById(R.id.music_playlist_edit_over);
		selectAllCheckBox = (CheckBox) findViewById(R.id.music_select_all_checkbox);
		selectAllLayout = (ViewGroup) findViewById(R.id.custom_music_select_all_layout);
		selectAllText = (TextView) findViewById(R.id.music_select_all_text);
		addMusicViewButton = (TextView) findViewById(R.id.music_playlist_add_music_view);

		floatLetter = (TextView) findViewById(R.id.float_letter);
		listView = (DragSortListView) findViewById(R.id.music_playlist_listview);
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.v5_list_divider_color)));
		listView.setDividerHeight(ViewHelper.dp2px(this, 0.5f));
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setEmptyView(findViewById(R.id.music_playlist_empty_view));
		emptyImage = (ImageView) findViewById(R.id.music_playlist_empty_view_image);
		listView.setAdapter(adapter);

		// Sets the title from the collection whose id matches; with no match the header keeps its
		// layout text.
		List<MusicCollect> collects = MusicPlayerManager.getMusicCollects();
		for (MusicCollect item : collects){
			if (item.getCollectId() == collectId){
				titleText.setText(item.getCollectName());
			}
		}

		listView.setDropListener(this);

		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addMusicButton.setOnClickListener(this);
		
		deleteMusicButton.setOnClickListener(this);
		editOverButton.setOnClickListener(this);
		
		selectAllLayout.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		addMusicViewButton.setOnClickListener(OnSingleClickListener.wrap(2000, this));
		fastScroller = (QuickLocateListView) findViewById(R.id.fast_scroller);
		fastScroller.setOnTouchingLetterChangedListener(new LetterTouchListener());

		registerMessages(messageIds);
	}

	@Override
	protected void onInitData() {
		// If music is not loaded yet, the list stays empty until one of the reload message ids
		// arrives.
		if (MusicPlayerManager.isMusicLoaded()) {
			loadMusicList();
		}
		updateEmptyImage();
	}

	private void loadMusicList() {
		MusicLibrary musicLibrary = MusicPlayerManager.getMusicLibrary();
		// Clears the adapter before the library read so a reload replaces the rows rather than
		// appending them.
		adapter.getItems().clear();
		List<MusicItem> items = musicLibrary.getCollectMusic(collectId);

		if (items.size() > 0) {
			fastScroller.setVisibility(View.VISIBLE);
			// In editing mode only the clear/finish controls are toggled; the other buttons keep
			// the state set on entering edit mode.
			if (editing) {
				clearButton.setVisibility(View.VISIBLE);
				editOverButton.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
			}else {
				clearButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				addMusicButton.setVisibility(View.VISIBLE);
				deleteMusicButton.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.VISIBLE);
				addMusicViewButton.setVisibility(View.VISIBLE);
				addMusicViewButton.setText(getString(R.string.chat_room_music_add_play_list));
			}
		} else if (items.size() == 0) {
			addMusicViewButton.setVisibility(View.VISIBLE);
			addMusicViewButton.setText(getString(R.string.chat_room_music_add));
			fastScroller.setVisibility(View.GONE);
			selectAllLayout.setVisibility(View.GONE);
			deleteMusicButton.setVisibility(View.GONE);
			editOverButton.setVisibility(View.GONE);
			addMusicButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		// Writes the collection back to the cache, then builds the index from the same list in the
		// same order, so indexed positions match adapter positions.
		MusicPlayerManager.cacheCollectMusic(collectId,items);
		updateLetterIndex(items);
		adapter.getItems().addAll(items);
		adapter.setLetterIndexes(letterIndexes);
		adapter.setCurrentMusic(musicLibrary.getCurrentMusic());
		adapter.setSelectedIds(selectedIds);
		adapter.notifyDataSetChanged();
		updateButtonState();
		updateSelectAllState();
	}


	/**
	 * 歌库列表索引
	 * @param items
     */
	private void updateLetterIndex(List<MusicItem> items){
		// Letters are case sensitive and only the first occurrence counts. Sort names "abc",
		// "Apple", "9x", "" give a→0, A→1, #→2, and the empty name also falls to "#", which is
		// already set.
		letterIndexes.clear();
		if (items.size() != 0){

			for (int i = 0; i < items.size(); i++){
				MusicItem item = items.get(i);
				String letter;
				if (TextUtils.isEmpty(item.getSortName())){
					letter = "#";
				}else{
					char first = item.getSortName().charAt(0);
					if (('A' <= first && first <= 'Z') || ('a' <= first && first <= 'z') ){
						letter = String.valueOf(first);
					}else{
						letter = "#";
					}
				}
				if (!letterIndexes.containsKey(letter)){
					letterIndexes.put(letter,i);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position check skips rows beyond the adapter's data, and taps do nothing while
		// editing.
		if (position < adapter.getCount() && !editing) {
			MusicItem item = (MusicItem) parent.getAdapter().getItem(position);
			boolean isAgent;
			if (ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId()) {// 经纪人
				isAgent = true;
			} else {// 不是经纪人
				isAgent = false;
			}
			int maxAdd = 0;
			if (isAgent) {
				maxAdd = MusicPlayerManager.getOwnerMusicLimit();
			} else {// 不是经纪人
				maxAdd = MusicPlayerManager.getMemberMusicLimit();
			}
			// Below the limit a tap toggles the song. At the limit only deselecting works: with a
			// limit of 3 and 3 selected, tapping a selected song removes it, and tapping another
			// shows the limit toast.
			if (selectedIds.size() < maxAdd) {
				if (selectedIds.contains(item.getId())) {
					selectedIds.remove(item.getId());
					selectedNames.remove(item.getId());
				}else {
					selectedIds.add(item.getId());
					selectedNames.add(item.getId());
				}
			}else{
				if (selectedIds.contains(item.getId())) {
					selectedIds.remove(item.getId());
					selectedNames.remove(item.getId());
				}else{
					showToast(getString(
							R.string.chat_room_playlist_add_music_owner_defeated_tip,
							maxAdd));
				}
			}
			updateSelectAllState();
			updateButtonState();
			adapter.setSelectedIds(selectedIds);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_playlist_add_music_clear:
			// Outside editing, or with nothing to clear, this button just closes the screen.
			if (editing){
				if (!adapter.getItems().isEmpty()){
					AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
					builder.setTitle(R.string.common_prompt);
					builder.setMessage(getString(R.string.chat_room_music_choose_list_clear));
					builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On confirm, clears the library and all selections, removes each
							// cached song, and records in deletedNames only the ids whose removal
							// reported true.
							MusicPlayerManager.getMusicLibrary().clear();
							deletedNames.clear();
							selectedNames.clear();
							selectedIds.clear();
							List<MusicItem> items = new ArrayList<MusicItem>();
							List<MusicItem> list = MusicCache.collectMusic.get(collectId);
							// A missing cache entry is replaced by an empty list, so the copy and
							// the later clear still run.
							if (list == null){
								list = new ArrayList<MusicItem>();
							}
							items.addAll(list);
							if (!items.isEmpty()){
								for (MusicItem item : items){
									if (MusicCache.removeMusic(item.getId())){
										deletedNames.add(item.getId());
									}
								}
							}
							list.clear();
							// Reuses the edit-over click path to leave editing mode before
							// deletion is sent.
							NewMusicLibraryListUI.this.onClick(findViewById(R.id.music_playlist_edit_over));
							MusicPlayerManager.sendDeleteMusic(1, MusicPlayerManager.buildMusicIdList(deletedNames));
							// Database deletes run on the common thread. The playlist record table
							// is touched only for the room owner, with its first argument picked
							// from the room type. The final 40121001 message brings handleMessage
							// back to reload the now-empty list.
							Dispatcher.runOnCommonThread(new Runnable() {
								@Override
								public void run() {
									HashSet<String>		set = new HashSet<String>();
									for (String id : deletedNames) {
										set.add(id);
									}
									if ((ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId())) {
										DatabaseManager
												.getDataTable(MusicPlaylistTable.class, MusicRecordTable.class)
												.deleteMusicIds(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, set);
									}
									DatabaseManager
											.getDataTable(MusicPlaylistTable.class, CollectMusicTable.class)
											.deleteCollect(collectId);
									MessageProxy.sendEmptyMessage(40121001);
								}
							});
						}
					});
					builder.setNegativeButton(getString(R.string.common_cancel), null);
					builder.create().show();
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
		case R.id.music_playlist_add_music_back:
			finish();
			break;
		case R.id.music_playlist_add_music:
			// Passes the library's list cast to ArrayList; the cast only holds if getCollectMusic
			// returns an ArrayList.
			MusicCollectFolderListUI.launch(this, (ArrayList<MusicItem>) MusicPlayerManager.getMusicLibrary().getCollectMusic(collectId), collectId);
			break;
		case R.id.music_playlist_delete_music:
			if (!editing) {
				// Enters editing: hides add and selection controls, shows clear and finish, and
				// tells the adapter to draw edit rows.
				editing = true;
				deletedNames.clear();
				addMusicViewButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.VISIBLE);
				addMusicButton.setVisibility(View.GONE);
				deleteMusicButton.setVisibility(View.GONE);
				editOverButton.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.GONE);
				updateButtonState();
				adapter.setEditing(editing);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.music_playlist_edit_over:
			if (editing) {
				// Leaves editing and restores the normal buttons; the selection made before
				// editing is handed back to the adapter.
				editing = false;
				clearButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				editOverButton.setVisibility(View.GONE);
				addMusicButton.setVisibility(View.VISIBLE);
				deleteMusicButton.setVisibility(View.VISIBLE);
				addMusicViewButton.setVisibility(View.VISIBLE);
				addMusicViewButton.setText(getString(R.string.chat_room_music_add_play_list));
				addMusicViewButton.setTextColor(getResources().getColor(R.color.white));
				selectAllLayout.setVisibility(View.VISIBLE);
				updateButtonState();
				adapter.setEditing(editing);
				adapter.setSelectedIds(selectedIds);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.music_playlist_add_music_view:
			if (editing) {
				MusicCollectFolderListUI.launch(
						NewMusicLibraryListUI.this,
						(ArrayList<MusicItem>) MusicPlayerManager.getMusicLibrary().getCollectMusic(collectId), collectId
						);
			}else {
				// When offline and not editing, the tap does nothing.
				if (NetworkHelper.isConnected(this)) {
					if (adapter.isEmpty()) {
						MusicCollectFolderListUI.launch(NewMusicLibraryListUI.this,
								(ArrayList<MusicItem>) adapter.getItems(), collectId);
					} else {
						boolean isAgent = ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager
								.getMasterId();
						// Users who are neither anchor nor in a room of type 1 are told adding is
						// off, and the screen closes.
						if (!ChatRoomManager2.isAnchor(MasterManager.getMasterId()) &&
								!(ChatRoomManager2.getCurrentRoom().getRoomType() == 1) ) {
							showToast(getString(R.string.chat_room_playlist_add_music_off));
							finish();
							break;
						}
						// This break exits the switch, so non-owners without member sharing stop
						// here with a toast.
						if (!isAgent && !MusicPlayerManager.isMemberShareEnabled()) {// 不是经纪人
							showToast(getString(R.string.chat_room_music_share_member_tip));
							break;
						}
						int songsCount = MusicCache.getMusicCount();
						int maxAdd = 0;
						if (isAgent) {
							maxAdd = MusicPlayerManager.getOwnerMusicLimit();
						} else {// 不是经纪人
							maxAdd = MusicPlayerManager.getMemberMusicLimit();
						}
						// Compares the songs already cached plus the selection with the limit.
						// With a limit of 10, 7 cached and 4 selected, 11 > 10, so the user must
						// confirm replacement first; otherwise the add is sent straight away.
						if (selectedNames.size() + songsCount > maxAdd) {
							AlertDialogEx.Builder builder = new AlertDialogEx.Builder(
									NewMusicLibraryListUI.this);
							builder.setTitle(R.string.common_prompt);
							builder.setMessage(getString(R.string.chat_room_music_add_music_replace));
							final boolean isAgent1 = isAgent;
							builder.setPositiveButton(R.string.common_ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											if (!selectedNames.isEmpty()) {
												MusicPlayerManager.addMusic(
														selectedNames, isAgent1);
											}
											// Both paths send 40121048 and close the screen, even
											// when nothing was selected.
											MessageProxy.sendEmptyMessage(40121048);
											finish();
										}
									});
							builder.setNegativeButton(
									getString(R.string.common_cancel), null);
							builder.create().show();
						} else {
							if (!selectedNames.isEmpty()) {
								MusicPlayerManager.addMusic(selectedNames,
										isAgent);
							}
							MessageProxy
									.sendEmptyMessage(40121048);
							finish();
						}
					}
				}
			}
			break;
		case R.id.custom_music_select_all_layout:
			boolean isAgent2 = false;
			if (ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId()) {
				isAgent2 = true;
			}
			int maxAdd = 0;
			if (isAgent2) {
				maxAdd = MusicPlayerManager.getOwnerMusicLimit();
			} else {
				maxAdd = MusicPlayerManager.getMemberMusicLimit();
			}
			// Deselects when the box is checked or the limit is reached. With 8 songs and a limit
			// of 5, selecting all leaves 5 selected and the box unchecked, so the next tap still
			// clears them through the limit test.
			if (selectAllCheckBox.isChecked() || selectedIds.size() >= maxAdd) {
				deselectAll();
			} else {
				selectAll();
			}
			updateButtonState();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player manager's state when the screen is destroyed, pairing with the
		// library set up in onPreInitView.
		MusicPlayerManager.release();
	}

	@Override
	public void drop(int from, int to) {

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Rebuilds the selection in adapter order and stops once the limit is reached, showing the
	 * limit toast then. With 5 songs and a limit of 5, all are selected and the toast still
	 * appears.
	 */
	private void selectAll() {
		selectedIds.clear();
		selectedNames.clear();
		boolean isAgent;
		if (ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId()) {// 经纪人
			isAgent = true;
		} else {// 不是经纪人
			isAgent = false;
		}
		int maxAdd = 0;
		if (isAgent) {
			maxAdd = MusicPlayerManager.getOwnerMusicLimit();
		} else {// 不是经纪人
			maxAdd = MusicPlayerManager.getMemberMusicLimit();
		}
		for (int i = 0; i < adapter.getItems().size(); i++) {
			selectedIds.add(adapter.getItems().get(i).getId());
			selectedNames.add(adapter.getItems().get(i).getId());
			if (selectedIds.size() >= maxAdd){
				showToast(getString(
						R.string.chat_room_playlist_add_music_owner_defeated_tip,
						maxAdd));
				break;
			}
		}
		updateSelectAllState();
		adapter.setSelectedIds(selectedIds);
		adapter.notifyDataSetChanged();
	}

	private void deselectAll() {
		selectedIds.clear();
		selectedNames.clear();
		adapter.setSelectedIds(selectedIds);
		updateSelectAllState();
		adapter.notifyDataSetChanged();
	}

	private void updateSelectAllState() {
		// Measures against the library's collection size rather than the adapter; the box reads as
		// checked once the selection count reaches that size.
		if (selectedIds.size() < MusicPlayerManager.getMusicLibrary().getCollectMusic(collectId).size()) {
			selectAllCheckBox.setChecked(false);
			selectAllText.setText(getString(R.string.common_check_all));
		}else{
			selectAllCheckBox.setChecked(true);
			selectAllText.setText(getString(R.string.chat_room_music_checked_all));
		}
	}

	private void updateButtonState() {
		// Outside editing with songs listed, the submit button is enabled only when something is
		// selected. It stays enabled when the list is empty (add songs) or while editing (open the
		// folder screen).
		if (!editing && !adapter.isEmpty()) {
			if (selectedIds.isEmpty()){
				addMusicViewButton.setEnabled(false);
			}else{
				addMusicViewButton.setEnabled(true);
			}
		} else {
			addMusicViewButton.setEnabled(true);
		}
	}

	private void updateEmptyImage(){
		// Gender type 2 picks the girl drawable; 1 and any other value pick the boy drawable.
		int type = UserCardManager.getUserCard(MasterManager.getMasterId(), null).getGenderType();
        switch (type) {
			case 1:
				emptyImage.setImageResource(R.drawable.common_icon_no_data_boy);
				break;
			case 2:
				emptyImage.setImageResource(R.drawable.common_icon_no_data_girl);
				break;
			default:
				emptyImage.setImageResource(R.drawable.common_icon_no_data_boy);
		}
	}

	private class LetterTouchListener extends LetterListViewListener{
		/**
		 * Pending hide for the floating letter, replaced on each touch release.
		 */
		private Timer timer;

		@Override
		public void onTouchingLetterChanged(String s) {
			// Jumps to the first song under the touched letter when indexed, shows the letter, and
			// cancels a pending hide so it does not vanish mid-touch.
			if (adapter != null){
				int position = getLetterPosition(s);
				if (position != -1) {
					listView.setSelection(position);
				}
				floatLetter.setText(s);
				floatLetter.setVisibility(View.VISIBLE);
				if (timer != null){
					timer.cancel();
				}
			}
		}

		@Override
		public void onTouchingLetterOver() {
			// java.util.Timer runs its task on its own background thread, so the hide is posted
			// back to the UI thread 500 ms after the touch ends.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Dispatcher.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 触摸完毕时隐藏列表中间的字母提示
							floatLetter.setVisibility(View.INVISIBLE);
						}
					});
				}
			}, 500);
		}

		private int getLetterPosition(String letter){
			Integer position;
			position = letterIndexes.get(letter);
			// -1 means no song is filed under the letter, and the caller then leaves the list
			// position unchanged.
			return (position != null) ? position : -1;
		}
	}
}
