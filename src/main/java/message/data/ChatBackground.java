/*
 * Describes one chat background choice: a type code, an optional style, CDN URLs and the selection
 * state a list shows. createNone (type 4) and createCustomize (type 1) build fixed entries with a
 * #F5F5F5 style and a localized label. fromBackgroundInfos turns server entries into type 2
 * backgrounds whose URLs come from buildUrl.
 */
package message.data;

import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import common.ServerUrls;
import message.manager.ChatBackgroundManager;

import java.util.ArrayList;
import java.util.List;

public class ChatBackground {
	private int position;
	private int type;
	private int backgroundId;
	private String url;
	private String previewUrl;
	private int sequence;
	/**
	 * Starts false; only setSelected changes it.
	 */
	private boolean selected = false;
	private ChatBackgroundInfo info;
	private String thumbUrl;

	private Identity style;

	public ChatBackground(int type) {
		this.type = type;
	}

	public static ChatBackground createNone() {
		return new ChatBackground(4, new Identity(1, "#F5F5F5", AppContextHolder.AppState.getApplication().getString(R.string.chat_bg_none)));
	}

	public static ChatBackground createCustomize() {
		return new ChatBackground(1, new Identity(1, "#F5F5F5", AppContextHolder.AppState.getApplication().getString(R.string.chat_bg_customize)));
	}

	public ChatBackground(int type, Identity identity) {
		this.type = type;
		this.style = identity;
	}


	/**
	 * Appends a fixed path to the CDN base, e.g. id 12 with uploadFlag 1 gives the base followed
	 * by "7041/22/12/1/1/1".
	 */
	public static String buildUrl(int id, int uploadFlag) {
		return ServerUrls.getCdnBaseUrl() + "7041/22/" + id + "/1/" + uploadFlag + "/1";
	}

	public static List<ChatBackground> fromBackgroundInfos(List<ChatBackgroundInfo> infos) {
		List<ChatBackground> result = new ArrayList<>();
		// A null list gives an empty result, not null.
		if (infos == null) {
			return result;
		}
		for (ChatBackgroundInfo info : infos) {
			ChatBackground chatBackground = new ChatBackground(2);
			// The full and the thumbnail URL both use upload flag 1, so they are the same string.
			chatBackground.setUrl(buildUrl(info.getId(), 1));
			chatBackground.setThumbUrl(buildUrl(info.getId(), 1));
			chatBackground.setBackgroundId(info.getId());
			chatBackground.setInfo(info);
			// Each background goes through ChatBackgroundManager.applyBackground after its id,
			// URLs and info are set and before it is added to the result.
			ChatBackgroundManager.applyBackground(chatBackground);
			result.add(chatBackground);
		}
		return result;
	}

	public Identity getStyle() {
		return style;
	}

	public int getPosition() {
		return position;
	}

	public int getBackgroundId() {
		return backgroundId;
	}

	public String getUrl() {
		return url;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public int getSequence() {
		return sequence;
	}

	public ChatBackgroundInfo getInfo() {
		return info;
	}

	public int getType() {
		return type;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setStyle(Identity style) {
		this.style = style;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setInfo(ChatBackgroundInfo info) {
		this.info = info;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
