/*
 * Holds the room title bar's observable state as LiveData that views read through the getters:
 * title, subtitle, audio flag, online count and warning. Message handlers refill it. 40120225
 * reloads the title with emoji parsing, 40120117 stores a new topic state and refetches room
 * details, and 40120062 rebuilds the online subtitle. refreshRoomInfo loads details asynchronously
 * and posts results to the UI thread before sending 40120059. Values are set with setValue, so
 * setters must run on the main thread.
 */
package chatroom.core.viewmodels;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.view.WindowManager;

import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.roomlist.loader.RoomListLoader;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.ui.BaseViewModel;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class RoomTitleViewModel extends BaseViewModel {
	private final MutableLiveData<CharSequence> titleText;
	private final MutableLiveData<String> subtitleText;
	private final MutableLiveData<Boolean> audioFlag;
	private final MutableLiveData<Integer> onlineCount;
	private final MutableLiveData<String> warningText;

	public RoomTitleViewModel() {
		titleText = new MutableLiveData<>();
		subtitleText = new MutableLiveData<>();
		audioFlag = new MutableLiveData<>();
		onlineCount = new MutableLiveData<>();
		warningText = new MutableLiveData<>();
	}

	public void setSubtitle(String subtitle) {
		subtitleText.setValue(subtitle);
	}

	public void setAudioFlag(boolean value) {
		audioFlag.setValue(value);
	}

	public void setOnlineCount(int onLineCount) {
		onlineCount.setValue(onLineCount);
	}

	public MutableLiveData<CharSequence> getTitleText() {
		return titleText;
	}

	public MutableLiveData<String> getSubtitleText() {
		return subtitleText;
	}

	public MutableLiveData<Integer> getOnlineCount() {
		return onlineCount;
	}

	public MutableLiveData<String> getWarningText() {
		return warningText;
	}

	@Override
	protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
		// Reads the name from the current room, so a current room must exist when this message
		// arrives.
		return builder.register(40120225, message -> {
			Room roomInfo = ChatRoomManager2.getCurrentRoom();
			SpannableStringBuilder text = ParseIOSEmoji.getContainFaceString(AppUtils.getContext(), roomInfo.getRoomName(), ParseIOSEmoji.EmojiType.SMALL);
			titleText.setValue(text);
		})
		.register(40120117, message -> {
			// arg1 is written into the current room as its topic state before the details are
			// refetched.
			Room roomInfo = ChatRoomManager2.getCurrentRoom();
			roomInfo.setTopicState(message.arg1);
			refreshRoomInfo(roomInfo);
		})
		.register(40120062, message -> updateOnlineStatus())
		.build();
	}

	/**
	 * Returns without touching the subtitle when the seat list is null. The second count is users
	 * minus seat-list entries, clamped at 0: 10 users and 4 entries give 6, while 3 users and 4
	 * entries give 0.
	 */
	public void updateOnlineStatus() {
		List<MemberInfo> seatInfos = ChatRoomManager.getSeatManager().getSeatList();
		if (seatInfos == null) {
			return;
		}
		int userCount = ChatRoomManager2.getUserCount();
		int visitCount = ChatRoomManager2.getVisitCount();
		int seatCount = ChatRoomManager2.getSeatCount();
		setSubtitle(AppUtils.getContext().getString(R.string.chat_room_online_status_format, String.valueOf(userCount),
				String.valueOf(userCount - seatInfos.size() >= 0 ? userCount - seatInfos.size() : 0), String.valueOf(visitCount), String.valueOf(seatCount)));
	}

	public void refreshRoomInfo(Room roomInfo) {
		// The callback hops to the UI thread because it sets LiveData with setValue. A null result
		// changes nothing and sends no message.
		RoomListLoader.loadRoomDetail(roomInfo.getRoomId(), true, (code, data) -> Dispatcher.runOnUiThread(() -> {
			if (data != null) {
				setAudioFlag(data.getAudioCount() > 0);
				Room currentRoom = ChatRoomManager2.getCurrentRoom();
				// The fetched topic state goes only into the current room, and only when
				// needsTopicSync is true; the room passed in is not updated here.
				if (currentRoom != null && currentRoom.needsTopicSync()) {
					currentRoom.setTopicState(data.getTopicState());
				}
				setOnlineCount(data.getMemberCount());
				MessageProxy.sendEmptyMessage(40120059);
			}
		}));
	}

	/**
	 * The warning joins two independent parts: the app warning when a video plays and the topic
	 * state is nonzero, then the interruption notice when audio is interrupted. An empty string
	 * means no warning. FLAG_SECURE is added only for non-owners in the first case and cleared
	 * whenever that case fails.
	 */
	public void updateWarning(Activity activity, Room room) {
		String warning = "";
		if (VideoManager.isPlaying() && room.getTopicState() != 0) {
			warning += AppUtils.getContext().getString(R.string.app_warning);
			if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		if (ServiceLocator.getPInstance().isInterrupted()) {
			warning += AppUtils.getContext().getString(R.string.audio_has_interrupted);
		}

		warningText.setValue(warning);
	}
}
