/*
 * Lists every known server config item with its numeric code and offers static typed accessors
 * over the values stored for them. Each constant registers itself in a code lookup table while the
 * enum loads, so valueOf(int) and tryParseValue can map a server-sent code back to a constant.
 * Reads and writes pass through ConfigFieldManager's delegate; when none is installed, reads yield
 * empty or default results and writes are ignored.
 */
package cn.velmeria.common.torvedor.config.configfield;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public enum ServerConfig {
	/** 未定义(错误的)配置项 */
	UNDEFINE(-3),
	/**
	 * 最后更新时间戳
	 */
	LUT(-2),
	/** 所有配置项 */
	ALL(-1),
	/**
	 * Codes -3 to -1 are local markers, while 0 and above match codes sent by the server.
	 */
	TOKEN(0),
	/**获取网络请求的时间间隔*/
	TTL(44),
	/**支付卡充值appId*/
	CMC_PAY_APP_ID(10),
	/** 聊天房最大充值额度值(钻石) */
	CHAT_ROOM_MAX_CHARGE(12),
	/** 随机匹配自动匹配的等待时间 */
	RANDOM_MATCH_WAITING_TIME(15),
	/**新的国家数据文件的TOKEN**/
	COUNTRYRULES_XML_TOKEN(16),
	/** 礼物配置 */
	GIFT_CONFIG_TOKEN(31),
	/**点赞的间隔 */
	CHAT_ROOM_LIKE_INTERVAL(18),
	/**微信、微博朋友圈、QQ等分享的内容*/
	SHARE_CONTENT_DEFAULT(19),
	/**地区XML Token*/
	REGIONS_XML_TOKEN(20),
	/** "关键词：进房/退房..." */
	SEARCH_LABLE_TOKEN(27),
	/** 分享微博的图片 */
	SHARE_WEIBO_IMG(30),
	/** 新礼物配置 */
	GIFT_CONFIG_TOKEN_NEW(31),
	/** 微信小程序显示 */
	WEIXIN_LANCHER_APP_OPEN(32),
	/** 邀请好友分享标题 */
	INVITE_FRIEND_TITLE(33),
	/** 邀请好友分享内容 */
	INVITE_FRIEND_CONTENT(34),
	/** 进房分享标题 */
	JOIN_CHATROOM_TITLE(35),
	/** 进房分享内容 */
	JOIN_CHATROOM_CONTENT(36),
	/** 推广链接  */
	PROMOTION_URL(37),
	/** dynamicemoji 文件更新  */
	DYNAMIC_EMOJI_UPDATE_TOKEN(38),
	/** 配置表更新TOKEN  */
	CONFIG_TABLES_XML_TOKEN(41),
	/** 交易原因配置TOKEN  */
	TRADE_REASON_CONFIG_TOKEN(42),
	/** 房间录制时长 */
	ROOM_RECORD_DURATION(45),
	/** 限时任务新表述 */
	TASK_TIME_LIMIT_TEXT_NEW(46),
	/** 活动列表开关 */
	APP_LIST_OPEN(47),
	/** 购买钻石列表 */
	BUY_COINS_LIST(50),
	/** 充值到账期限 */
	COINS_EXPIRE_MONTH(51),
	/**前三位陪伴位聊天室录制数量*/
	CHAT_ROOM_RECORD_COUNT(52),
	/** 微信充值支付开关 */
	WEIXIN_PAY_OPEN(53),
	/** 官方通知文本内容*/
	TORVEDOR_OFFICIAL_TIP(54),	
	/** 新人阶段等级 */
	ROOKIE_LEVEL(55),
	/** 实物兑换开关 */
	EXCHANGE_ENTITY_SWITCH(57),
	/** 邀请任务奖励 */
	TASK_INVITE_REWARD(59),
	/**公众号菜单TOKEN*/
	OFFICIAL_MENU_TOKEN(61),
	/**志愿倍数*/
	MATCHING_COUNT_MULTIPLE(62),
	/**折扣充值消息TOKEN*/
	COINS_DISCOUNT_TOKEN(63),
	/** 配置表更新MD5  */
	CONFIG_TABLES_XML_MD5(64),
	/** 弹幕发送间隔时长 */
	DANMAKU_SEND_INTERVAL(67),
	/** 房间邀请消息分享标题 */
	GROUP_SHARE_TEXT_TITLE(68),
	/** 房间邀请消息分享内容 */
	GROUP_SHARE_TEXT_CONTENT(69),
	/** 应答反应最小间隔*/
	CHALLENGE_RES_INTERVAL(71),
	/** 群聊聊天室静音状态 */
	GROUP_VOICE_QUIET_TIME(72),
	/** 是否打开Payeco支付 */
	PAYECO_OPEN(73),
	/** 是否打开动态背景 */
	DYNAMIC_BG_OPEN(74),
	/** 大密码连续输错三次，需要冷却的时间(秒)*/
	PWD_FAIL_WAITING_SECONDS(76),
	/** 节省流量频道信息 */
	DATASAVER_CHANNELS(77),
	/** 魔法捉捉表情口令花费*/
	MAGIC_COST_COINS(78),	
	/** 魔法捉捉表情口令是否参与折扣*/
	MAGIC_IS_DISCOUNT(79),
	/** 新人首次充值的超链接*/
	SERVER_UPDATE_GIFT_URL(80),
	/** 公聊房房间限制等级 */
	PUBLIC_ROOM_LIMIT_LEVEL(81),
	
	/** 魔法捉捉表情口令是否打开口令配置*/
	MAGIC_OPEN(82),

	/** 礼包配置变化 **/
	GIFT_PACKS_URL(83),
	/** 是否打开Solo模式 */
	ENABLE_SOLO_MODE(84),
	/** 是否允许打开2016节日活动任务**/
	ENABLE_2016_FESTIVAL_TASK(85),
	/** 分礼物后的附言 */
	DISTRIBUTE_GIFT_POSTSCRIPT(86),
	/** 允许设置房间背景的财富等级限制 */
	DYNAMIC_BG_WEALTH_LIMIT(87),
	/** 开启房间背景需要的在线时长 */
	DYNAMIC_BG_ONLINE_LIMIT(88),
	/** 房间内是否支持长按礼物列表接口 */
	ROOM_LONG_PRESS_GIFT_LIST(89),
	/** 快速封禁是否打开(针对有权限的用户) */
	ENABLE_QUICK_LIMIT_FORBID(90),
	/** 是否打开摇一摇上麦功能*/
	ENABLE_SHAKE_CHANGE_SEAT(91),
	/** 单人游戏进入与否*/
	SINGLE_MATCH_GET_INTO(92),
	/** 比赛游戏列表token*/
	MATCH_GAME_SCENE_TOKEN(93),
	/** 聊天室点赞送花时间间隔*/
	CHAT_ROOM_THUMB_UP_FLOWER(94),
	/** 从首页资源库获取资源*/
	FRAMEWORK_FIRST_SCREEN(97),
	/** 房间背景限制 */
	ROOM_BG_LIMIT(100),
	/** 麦乐队房(群聊)间分享标题 */
	JOIN_MUSIC_ROOM_TITLE(101),
	/** 麦乐队房(群聊)间分享内容 */
	JOIN_MUSIC_ROOM_CONTENT(102),
	/** 陪伴房间点击陪伴按钮增加陪伴值 */
	ACCOMPANY_ROOM_ADD_ACCOMPANY_VALUE(103),
	/** 陪伴房间点击陪伴按钮增加陪伴时长 */
	ACCOMPANY_ROOM_ADD_ACCOMPANY_TIME(104),
	/** 是否在首页显示宠物投喂Tab */
	PET_GIVE_TAB_OPEN(105),
	/** 约电影电影最大时长限制 */
	MOVIE_PICKER_MAX_DURATION(106),
	/** 房间是否使用svga动画礼物 */
	ROOM_IS_USE_SVGA_ANIM(107)
	;

	/**
	 * Compared case-insensitively in isOpen, and also used as the default text when defVal is
	 * true.
	 */
	private static final String CONST_OPEN = "open";

	private int mConfigValue;

	private ServerConfig(int configValue) {
		mConfigValue = configValue;
		// Registration uses a nested holder class because the table must exist before the first
		// constant is built. GIFT_CONFIG_TOKEN and GIFT_CONFIG_TOKEN_NEW share code 31, so the
		// later one replaces the earlier and valueOf(31) returns GIFT_CONFIG_TOKEN_NEW.
		AllValues.table.put(configValue, this);
	}
	
	@Override
	public String toString() {
		// Returns the numeric code, for example "44" for TTL, not the constant name.
		return String.valueOf(mConfigValue);
	}

	public int getValue() {
		return mConfigValue;
	}

	public static ServerConfig valueOf(int value) {
		ServerConfig config = AllValues.table.get(value);
		// Unknown codes map to UNDEFINE instead of null, so callers need no null check.
		return config == null ? UNDEFINE : config;
	}

	public static boolean tryParseValue(int value) {
		ServerConfig config = AllValues.table.get(value);
		if (null != config) {
			return true;
		}
		return false;
	}

	public static void setValue(ServerConfig config, Object value) {
		hackSetValue(config, value);
	}

	public static String getString(ServerConfig config, String defVal) {
		String vReturn = hackGetString(config);
		// Both a missing and an empty stored value fall back to defVal.
		if (TextUtils.isEmpty(vReturn)) {
			vReturn = defVal;
		}
		return vReturn;
	}

	public static int getInteger(ServerConfig config, int defVal) {
		int vReturn;
		if (ConfigFieldManager.getDelegate() != null) {
			String s = hackGetString(config);
			try {
				vReturn = Integer.parseInt(s);
			} catch (Exception ignore) {
				vReturn = defVal;
			}
		} else {
			// Without a delegate this returns 0 even when defVal differs; only a parse failure
			// returns defVal.
			vReturn = 0;
		}
		return vReturn;
	}

	/**
	 * Parses a comma list such as "3,5,10" into [3, 5, 10]. It clears and fills the list passed
	 * in, and a non-numeric item throws.
	 */
	public static List<Integer> getChatRoomThumbUpFlower(ServerConfig config, List<Integer> defList) {
		if (null == defList) {
			defList = new ArrayList<>();
		}
		String s = hackGetString(config);
		// An empty stored value leaves the given list unchanged.
		if (!"".equals(s)) {
			String[] id = s.split(",");
			if (null != id && id.length > 0) {
				defList.clear();
				for (String i : id) {
					defList.add(Integer.parseInt(i));
				}
			}
		}
		return defList;
	}

	/**
	 * 配置项是否打开
	 */
	public static boolean isOpen(ServerConfig config, boolean defVal) {
		boolean vReturn;
		if (ConfigFieldManager.getDelegate() != null) {
			// The default is sent as the text "open" or "close" so a missing value resolves
			// through the same comparison.
			String s = ConfigFieldManager.getDelegate().getFieldValue(config.getValue(), defVal ? CONST_OPEN : "close");
			try {
				vReturn = CONST_OPEN.equalsIgnoreCase(s);
			} catch (Exception ignore) {
				vReturn = defVal;
			}
		} else {
			// Without a delegate every item reads as closed, whatever defVal says.
			vReturn = false;
		}
		return vReturn;
	}

	private static class AllValues {
		static SparseArray<ServerConfig> table = new SparseArray<ServerConfig>();
	}

	private static String hackGetString(ServerConfig config) {
		String vReturn = "";
		if (ConfigFieldManager.getDelegate() != null) {
			// Returns "" when no delegate exists; callers treat that as "not set".
			vReturn = ConfigFieldManager.getDelegate().getFieldValue(config.getValue(), "");
		}
		return vReturn;
	}

	private static void hackSetValue(ServerConfig config, Object value) {
		if (ConfigFieldManager.getDelegate() != null) {
			// Non-string values such as the long timestamp are stored as text via String.valueOf.
			ConfigFieldManager.getDelegate().setFieldValue(config.getValue(), String.valueOf(value));
		}
	}

}
