package chatroom.music.widget;

import android.app.DialogFragment;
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

import database.MusicDataModel;
import database.table.music.MusicCollectTable;
import database.table.music.MusicFileInfoTable;

import chatroom.music.adapter.MusicListAdapter;
import chatroom.music.manager.MusicManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.music.model.MusicCollect;
import common.music.model.MusicFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that adds the given songs to an existing collection, or to a new one created from
 * the first row of the list.
 */
public class QuickAddCollectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	private ArrayList<MusicFileInfo> musicList;

	private MusicListAdapter adapter;

	/**
	 * Songs travel through the arguments bundle under "extra_music_list", so they are read back in
	 * onStart rather than stored on the instance.
	 */
	public static QuickAddCollectDialog newInstance(ArrayList<MusicFileInfo> musicList) {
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

		Bundle args = getArguments();
		if (args != null) {
			musicList = args.getParcelableArrayList("extra_music_list");
		}
		// A missing or empty argument leaves an empty list, so the add paths below never get null.
		if (musicList == null) {
			musicList = new ArrayList<>();
		}

		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.BOTTOM;
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Fixed 250dp height pinned to the bottom across the full width; the transparent
		// background lets the layout draw its own shape.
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

		adapter = new MusicListAdapter(getActivity());
		((ListView) view.findViewById(R.id.quick_add_collect_list)).setAdapter(adapter);
		((ListView) view.findViewById(R.id.quick_add_collect_list)).setOnItemClickListener(this);
		Dispatcher.runOnCommonThread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, so the adapter is filled only inside the posted
				// UI-thread runnable.
				final List<MusicCollect> musicCollects = DatabaseManager.getDataTable(MusicDataModel.class, MusicFileInfoTable.class).getMusicCollects();
				// Entry at the top of the list that creates a new collection
				MusicCollect createCollect = new MusicCollect();
				// -999 marks the create-new row; onItemClick checks this same value, so both must
				// change together and no stored collection may use it.
				createCollect.setId(-999);
				// Index 0 keeps the create row first, ahead of the stored collections.
				musicCollects.add(0, createCollect);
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
		// Position maps straight to the adapter items because the list has no header views.
		final MusicCollect collect = (MusicCollect) adapter.getItems().get(position);
		if (collect.getId() == -999) {
			showAddCollectDialog();
		} else {
			Dispatcher.runOnCommonThread(new Runnable() {
				@Override
				public void run() {
					// The write and the toast both run on the common thread; the sheet starts
					// closing at once without waiting for the write.
					DatabaseManager.getDataTable(MusicDataModel.class, MusicCollectTable.class).addMusicToCollect(collect.getId(), musicList);
					AppUtils.showToast(R.string.chat_room_music_already_to_list);
				}
			});

			// slideOut also calls dismiss when its animation ends.
			slideOut(getView());
			dismiss();
		}
	}

	private void showAddCollectDialog() {
		InputDialog dialog = new InputDialog(getActivity(), "", 1);
		dialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
			@Override
			public void onConfirm(String content, int length) {
				// The name and length entered in the input dialog go with the whole song list to
				// create the collection.
				MusicManager.createCollect(content, length, musicList);
				AppUtils.showToast(R.string.chat_room_music_already_to_list);
				slideOut(getView());
				dismiss();
			}
		});

		dialog.show();
		ActivityHelper.showSoftInput(getActivity(), dialog.getEditText());
	}

	private void slideIn(View view) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
				.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		// 400 ms slide up from one full view height below; fill-after keeps the view at its end
		// position.
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		view.startAnimation(animation);
	}

	private void slideOut(View view) {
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
