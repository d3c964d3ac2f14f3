/*
 * Shows a bottom sheet that lists the user's song collections, so that a given list of songs can
 * be added to one of them or to a newly named one. newInstance puts the songs in the arguments
 * bundle, and onStart reads them back into musicList, using an empty list when none are found, and
 * sizes the window. onCreateView loads the collections on a background thread, then fills the
 * adapter on the UI thread. Tapping a collection row writes the songs to that collection off the
 * UI thread. Tapping the create row opens a name prompt that builds a playlist from the same
 * songs, and both paths then slide the sheet out and dismiss it.
 */
package chatroom.music.widget;

import androidx.fragment.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import database.FunctionDb;
import database.cache.MusicCollectMappingTable;
import database.cache.MusicCollectPowerTable;

import chatroom.music.adapter.QuickAddCollectAdapter;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.music.model.RankedItem;
import common.music.model.SongInfo;
import common.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class QuickAddCollectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	/**
	 * Songs to add, filled in onStart; onItemClick and the name prompt both use whatever was read
	 * there.
	 */
	private ArrayList<SongInfo> musicList;

	private QuickAddCollectAdapter adapter;

	/**
	 * The songs travel in the arguments bundle under the same key that onStart reads.
	 */
	public static QuickAddCollectDialog newInstance(ArrayList<SongInfo> musicList) {
		new QuickAddCollectDialog();
		QuickAddCollectDialog dialog = new QuickAddCollectDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList("extra_music_list", musicList);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Read on every start; a missing bundle or a missing list leaves an empty list, so the
		// later add calls never get null.
		Bundle args = getArguments();
		if (args != null) {
			musicList = args.getParcelableArrayList("extra_music_list");
		}
		if (musicList == null) {
			musicList = new ArrayList<>();
		}

		// Docks the window to the bottom at full width and a fixed 250 dp height, with a
		// transparent background so only the inflated layout is drawn.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.BOTTOM;
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		attrs.height = ViewHelper.dp2px(getActivity(), 250.0F);
		window.setAttributes(attrs);
		int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
		window.setBackgroundDrawable(new ColorDrawable(color));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.ui_quick_add_collect, container, false);

		// 添加入场动画
		slideIn(view);

		// The adapter starts empty, and rows appear only once the background load posts back.
		adapter = new QuickAddCollectAdapter(getActivity());
		((ListView) view.findViewById(R.id.quick_add_collect_list)).setAdapter(adapter);
		((ListView) view.findViewById(R.id.quick_add_collect_list)).setOnItemClickListener(this);
		Dispatcher.runOnCommonThread(new Runnable() {
			@Override
			public void run() {
				// Database reads run on the common thread; each collection's count is its own
				// query, keyed by the collection's rank.
				final List<RankedItem> musicCollects = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectPowerTable.class).getAll();
				// Each row shows how many songs its collection holds.
				for (RankedItem item : musicCollects) {
					item.setCount(DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).countMusics(item.getRank()));
				}
				// Entry at the top of the list that creates a new collection
				RankedItem createCollect = new RankedItem();
				// -999 marks the create-new row; onItemClick and QuickAddCollectAdapter check this
				// same value, so they must change together and no stored collection may use it.
				createCollect.setRank(-999);
				musicCollects.add(0, createCollect);
				// Adapter contents are replaced only on the UI thread, because the ListView reads
				// them there.
				Dispatcher.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.getItems().clear();
						adapter.getItems().addAll(musicCollects);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter items, where index 0 is the create row that onCreateView
		// inserted.
		final RankedItem collect = adapter.getItems().get(position);
		if (collect.getRank() == -999) {
			showAddCollectDialog();
		} else {
			Dispatcher.runOnCommonThread(new Runnable() {
				@Override
				public void run() {
					// The collection's rank is the key given to the mapping table, the same value
					// used for its song count when the list loads.
					DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).addMusics(collect.getRank(), musicList);
					AppUtils.showToast(R.string.chat_room_music_already_to_list);
				}
			});

			// The slide-out and dismiss run right after the write is scheduled, without waiting
			// for it to finish.
			slideOut(getView());
			dismiss();
		}
	}

	private void showAddCollectDialog() {
		InputDialog dialog = new InputDialog.Builder(getActivity())
				.setTitleHint(getString(R.string.chat_room_music_new_collect_list))
				.setCancelButton(getString(R.string.common_cancel), null)
				.setConfirmButton(getString(R.string.common_ok), new InputDialog.InputListener() {
					@Override
					public void onInput(String content) {
						// The entered name goes with the whole song list to create the collection
						// (power 1, as for every collection made on this device).
						PlaylistManager.createPlaylist(content, 1, musicList);
						AppUtils.showToast(R.string.chat_room_music_already_to_list);
						slideOut(getView());
						dismiss();
					}
				})
				.build();

		// The keyboard opens together with the dialog for its name field.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();
	}

	private void slideIn(View view) {
		// Moves the view from one of its own heights below its place (fromY 1f) up to its place
		// (toY 0) over 400 ms; fill-after keeps it at the end position.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
				.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		view.startAnimation(animation);
	}

	private void slideOut(View view) {
		// The reverse of slideIn: the view moves from its place down by its own height, and
		// dismiss is called when the animation ends.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
				.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}
}
