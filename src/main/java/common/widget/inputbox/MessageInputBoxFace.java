/*
 * Face picker panel built from a MessageViewPager of face pages, a row of FaceGroupView tabs and a
 * row of page dots. switchFaceType maps a type code to a page source: 0 recent history, 1 default
 * faces, 2 custom faces, 3 one group's emoji pages. Most sources install a new pager adapter and
 * rebuild the dots. refreshFaceGroups starts FaceGroupLoadTask on a common thread, and
 * applyFaceGroups rebuilds the tab row from a FaceGroupView list while keeping the previous
 * selection. The handler is registered with MessageProxy for three message ids and follows attach
 * and detach. lock guards adapter creation, listener changes and the tab rebuild.
 */
package common.widget.inputbox;


import cn.velmeria.pengpeng.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;

import common.storage.StoragePath;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import message.adapter.DefaultFaceAdapter;
import message.adapter.EmojiAdapter;
import message.adapter.EmojiHistoryAdapter;
import message.model.FaceData;

/**
 * 消息发送表情Tabs框
 */
@Deprecated
public class MessageInputBoxFace extends FrameLayout {

	MessageViewPager viewPager;
	private LinearLayout faceTabs;
	private Object lock = new Object();
	/**
	 * The highlighted tab; setFaceViewState keeps at most one tab selected.
	 */
	FaceGroupView selectedFace;
	/**
	 * itemWidth and itemHeight are read from resources in initViews and stay 0 in edit mode.
	 */
	int itemWidth;
	int itemHeight;
	private DefaultFaceAdapter defaultFaceAdapter;
	FaceClickListener faceClickListener;
	private ViewGroup indicatorContainer;
	FaceData currentFaceData;
	private DispatchTouchListener onDispatchTouch;
	/**
	 * Remembered so that tabs added later by applyFaceGroups get the same visibility.
	 */
	private boolean visible = true;
	private View toolBar;
	private Handler messageHandler = new FaceMessageHandler(this);
	/**
	 * Starts true because both constructors register the handler before any attach.
	 */
	private boolean handlerRegistered = true;
	/**
	 * The same array is passed to register and unregister, so both cover the same ids.
	 */
	private int[] messageIds = new int[] { 40210001, 40210003, 40210004 };
	View.OnClickListener faceTabClickListener = new FaceTabClickListener(this);

	public MessageInputBoxFace(Context context) {
		super(context);
		initViews();
		MessageProxy.register(messageIds, messageHandler);
	}

	public MessageInputBoxFace(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		MessageProxy.register(messageIds, messageHandler);
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.common_message_face_tabs_ui, this);
		// In the layout editor only a red background is set, and the child views are not looked
		// up, so their fields stay null.
		if (isInEditMode()) {
			setBackgroundColor(Color.RED);
		} else {
			itemWidth = (int) getResources().getDimension(R.dimen.common_message_face_width);
			itemHeight = (int) getResources().getDimension(R.dimen.common_message_face_height);
			lock = new Object();
			viewPager = (MessageViewPager) root.findViewById(R.id.viewpager_message_faces);
			faceTabs = (LinearLayout) root.findViewById(R.id.layout_face_tabs);
			toolBar = root.findViewById(R.id.layout_face_tools);
			indicatorContainer = (ViewGroup) root.findViewById(R.id.layout_indicator);
		}
	}

	/**
	 * 加载最近使用的表情分页
	 */
	private void loadEmojiHistory() {
		synchronized (lock) {
			final EmojiHistoryAdapter recentEmojiAdapter = new EmojiHistoryAdapter(getContext());
			// Only the adapter is created here; EmojiHistoryLoadTask receives it and runs on a
			// common thread.
			Dispatcher.runOnCommonThread(new EmojiHistoryLoadTask(this, recentEmojiAdapter));
		}
	}

	private void loadEmojiPage(int groupId) {
		synchronized (lock) {
			EmojiAdapter adapter = new EmojiAdapter(getContext(), groupId);
			if (faceClickListener != null) {
				adapter.setFaceClickListener(faceClickListener);
			}
			viewPager.setAdapter(adapter);
			// One dot per adapter page.
			setupPageIndicator(adapter.getCount());
		}
	}

	private void showDefaultFaces() {
		AppLogger.d("MessageInputBoxFace", "showDefaultFace");
		// The default adapter is created once and reused by later switches; setFaceClickListener
		// also updates it afterwards.
		if (defaultFaceAdapter == null) {
			synchronized (lock) {
				defaultFaceAdapter = new DefaultFaceAdapter(getContext());
				if (faceClickListener != null) {
					defaultFaceAdapter.setFaceClickListener(faceClickListener);
				}
			}
		}
		viewPager.setAdapter(defaultFaceAdapter);
		setupPageIndicator(defaultFaceAdapter.getCount());
	}

	/** 显示自定义表情(动态表情分页) */
	private void showCustomFaces(FaceData faceData) {
		CustomFaceAdapter customFaceAdapter = new CustomFaceAdapter(this, getContext());
		customFaceAdapter.setFaceData(faceData);
		viewPager.setAdapter(customFaceAdapter);
		// Passing 0 only clears the dots, so custom faces show no page indicator.
		setupPageIndicator(0);
	}

	/** 切换表情类型 */
	private void switchFaceType(int faceType, FaceData faceData) {
		// Unknown codes change nothing; case 3 calls faceData.getId, so it needs non-null data.
		switch (faceType) {
		case 0:// 显示最近使用表情
			loadEmojiHistory();
			break;
		case 1:// 显示默认分组表情
			showDefaultFaces();
			break;
		case 2:// 自定义动态表情
			showCustomFaces(faceData);
			break;
		case 3:// 显示分组表情
			loadEmojiPage(faceData.getId());
			break;
		}
	}

	public void setFaceClickListener(FaceClickListener faceClickListener) {
		synchronized (lock) {
			this.faceClickListener = faceClickListener;
			// Adapters created later pick up the stored listener when they are built.
			if (defaultFaceAdapter != null) {
				defaultFaceAdapter.setFaceClickListener(faceClickListener);
			}
		}
	}

	public void refreshFaceGroups(boolean autoSwitch) {
		List<FaceGroupView> faceGroups = new LinkedList<FaceGroupView>();
		Dispatcher.runOnCommonThread(new FaceGroupLoadTask(this, faceGroups, autoSwitch));
	}

	public void setFaceTabsVisible(boolean visible) {
		this.visible = visible;
		try {
			toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
			int count = faceTabs.getChildCount();
			for (int i = 0; i < count; i++) {
				if (i != 1) {// 默认分组始终显示
					faceTabs.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
			// Hiding the tabs forces the default group's page and marks its tab, index 1, as
			// selected.
			if (!visible) {
				switchFaceType(1, null);
				// 手动设置默认分组的选中状态
				if (faceTabs.getChildAt(1) != null) {
					setFaceViewState((FaceGroupView) faceTabs.getChildAt(1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyFaceGroups(boolean autoSwitch, List<FaceGroupView> faceViews) {
		// Id 1 is the default group; with autoSwitch the list's second entry is selected before
		// the rebuild, so the list must hold at least two views.
		int customFaceId = 1;// 默认选中默认分组
		if (faceViews != null) {
			if (autoSwitch) {
				setFaceViewState(faceViews.get(1));
				switchFaceType(customFaceId, null);
			}
			synchronized (lock) {
				faceTabs.removeAllViews();
				int faceCount = faceViews.size();
				// The previous selection survives the rebuild: a group id above the default group's whose
				// emojiinfo.xml file exists locally shows detailed pages (3); otherwise custom
				// faces are shown (2).
				if (selectedFace != null) {
					customFaceId = selectedFace.getFaceData().getId();
					if (customFaceId > 1) {
						File file = new File(StoragePath.getFaceGroupDir(customFaceId) + "/emojiinfo.xml");
						if (file.exists() && file.isFile()) {// 表情详细资源在本地存在
							switchFaceType(3, selectedFace.getFaceData());
						} else {
							switchFaceType(2, selectedFace.getFaceData());
						}
					}
				}
				for (int i = 0; i < faceCount; i++) {
					FaceGroupView groupView = faceViews.get(i);
					faceTabs.addView(groupView);
					// Reapplies the remembered visibility to the tabs added so far, so new tabs
					// are hidden too when the tab row is off.
					setFaceTabsVisible(visible);
					// If the previous selection had id 5, the new tab with id 5 is selected again;
					// with no previous selection, the tab with id 1 is selected.
					if (customFaceId == groupView.getFaceData().getId()) {
						setFaceViewState(groupView);
					}
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener sees every touch before normal dispatch, but its result cannot consume the
		// event.
		if (onDispatchTouch != null) {
			onDispatchTouch.onDispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnDispatchTouch(DispatchTouchListener onDispatchTouch) {
		this.onDispatchTouch = onDispatchTouch;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again only after a detach, so the registration made in the constructor is not
		// repeated on the first attach.
		if (!handlerRegistered) {
			MessageProxy.register(messageIds, messageHandler);
			handlerRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters at most once per attach cycle, guarded by the flag.
		if (handlerRegistered) {
			MessageProxy.unregister(messageIds, messageHandler);
			handlerRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 设置表情的选中状态
	 */
	final void setFaceViewState(FaceGroupView groupView) {
		// Deselects the old tab first, so only the new tab is shown as selected.
		if (selectedFace != null) {
			selectedFace.setSelected(false);
		}
		groupView.setSelected(true);
		selectedFace = groupView;
	}

	/**
	 * 设置分页指示器
	 */
	private void setupPageIndicator(int pageCount) {
		indicatorContainer.removeAllViews();
		// With fewer than one page the dots are cleared and the pager's page listener is left
		// unchanged.
		if (pageCount < 1) {
			return;
		}
		final ImageView[] imageViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				// Every dot except the first gets a 14-pixel left gap; with three pages, dot 0
				// uses common_icon_point1 and dots 1 and 2 use common_icon_point2.
				params.leftMargin = 14;
			}
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.common_icon_point1);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.common_icon_point2);
			}
			indicatorContainer.addView(imageView);
		}
		// FacePageChangeListener receives this setup's dot array, and each setup replaces the
		// previous listener.
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this, imageViews));
	}
}
