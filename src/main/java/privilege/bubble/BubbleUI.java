/*
 * Shows the user's chat bubbles and the bubbles on sale in one sectioned list, and reacts to
 * replies about buying and setting a bubble. onInitData registers the message ids, builds the
 * adapter, fills it from BubbleManager and then sends the list request. Later messages arrive in
 * handleMessage, which may rebuild the list through loadBubbles or open a dialog. Those dialogs
 * can open the gift generator or coin purchase screens.
 */
package privilege.bubble;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import app.request.MsgBubbleApi;

import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import gift.GiftGeneratorUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privilege.bubble.adapter.BubbleAdapter;
import privilege.bubble.manager.BubbleManager;
import privilege.model.PrivilegeInfo;

import shop.BuyCoinActUI;

/**
 * 聊天气泡
 */
public class BubbleUI extends BaseActivity {

	/**
	 * These ids are registered in onInitData and matched again in handleMessage's switch, so an id
	 * added here also needs a case there.
	 */
	private int[] messageIds = { 
			40240001,
			40240002,
			40240003,
			40240004 };
	private ListView listView;
	private BubbleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_bubble);
	}

	@Override
	protected void onInitView() {
		super.onInitView();

		initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
		getHeader().getTitleView().setText(R.string.privilege_chat);

		listView = $(R.id.lv_bubble);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		registerMessages(messageIds);

		// The adapter must exist before loadBubbles runs, because loadBubbles writes into
		// adapter.getItems().
		adapter = new BubbleAdapter(this);
		listView.setAdapter(adapter);

		loadBubbles();

		// Bubbles already cached in BubbleManager are shown first. The list request is sent after
		// that, and a 40240001 message rebuilds the list.
		MsgBubbleApi.getMsgBubbleList();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40240001:
			loadBubbles();
			break;
		case 40240002:
			// An arg1 of zero does nothing in this case. Every non-zero code rebuilds the list
			// before showing its dialog.
			if (msg.arg1 != 0) {
				if (msg.arg1 == 1020063) {
					loadBubbles();
					// arg2 is the lookup key here. If no bubble is found, info is null and the
					// composition dialog still shows.
					PrivilegeInfo info = BubbleManager.getBubble(msg.arg2);
					// 来源类型为 2001 的气泡不提示合成
					if (!(info != null && info.getType() == 2001)) {
						showCompositionDialog();
					}
				} else if (msg.arg1 == 1020017) {
					loadBubbles();
					showBuyCoinDialog();
				} else {
					loadBubbles();
					showTipDialog(getString(R.string.bubble_buy_failed));
				}
			}
			break;
		case 40240003:
			// Only arg1 zero skips the reload. Every other code rebuilds the list and shows a tip.
			if (msg.arg1 == 0) {
				showToast(R.string.bubble_use_success);
			} else if (msg.arg1 == 1020063) {
				loadBubbles();
				showTipDialog(getString(R.string.bubble_not_find));
			} else {
				loadBubbles();
				showTipDialog(getString(R.string.bubble_set_failed));
			}
			break;
		case 40240004:
			// Redraws the current sections without rebuilding them from BubbleManager.
			adapter.notifyDataSetChanged();
			break;
		}
		// Returns false in every case, including unknown ids.
		return false;
	}

	private void loadBubbles() {
		// Each section is a one-entry map from a heading to its bubbles. For example, with no own
		// bubbles and three for sale, the list holds a single map keyed by the bubble_new string.
		List<Map<String, List<PrivilegeInfo>>> items = new ArrayList<Map<String, List<PrivilegeInfo>>>();
		List<PrivilegeInfo> myBubbles = BubbleManager.getBubbles(0);
		List<PrivilegeInfo> buyBubbles = BubbleManager.getBubbles(1);
		if (!myBubbles.isEmpty()) {
			Map<String, List<PrivilegeInfo>> mySection = new HashMap<String, List<PrivilegeInfo>>();
			mySection.put(getString(R.string.bubble_my), myBubbles);
			items.add(mySection);
		}
		if (!buyBubbles.isEmpty()) {
			Map<String, List<PrivilegeInfo>> buySection = new HashMap<String, List<PrivilegeInfo>>();
			buySection.put(getString(R.string.bubble_new), buyBubbles);
			items.add(buySection);
		}

		// The adapter's own list is cleared and refilled in place rather than swapped for a new
		// one.
		adapter.getItems().clear();
		adapter.getItems().addAll(items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示合成气泡对话框
	 */
	private void showCompositionDialog() {
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
		builder.setCanceledOnTouchOutside(false);
		builder.setTitle(getString(R.string.bubble_simple_tips));
		builder.setMessage(getString(R.string.bubble_composition_tips));
		builder.setNegativeButton(getString(R.string.bubble_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(getString(R.string.bubble_composition),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed first, then the gift generator screen opens.
						GiftGeneratorUI.startActivity(getContext());
					}
				});
		builder.create().show();
	}

	/**
	 * 显示提示框
	 * @param msg 提示内容
	 */
	private void showTipDialog(String msg) {
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
		builder.setTitle(R.string.bubble_tips);
		builder.setMessage(msg);
		builder.setCanceledOnTouchOutside(false);
		builder.setPositiveButton(R.string.bubble_got, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 显示购买金币提示框
	 */
	private void showBuyCoinDialog() {
		// The listener given here dismisses the dialog and opens BuyCoinActUI. The final argument,
		// the other button's listener, is null.
		DialogUtil.showCustomTextDialog(getContext(), getString(R.string.common_prompt),
				getString(R.string.clear_track_no_enough_tips),
				getString(R.string.buy_more_gold), getString(R.string.chat_room_i_see),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						BuyCoinActUI.startActivity(getContext());
					}
				}, null);
	}

}
