/*
 * Holds the integer codes used across the program: result codes, grouped into numeric blocks by
 * module, and small enumerations for device type, entry source, call state, message type, account
 * type, log level and similar fields. Every member is a compile-time constant, so code that uses
 * one inlines its value, and nothing here holds state or needs setting up. Each result block
 * starts near a module base: user codes at 1020000, friend-relation codes from 1040001, call codes
 * from 1050001, group codes from 1051001, server codes from 1070001, blog codes from 1072001 and
 * chat room codes at 1100000. RET_SUCCESS is 0, and no other result code here is zero.
 */
package com.obdefen.manger;

/**
 * Fields in an interface are implicitly public, static and final, so the explicit modifiers on
 * some members change nothing, and a class that implements this interface can use the names
 * unqualified.
 */
public interface PPCPConstants
{

    /*
     * code defination
     */
    public static final int ERROR_CODE_BASE = 1000000;
    /**
     * The module bases are spaced unevenly and are not declared in numeric order: the chat room
     * base 1100000 is listed before the server and blog bases, which are lower.
     */
    public static final int ERROR_CODE_USER_BASE = 1020000;
    public static final int ERROR_CODE_CONTACTS_BASE = 1040000;
    public static final int ERROR_CODE_CALL_BASE = 1050000;
    /**
     * The group base 1051000 lies inside the call block that starts at 1050000, but the call codes
     * stop at 1050025, so the two sets of values never overlap.
     */
    public static final int ERROR_CODE_GROUP_BASE = 1051000;
    public static final int ERROR_CODE_CHATROOM_BASE = 1100000;
    public static final int ERROR_CODE_SERVER_BASE = 1070000;
    public static final int ERROR_CODE_BLOG_BASE = 1072000;

    /*
     * common
     */
    int RET_SUCCESS = 0;
    /**
     * The common codes sit in the 1010000 block, between ERROR_CODE_BASE and the user base, though
     * no constant names that block; 1010003 is offset 3 within it.
     */
    int RET_PARAMETER_ERROR = 1010003;
    int RET_SYSTEM_ERROR = 1010008;

    /**
     * user
     */
    int RET_USER_NOT_EXIST = 1020000;

    /**
     * User codes count up by one from ERROR_CODE_USER_BASE, and RET_USER_NOT_EXIST takes the base
     * value itself; RET_LOGIN_AUTHKEY_ERROR, for example, is 1020000 + 1.
     */
    int RET_LOGIN_AUTHKEY_ERROR = 1020001;

    int RET_USER_LIST_ERROR_DATA = 1020002;

    int RET_USER_NOT_LOGIN = 1020003;

    int RET_USER_REGISTER_FAILED = 1020004;

    int RET_USER_CLIENT_VERSION_TOO_LOWER = 1020005;

    int RET_USER_PROPERTY_IS_LASTEST = 1020006;

    int RET_USER_INVALID_CONTACTS_UID = 1020007;

    int RET_USER_BLACK_LIST_DEVICE_TOKEN = 1020008;

    int RET_ACCOUNT_ALREADY_EXISTS = 1020009;

    int RET_ACCOUNT_NOT_EXISTS = 1020010;

    int RET_ACCOUNT_PASSWORD_INCORRECT = 1020011;

    int RET_ACCOUNT_BIND_VERIFY_CODE_INVALID = 1020012;

    int RET_ACCOUNT_NOT_BIND_PHONENUM = 1020013;

    int RET_USER_DENY_OPERATE_BECAUSE_GUEST = 1020014;

    int RET_USER_ADD_CURRENCY_INVALID_TYPE = 1020015;

    int RET_USER_NOT_ENOUGH_GRADE = 1020016;

    int RET_USER_NOT_ENOUGH_COINS = 1020017;

    int RET_USER_NOT_ENOUGH_BEANS = 1020018;

    int RET_USER_BUY_COIN_ALREADY_PROCESS = 1020019;

    int RET_USER_PWD_RESET_TIMEOUT = 1020020;

    int RET_USER_PHP_ADD_GRADE_CANCELED = 1020021;

    int RET_USER_ALREADY_REWARDED = 1020022;

    int RET_VERIFY_CODE_REQUEST_BELOW_MINUTE = 1020023;

    int RET_VERIFY_CODE_ERR = 1020024;

    int RET_NEW_PASSWD_NULL = 1020025;

    int RET_OLD_PASSWD_ERR = 1020026;

    int RET_VERIFY_CODE_TIMEOUT = 1020027;

    int RET_ACCOUNT_BE_FORBIDDEN = 1020028;

    int RET_USER_NOT_ENOUGH_POINTS = 1020029;

    int RET_USER_NOT_ENOUGH_WEALTH = 1020030;

    int RET_ACTIVITY_ALREADY_END = 1020031;

    int RET_USER_IN_CHATROOM_BLACKLIST = 1020032;

    int RET_USER_REG_ACCOUNT_TIMES_LIMIT = 1020033;

    int RET_USER_TASK_ALREADY_DONE = 1020034;

    /**
     * Although its name reads as a permission rather than an error, this value is 1020035 and not
     * RET_SUCCESS, so a test against 0 treats it as a failed result.
     */
    int RET_USER_CAN_FETCH_NEW_TASK = 1020035;

    int RET_USER_TASK_ALREADY_FETCHED = 1020036;

    int RET_USER_TASK_PWD_INCORRECT = 1020037;

    int RET_USER_AUTHENTIFICATION_FAIL = 1020038;

    int RET_USER_NOT_ENOUGH_ONLINE_TIME = 1020039;

    int RET_USER_ACCOUNT_ALREADY_BOUND = 1020040;

    int RET_USER_WAIT_RANDOM_MATCH = 1020041;

    int RET_USER_WAIT_RANDOM_MATCH_TIME_OUT = 1020042;

    int RET_USER_ROOM_RESERVE_REACH_LIMIT = 1020043;

    int RET_USER_ROOM_NOT_IN_RESERVE_LIST = 1020044;

    int RET_USER_PICTURES_REACH_LIMIT = 1020045;

    int RET_USER_PICTURE_NOT_FOUND = 1020046;

    int RET_HAS_SENSITIVE_WORD = 1020047;

    int RET_USER_TASK_NOT_FINISH = 1020048;

    int RET_NOT_ENOUGH_ROOKIES = 1020049;

    int RET_TASK_NOT_EXISTS = 1020050;

    int RET_USER_HAS_BEEN_INVITED = 1020051;

    int RET_PEER_VERSION_TOO_LOW = 1020052;

    int RET_USER_DEVICE_HAS_REG = 1020053;

    int RET_USER_HAS_NO_POWER = 1020054;

    int RET_GRAB_GIFT_GRABED = 1020055;

    int RET_ACTION_OVERDUE = 1020056;

    int RET_GRAB_GIFT_NO_SURPLUS = 1020057;

    int RET_USER_ACCOUNT_IN_PROTECTING = 1020058;

    int RET_USER_PASSWD_NOT_SET = 1020059;

    int RET_USER_DEVICE_REG_REACH_LIMIT = 1020060;

    int RET_USER_OPERATE_TOO_FREQUENCY = 1020061;

    int RET_USER_IP_FROZENED = 1020062;

    /**
     * At 1020063 this is the highest user code, far below the friend-relation block at 1040000, so
     * the whole user set fits inside its block.
     */
    int RET_USER_NOT_ENOUGH_RESOURCE = 1020063;


    /**
     * chatroom error code
     */

    int RET_CHATROOM_NOT_FOUND = 1100000;

    /**
     * Chat room codes start at ERROR_CODE_CHATROOM_BASE itself, with RET_CHATROOM_NOT_FOUND at
     * 1100000, and run one apart up to 1100053.
     */
    int RET_CHATROOM_LOAD_FROM_DB_FAILED = 1100001;

    int RET_CHATROOM_MEMBER_STATE_CHANGE_TIMEOUT = 1100002;

    int RET_CHATROOM_JOIN_TIMEOUT = 1100003;

    int RET_CHATROOM_USER_NOT_POWER = 1100004;

    int RET_CHATROOM_JOIN_NOPCS = 1100005;

    int RET_CHATROOM_JOIN_PCSDAED = 1100006;

    int RET_CHATROOM_JOIN_SENDPACK_TO_PCS_FAILED = 1100007;

    int RET_CHATROOM_APPLY_STATE_NO_SEAT = 1100008;

    int RET_CHATROOM_USER_IN_OTHER_ROOM = 1100009;

    int RET_CHATROOM_USER_NOT_IN_ROOM = 1100010;

    int RET_CHATROOM_PCS_ERROR = 1100011;

    int RET_CHATROOM_MEMBER_LIMIT = 1100012;

    int RET_CHATROOM_ACTIVTY = 1100013;

    int RET_CHATROOM_USER_NOT_IN_SPEAK_LIST = 1100014;

    int RET_CHATROOM_PROCCESS_TIME_OUT = 1100015;

    int RET_CHATROOM_USER_KICKED_IN_TWO_MINUTE = 1100016;

    int RET_CHATROOM_USER_KICKED_IN_BLACK_LIST = 1100017;

    int RET_CHATROOM_USER_JOIN_PWD_ERR = 1100018;

    int RET_CHATROOM_USER_CLIENT_VERSION_LOW = 1100019;

    int RET_CHATROOM_ALREADY_SET_PWD = 1100020;

    int RET_CHATROOM_USER_IN_SYS_BLACKLIST = 1100021;

    int RET_FRIEND_ROOM_ACTIVTY = 1100022;

    int RET_NON_FRIEND_ROOM_ACTIVTY = 1100023;

    int RET_NON_FRIEND_CANNOT_JOIN_FRIEND_ROOM = 1100024;

    int RET_CHATROOM_NOT_USER_TURN = 1100025;

    int RET_CHATROOM_NOT_KARAOK_MODE = 1100026;

    int RET_CHATROOM_USER_ALREADY_DEMAND = 1100027;

    int RET_CHATROOM_USER_MUSIC_SEQ_UNMATCH = 1100028;

    int RET_CHATROOM_USER_MUSIC_ALREADY_ANSWERED = 1100029;

    int RET_CHATROOM_NO_USER_SINGING = 1100030;

    int RET_CHATROOM_MUSIC_MODE_EXIST = 1100031;

    int RET_CHATROOM_USER_NOT_ENOUGH_INTERVAL = 1100032;

    int RET_CHATROOM_NOT_FRIEND = 1100033;

    int RET_CHATROOM_NOT_GROUP_MEMBER = 1100034;

    /**
     * Despite its name this value is 1100035 and not RET_SUCCESS, so a plain comparison with 0
     * treats it as a non-success result.
     */
    int RET_CHATROOM_SPEAK_ORDER_SUCCESS = 1100035;

    int RET_CHATROOM_SPEAK_ORDER_FAIL = 1100036;

    int RET_CHATROOM_USER_NOT_IN_SPEAK_ORDER_LIST = 1100037;

    int RET_CHATROOM_FORBID_SPEAK_USER_CANNOT_CHG_SEAT = 1100038;

    int RET_CHATROOM_SPEAK_ORDER_LIST_FULL = 1100039;

    int RET_CHATROOM_CHG_SEAT_EXPECT_SEAT_NOT_IDLE = 1100040;

    int RET_CHATROOM_ID_NOT_MATCH_ROOM_ID = 1100041;

    int RET_CHATROOM_TOPIC_HAS_MODIFIED = 1100042;

    int RET_CHATROOM_NOT_BEEN_INVITED = 1100043;

    int RET_CHALLENGING = 1100044;

    int RET_CHALLENGED = 1100045;

    int RET_CHALLENG_AVOID = 1100046;

    int RET_CHATROOM_NO_PVS_ALIVE = 1100047;

    int RET_CHATROOM_PVS_RETURN_ERROR = 1100048;

    int RET_CHATROOM_VIDEO_STARTED = 1100049;

    int RET_CHATROOM_VIDEO_NOT_STARTED = 1100050;

    int RET_CHATROOM_SEAT_LOCKED = 1100051;

    int RET_CHATROOM_IS_SHAKING = 1100052;

    int RET_CHATROOM_FUNC_CLOSE = 1100053;

    /*
     * friend-relation error code
     */

    int RET_ADD_YOURSELF_BE_FRIEND = 1040007;

    /**
     * Friend-relation codes are declared out of numeric order (1040007, then 1040004 down to
     * 1040001, then 1040006 and 1040005), so look a code up by its value rather than by its
     * position.
     */
    int RET_BLACKLIST_USER_NOT_FOUND = 1040004;

    int RET_BLACKLIST_USER_ALREADY_EXISTS = 1040003;

    int RET_FRIEND_NOT_FOUND = 1040002;

    int RET_FRIEND_ALREADY_EXISTS = 1040001;

    int RET_IN_FRIEND_BLACKLIST = 1040006;

    int RET_USER_NOT_BE_FRIEND = 1040005;

    /**
     * The two friend-limit codes jump to 1040010 and 1040011 after the 1040001 to 1040007 run.
     */
    int RET_FRIEND_NUM_MAX = 1040010;

    int RET_PEER_FRIEND_NUM_MAX = 1040011;

    /**
     * group
     */

    int RET_GROUP_MEMBER_COUNT_LIMITED = 1051001;

    /**
     * Group codes run one apart from 1051001 to 1051006, each one step above
     * ERROR_CODE_GROUP_BASE.
     */
    int RET_GROUP_JOIN_COUNT_LIMITED = 1051002;

    int RET_GROUP_MEMBER_NOT_FOUND = 1051003;

    int RET_GROUP_MEMBER_ALREADY_IN_GROUP = 1051004;

    int RET_GROUP_NOT_EXIST = 1051005;

    int RET_GROUP_ALREADY_EXIST = 1051006;

    /*
     * call module error code
     */

    int RET_CALL_CHANNEL_ID_INVALID = 1050001;

    int RET_CALL_CALLEE_NOT_FOUND = 1050002;

    int RET_CALL_CALLEE_OFFLINE = 1050003;

    /**
     * Accept and reject outcomes share the call block with the failure codes;
     * RET_CALL_CALLEE_ACCEPT is 1050004, not RET_SUCCESS.
     */
    int RET_CALL_CALLEE_ACCEPT = 1050004;

    int RET_CALL_CALLEE_REJECT = 1050005;

    int RET_CALL_CALLEE_FORBIDEN = 1050006;

    int RET_CALL_CALLEE_BUSY = 1050007;

    int RET_CALL_CALLER_INVALID = 1050009;

    int RET_CALL_CHANNEL_MEMBER_LIMIT = 1050010;

    int RET_CALL_LIST_ERROR = 1050011;

    /**
     * This is declared after 1050011, but its value 1050008 fills the slot between
     * RET_CALL_CALLEE_BUSY (1050007) and RET_CALL_CALLER_INVALID (1050009).
     */
    int RET_CALL_TIME_OUT = 1050008;

    int RET_CALL_SERVER_BUSY = 1050012;

    int RET_CALL_NO_CALLED = 1050013;

    int RET_CALL_CENTER_BUSY = 1050014;

    int RET_CALL_CENTER_NOT_CFG = 1050015;

    int RET_CALL_CALLEE_VERSION_LIMIT = 1050016;

    int RET_CALL_APNS_CALL_CALLEE = 1050017;

    int RET_CALL_CALLER_CURRENCY_NOT_ENOUGH = 1050018;

    int RET_CALL_CALLEE_OPEN_FLAG_FALSE = 1050019;

    int RET_CALL_CALLEE_IN_CHAT_ROOM = 1050020;

    int RET_CALL_CALLEE_COIN_NOT_ENOUGH = 1050021;

    int RET_CALL_CALLER_FREE_NUM_NOT_ENOUGH = 1050022;

    int RET_CALL_CALLER_IS_FORBIDED_CALLING = 1050023;

    int RET_CALL_CALLEE_NOT_IN_RANDOM_MATCH = 1050024;

    int RET_CALL_CALLER_IS_TAG_LIMIT = 1050025;

    /*
     * blog
     */

    int RET_BLOG_FRIEND_EMPTY = 1072001;

    /*
     * server side error code
     */

    int RET_NOT_FIND_PES = 1070001;

    /**
     * Server codes run one apart from 1070001 to 1070007, and the blog block starts at 1072000, so
     * the two do not meet.
     */
    int RET_PCS_NOT_FOUND = 1070002;

    int RET_PMS_NOT_FOUND = 1070003;

    int RET_PRS_KEY_CHECK_FAILED = 1070004;

    int RET_NO_AVAILABLE_PRS_TO_ALLOC_CHANNEL = 1070005;

    int RET_PCS_NOT_LIVE = 1070006;

    int RET_PCS_NOT_ASSIGN = 1070007;
    /*
     * mobilephone types
     */
    int MOBILEPHONE_OS_TYPE_IOS = 0x00;

    int MOBILEPHONE_OS_TYPE_ANDROID = 0x01;

    int MOBILEPHONE_OS_TYPE_UNKNOWN = 0x02;

    /*
     * EAMAT.Enter application mode type
     */
    int EAMAT_ROOM = 0x01;

    int EAMAT_CALL = 0x02;

    int EAMAT_SMS = 0x03;

    int EAMAT_MULTI_RANDOM = 0x04;

    int EAMAT_RANDOM = 0x05;

    /*
     * EBCAT.Email bind click action type
     */
    int ECBAT_END = 0x01;

    int ECBAT_CLICK = 0x01;

    int ECBAT_UPDATE = 0x02;

    /*
     *Email bind click type
     */
    int ECBCT_UNCLICK = 0x00;

    /*
     * EBVT.Email bind visible type
     */
    int ECBVT_INVISIBLE = 0x00;

    int ECBVT_VISIBLE = 0x01;

    /*
     * EET.Entry type
     */
    int ECET_DEFAULT = 0x00;

    /**
     * Entry types cover 0 to 13 without gaps; in hex 0x0A is 10 and 0x0D is 13.
     */
    int ECET_FOLLOW = 0x01; // 关注

    int ECET_FRIEND_INVITE = 0x02; // 好友邀请

    int ECET_ONLINE_LIST = 0x03; // 在线列表

    int ECET_CHATROOM_INFO = 0x04; // 房间介绍

    int ECET_TORVEDOR_INVITE = 0x05; // 语玩邀请

    int ECET_FOCUS_CHATROOM = 0x06; // 关注房间

    int ECET_PUSH_NOTIFY = 0x07; // 推送通知

    int ECET_ROLL_RECOMMEND = 0x08; // 随机推荐

    int ECET_NEWBIE_RECOMMEND = 0x09; // 新手推荐

    int ECET_INTERNET_SHARE = 0x0A; // 网络分享

    int ECET_GROUP_CHAT = 0x0B; // 群组聊天

    int ECET_ACCOMPANY = 0x0C;// 陪伴

    int ECET_SHAKE = 0x0D;// 摇一摇

    /*
     * EUKOT.
     */
    int EUKOT_ACCOUNT_FORBID = 0x01;

    /**
     * Kick-off is 0 and account forbid is 1, even though forbid is declared first.
     */
    int EUKOT_KICK_OFF = 0x00;

    /*
     * EUNT
     */
    int EUNT_DEFAULT = 0x0;

    /**
     * The EUNT values 0, 1 and 2 equal USER_NET_TYPE_DEFAULT, USER_NET_TYPE_MOBILE_3GOR2G and
     * USER_NET_TYPE_MOBILE_WIFI, so the two sets match by value.
     */
    int EUNT_MOBILE_3GOR2G = 1;

    int EUNT_MOBILE_WIFI = 2;

    /*
     * EUSDT
     */

    int EUSDT_AVOID_DISTURB = 1;

    /*
     * eClientOfflineNetworkType
     */
    int OFFLINE_USER_NOT_LOGIN = 0;
    /**
     * The offline reasons are 0, 1 and 2 in declaration order.
     */
    int OFFLINE_NETWORK_ERROR = 1;
    int OFFLINE_NETWORK_UNREACHABLE = 2;

    /*
     * 改用户权益相关的metainfo类型
     */
    int USER_GET_SYS_REWARD_TYPE_FIRST_LOGIN = 0; // 表示首次登录赠送资源

    int USER_GET_SYS_REWARD_TYPE_FIRST_RECORD = 1; // 表示首次录制人气广播的勋章

    int USER_GET_SYS_REWARD_TYPE_DAILY_REWARD = 2; // 表示每天首次登录领取红钻

    /*
     * user voice intro
     */
    int USER_VOICE_INTRO_STATE_DEFAULT = 0;

    int USER_VOICE_INTRO_STATE_RECORD = 1;

    /*
     * user gender
     */
    int USER_GENDER_TYPE_DEFAULT = 0;

    int USER_GENDER_TYPE_MALE = 1;

    int USER_GENDER_TYPE_FEMALE = 2;

    /*
     * user chat flag
     */
    int USER_CHAT_OPEN_FLAG_CLOSE = 0;

    int USER_CHAT_OPEN_FLAG_OPEN = 1;

    /**
     * 255 is the largest unsigned byte value and sits well apart from the close and open flags 0
     * and 1; USER_FRIEND_CHANGE_TYPE_INVALID uses the same 255.
     */
    int USER_CHAT_OPEN_FLAG_INVALID = 255;

    /*
     * user net type
     */
    int USER_NET_TYPE_DEFAULT = 0;

    int USER_NET_TYPE_MOBILE_3GOR2G = 1;

    int USER_NET_TYPE_MOBILE_WIFI = 2;

    /*
     * user uniform sms media type
     */
    int USER_UNIFORM_SMS_MEDIA_TYPE_TEXT = 0;

    int USER_UNIFORM_SMS_MEDIA_TYPE_VOICE = 1;

    int USER_UNIFORM_SMS_MEDIA_TYPE_PICTURE = 2;

    int USER_UNIFORM_SMS_MEDIA_TYPE_LONG_TEXT = 3;

    int USER_UNIFORM_SMS_MEDIA_TYPE_EMOJI = 4;

    int USER_UNIFORM_SMS_MEDIA_TYPE_USER_PROPERTY = 5;

    int USER_UNIFORM_SMS_MEDIA_TYPE_VIDEO = 6;

    /**
     * The media types run from 0 to 8 with no gaps, ending with the voice-picture and auto-text
     * kinds.
     */
    int USER_UNIFORM_SMS_MEDIA_VOICE_PIC = 7;

    int USER_UNIFORM_SMS_MEDIA_AUTO_TEXT = 8;

    /*
     * user avatar state
     */
    int USER_AVATAR_STATE_DEFAULT = 0;

    int USER_AVATAR_STATE_CUSTOMER = 1;

    /*
     * user friend change type
     */
    int USER_FRIEND_CHANGE_TYPE_ADD = 0;

    int USER_FRIEND_CHANGE_TYPE_DELETE = 1;

    int USER_FRIEND_CHANGE_TYPE_INVALID = 255;

    /*
     * user sms state
     */
    int USER_SMS_TYPE_NO_SEND = 0;

    int USER_SMS_TYPE_SENDED = 1;

    int USER_SMS_TYPE_RECVED = 2;

    int USER_SMS_TYPE_READED = 3;

    int USER_SMS_TYPE_ERROR = 4;

    int USER_SMS_TYPE_CAPTURE_SCR = 5;

    /**
     * Values from 100 upward form a range separate from the delivery states 0 to 5, so a single
     * range test can tell the two groups apart.
     */
    int USER_SMS_TYPE_BE_CALLED_CAUTION = 100;

    int USER_SMS_TYPE_FIRST_LOGIN_WELCOME_SMS = 101;

    int USER_SMS_TYPE_SYS_GROUP_SEND_SMS = 102;

    int USER_SMS_TYPE_REQUEST_BE_FRIEND_SMS = 103;

    /*
     * user friend agree type
     */
    int USER_FRIEND_AGREE_TYPE_AGREE = 0;

    int USER_FRIEND_AGREE_TYPE_REJECT = 1;

    /*
     * user friend apply cache type
     */
    int USER_FRIEND_APPLY_CACHE_TYPE_APPLY = 1;

    /**
     * Apply cache types start at 1, not 0, with the success and failure results at 2 and 3.
     */
    int USER_FRIEND_APPLY_CACHE_TYPE_APPLY_RESULT_S = 2;

    int USER_FRIEND_APPLY_CACHE_TYPE_APPLY_RESULT_F = 3;

    /*
     *user daily reward
     */
    int USER_IS_GET_DAILY_REWARD_NOT_GET = 0;

    int USER_IS_GET_DAILY_REWARD_ALREADY_GOT = 1;

    /*
     * verify code type
     */
    int VERIFY_CODE_REQUEST_TYPE_REGISTER = 0;

    int VERIFY_CODE_REQUEST_TYPE_FORGOT_PASSWD = 1;

    int VERIFY_CODE_REQUEST_TYPE_CHG_BIND_PHONE = 2;

    int VERIFY_CODE_REQUEST_TYPE_CANCEL_PROTECTED = 3;

    /**
     * Verify code request types run from 0 to 5 in declaration order.
     */
    int VERIFY_CODE_REQUEST_TYPE_VERIFY_CODE_LOGIN = 4; // 验证码登录

    int VERIFY_CODE_REQUEST_TYPE_LOG_OFF = 5; //注销账号

    /*
     * 第三方账号
     */
    public int ENUM_USER_ACCOUNT_RESERVED = 0;
    /**
     * Value 0 is reserved and the account types take 1 to 11 with no gaps; as interface fields
     * they are constants even without static or final.
     */
    public int ENUM_USER_ACCOUNT_WX = 1;
    public int ENUM_USER_ACCOUNT_QQ = 2;
    public int ENUM_USER_ACCOUNT_SINA = 3;
    public int ENUM_USER_ACCOUNT_PHONENUM = 4;
    public int ENUM_USER_ACCOUNT_ID = 5;
    public int ENUM_USER_ACCOUNT_BAIDU = 6;
    public int ENUM_USER_ACCOUNT_HUAWEI = 7;
    public int ENUM_USER_ACCOUNT_GOOGLE = 8;
    public int ENUM_USER_ACCOUNT_FACEBOOK = 9;
    public int ENUM_USER_ACCOUNT_APPLE = 10;
    public int ENUM_USER_ACCOUNT_QUICK = 11;

    /*
     * 微聊频道成员访问状态
     */
    int CHANNEL_MEMBER_STATE_CALLING = 0x00; // 呼叫中

    /**
     * Channel member states run from 0x00 to 0x08, one apart, in declaration order.
     */
    int CHANNEL_MEMBER_STATE_OFFLINE = 0x01; // 离线

    int CHANNEL_MEMBER_STATE_FORBIDEN = 0x02; // 禁止

    int CHANNEL_MEMBER_STATE_BUSY = 0x03; // 繁忙

    int CHANNEL_MEMBER_STATE_REJECT = 0x04; // 拒绝

    int CHANNEL_MEMBER_STATE_CALL_TIME_OUT = 0x05; // 超时

    int CHANNEL_MEMBER_STATE_ACCEPT = 0x06; // 接受

    int CHANNEL_MEMBER_STATE_LEAVE_CHANNEL = 0x07; // 已离开频道

    int CHANNEL_MEMBER_STATE_CHAT = 0x08; // 通话中

    /*
     * call state
     */
    int CALLSTATE_BASE_ID = 0x00;

    /**
     * Call state 0 is the base id, and the states that follow run from 1 to 9.
     */
    int CALLSTATE_CALL_IN = 0x01; // 收到呼叫邀请消息

    int CALLSTATE_CALL_CLOSE = 0x02; // 通道关闭

    int CALLSTATE_CALL_SUCCSS = 0x03; // 呼叫成功

    int CALLSTATE_CALL_FAULT = 0x04; // 呼叫出错

    int CALLSTATE_CALLEE_WAIT = 0x05; // 被叫方等待接听

    int CALLSTATE_CALL_BEGIN = 0x06; // 通话开始

    int CALLSTATE_CALL_END = 0x07; // 通话结束

    int CALLSTATE_CALL_MEM_CHG = 0x08; // 频道成员变更

    int CALLSTATE_GET_CALL_INFO = 0x09; // 获取往下来呼叫信息

    /*
     * call module
     */
    int CALL_MODULE_IDEX = 0x01; // 首页

    int CALL_MODULE_RANDOM_CHAT = 0x02; // 视频随机

    int CALL_MODULE_RECOMMEND_BOY = 0x03;

    int CALL_MODULE_RECOMMEND_GIRL = 0x04;

    int CALL_MODULE_CALLLOG = 0x05; // 通话记录

    int CALL_MODULE_FRIEND = 0x06; // 好友

    int CALL_MODULE_SMS = 0x07; // 短信

    int CALL_MODULE_RANDOM_MATCH = 0x08; // 随机速配

    int CALL_MODULE_FRIEND_APPLY = 0x09; // 好友申请

    int CALL_MODULE_GIFT_RANK_DETAIL = 0x0a; // 礼券榜详情

    int CALL_MODULE_GIFT_RANK = 0x0b; // 礼券榜

    int CALL_MODULE_GIFT_GIVE_RECORD = 0x0c; // 礼物赠送记录

    int CALL_MODULE_GIFT_NOTIFICATION = 0x0d; // 礼物信息

    int CALL_MODULE_CHATROOM_BROADCAST = 0x0e; // 房间广播

    int CALL_MODULE_GIFT_RECEIVE_DETAIL = 0x0f; // 收到的礼物详情

    int CALL_MODULE_SEARCH = 0x10; // 搜索

    int CALL_MODULE_CHATROOM_OFFLINE_INFO = 0x11; // 房间脱机信息

    int CALL_MODULE_AFTER_MULTI_RANDOM = 0x12; // 多人随机后

    int CALL_MODULE_PUSH_JUMP_PROPERTY = 0x13; // 推送跳转类型

    /**
     * 0X14 is the same literal as 0x14, that is 20; the Java compiler accepts either case of the
     * X.
     */
    int CALL_MODULE_GUIDE_ROOKIE = 0X14; // 引导新手

    int CALL_MODULE_ACCOMPANY_LIST = 0x15; // 陪伴成员列表

    int CALL_MODULE_CALL_AGREE = 0x16; // 同意呼叫

    int CALL_MODULE_BLOG = 0x17; // 发现模块

    int CALL_MODULE_NEW_INVITE = 0x18;// 新邀请页面

    /**
     * 0X19 is 25, the highest call module value; the modules run from 1 to 25 with no gaps.
     */
    int CALL_MODULE_FOOTPRINT = 0X19; // 足迹

    /*
     * log level
     */
    public byte LOG_LEVEL_FATAL = 0X00;

    /**
     * Log levels are bytes, from FATAL at 0 up to VERBOSE at 5, with RESERVED at 6.
     */
    public byte LOG_LEVEL_ERROR = 0x01;

    public byte LOG_LEVEL_WARNING = 0X02;

    public byte LOG_LEVEL_INFO = 0x03;

    public byte LOG_LEVEL_DEBUG = 0X04;

    public byte LOG_LEVEL_VERBOSE = 0X05;

    public byte LOG_LEVEL_RESERVED = 0x06;

    /**
     * -1 is within the byte range, so it needs no cast, and it is the only negative log level,
     * below FATAL at 0.
     */
    public byte LOG_LEVEL_NOLOG = -1;

    /*
     * interrupt state
     */
    public int INTERRUPT_STATE_BEGIN = 0X01;

    /**
     * The interrupt states begin and end take 1 and 2, so 0 matches neither.
     */
    public int INTERRUPT_STATE_END = 0X02;

    /**
     * enter background type
     */
    public int ENTER_BACKGROUND_TYPE_ENTER = 0X00; // 应用进入前台

    public int ENTER_BACKGROUND_TYPE_LEAVE = 0X01; // 应用进入后台

    /**
     * 短信状态
     */
    public int SMS_STATE_SEND = 0X01; // 发送

    public int SMS_STATE_RECV = 0X02; // 接受

    /**
     * SMS_STATE_SEND, RECV and READ (1, 2, 3) have the same values as USER_SMS_TYPE_SENDED, RECVED
     * and READED.
     */
    public int SMS_STATE_READ = 0X03; // 已读

}
