/*
 * Turns server push messages for one-to-one random matching and for multi-person match rooms into
 * calls on one listener. Each public static handler takes a result code and a JSON text, usually
 * logs both, reads the fields it needs and passes typed values to sIRandomMatchResponse. Most
 * handlers skip the listener when it is null and catch any exception, printing the stack trace, so
 * a malformed message drops that single callback instead of reaching the caller. A few handlers
 * also touch shared match state: onSelfMatchStart builds the member list with the local user
 * first, onMatchInfo writes choosers onto members held by CallMatchManager under its lock, and
 * onMatchSuccess reuses those same member objects when they exist.
 */
package api.cpp.response;

import android.text.TextUtils;

import api.cpp.a.MemberReporter;

import call.b.CallLogger;
import call.b.CallMatchManager;
import call.b.DefaultRandomMatchListener;
import call.b.RandomMatchListener;
import call.c.BarrageSms;
import call.c.MatchMember;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.f.AccountManager;
import common.h.CallConfig;

import message.data.GiftNotifyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static handlers; in every branch that checks it, a result of 0 is
 * the success case.
 */
public class RandomMatchResponse {

	/**
	 * Shared by every handler in the class, so all callbacks go to whichever instance this field
	 * holds; it starts as a DefaultRandomMatchListener.
	 */
	private static RandomMatchListener sIRandomMatchResponse = new DefaultRandomMatchListener();

	/* 查询随机匹配次数返回
	前端服务器->客户端:ON_QUERY_RANDOM_MATCH_COUNT
	*/
    public static void onQueryRandomMatchCount(int result, String jsonText){
	      try {
	      CallMatchManager.log("onQueryRandomMatchCount    result : " + result
					+ "     json" + jsonText);
	        int totalCount = 0;//总次数
	        int singleCount = 0;
            int multiCount = 0;
	        // On a nonzero result the counts stay 0 and the listener is still called with zeros;
	        // on success a missing key makes getInt throw, and then no callback happens at all.
	        if(result == 0){
	          JSONObject js = new JSONObject(jsonText);
	          totalCount = js.getInt("_totalCount");
	          singleCount = js.getInt("_singleCount");
              multiCount = js.getInt("_multiCount");
	        }
			  if (sIRandomMatchResponse != null) {
				  sIRandomMatchResponse.onRandomMatchCount(result, singleCount, multiCount, totalCount);
			  }
	      }catch (Exception e){
	          e.printStackTrace();
	      }
	 }
	 /* 设置随机匹配形象（开关）返回
	前端服务器->客户端:ON_SET_RANDOM_AVATAR
	*/
     public static void onSetRandomAvatar(int result, String jsonText){
	      try {
	         CallMatchManager.log("onSetRandomAvatar    result : " + result
					+ "     json" + jsonText);
	        int randomAvatar = 0;// 随机匹配形象开关
	        // As with the counts, a failed result still reaches the listener, with the switch
	        // value left at 0.
	        if(result == 0){
	          JSONObject js = new JSONObject(jsonText);
	          randomAvatar = js.getInt("_randomAvatar");
	        }
			  if (sIRandomMatchResponse != null) {
				  sIRandomMatchResponse.onRandomAvatarSet(result, randomAvatar);
			  }
	      }catch (Exception e){
	          e.printStackTrace();
	      }
	 }
	/* 查询随机匹配形象（开关）返回
	前端服务器->客户端:ON_QUERY_RANDOM_AVATAR
	*/
    public static void onQueryRandomAvatar(int result, String jsonText){
	      try {
	         CallMatchManager.log("onQueryRandomAvatar    result : " + result
					+ "     json" + jsonText);
	        int beQueryId = 0;//被查询的用户id
	        int randomAvatar = 0;//随机匹配形象开关
	        // Gender defaults to 1 rather than 0, so a failed query reports gender 1 together with
	        // user id 0 and switch 0.
	        int gender = 1;//性别
	        if(result == 0){
	          JSONObject js = new JSONObject(jsonText);
	          beQueryId = js.getInt("_beQueryID");
	          randomAvatar = js.getInt("_randomAvatar");
	          gender = js.getInt("_gender");
	        }
			  if (sIRandomMatchResponse != null) {
				  sIRandomMatchResponse.onRandomAvatarQueried(result, beQueryId, gender, randomAvatar);
			  }
	      }catch (Exception e){
	          e.printStackTrace();
	      }
	 }
	/* 用户进入随机匹配返回
	前端服务器->客户端:ON_RANDOM_ENTER
	*/
	public static void onRandomEnter(int result, String jsonText){
		try {
			CallLogger.log("onRandomEnter    result : " + result
					+ "     json" + jsonText);
			int userId = 0;//发起用户id
			// Unlike the count and avatar handlers, the JSON is parsed whatever the result, so
			// even a failure message must carry _userID or the listener is never called.
			JSONObject js = new JSONObject(jsonText);
			userId = js.getInt("_userID");
			if (sIRandomMatchResponse != null) {
				sIRandomMatchResponse.onRandomEnter(result, userId);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/* 消息同步通知随机结果
	前端服务器->客户端:ON_RANDOM_RESULT
	*/
	public static void onRandomResultNotify(int result, String jsonText){
		try {
			CallLogger.log("onRandomResultNotify    result : " + result + "     json" + jsonText);
			// Both ids are read regardless of result; if either key is absent the JSONException is
			// caught below and onRandomResult is skipped.
			JSONObject jo = new JSONObject(jsonText);
			int userId = jo.getInt("_userID");
			int matchedID = jo.getInt("_matchedID");
			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onRandomResult(result, userId, matchedID);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
         /*
	        用户退出随机拨号
	       前端服务器->客户端:ON_RANDOM_EXIT
	     */
    public static void onRandomExit(int result, String jsonText){
	      try {
              CallLogger.log("onRandomExit    result : " + result
					+ "     json" + jsonText);
	        int userId = 0;//退出用户id
	        // Parsed regardless of result, as in onRandomEnter; a missing _userID means no
	        // onRandomExit callback.
	        JSONObject js = new JSONObject(jsonText);
	        userId = js.getInt("_userID");
			  if (sIRandomMatchResponse != null) {
				  sIRandomMatchResponse.onRandomExit(result, userId);
			  }
	      }catch (Exception e){
	          e.printStackTrace();
	      }
	 }
        /*
		 多人匹配开始，返回房间信息
		前端服务器->客户端:ON_SELF_MATCH_START
		json参数
		_roomID: -int- 房间号
		_memberList: ARRAY [
		_userID :INT 人员ID
		_seatNum :INT 人员seatNum
		]
		_userSeat: INT 自己的位置编号
		_countDown: INT 倒计时
		_forbidTimeout: INT 拉黑倒计时时间
		*/
	public static void onSelfMatchStart(int result, String jsonText){
		try{
			CallMatchManager.log("onSelfMatchStart     result : " + result + "    json : " + jsonText);
			int roomId;
			int seatNum;
			int countDownAppear = 0;
			int forbidTimeout = 0;
			List<MatchMember> memberList = new ArrayList<>();
			// Empty or null text still produces a callback: room 0, countdown 0, forbid timeout 0
			// and an empty member list, together with the given result.
			if(TextUtils.isEmpty(jsonText)){
				roomId = 0;
				seatNum = 0;
			} else {
				JSONObject jsonObject = new JSONObject(jsonText);

				// Only a success result reads room, countdown, own seat and members; on failure
				// the list stays empty, but _forbidTimeout is still read further down.
				if(result == 0){//成功

					if(jsonObject.has("_roomID")){
						roomId = jsonObject.getInt("_roomID");
					} else {
						roomId = 0;
					}

					if(jsonObject.has("_countDown")){
						countDownAppear = jsonObject.getInt("_countDown");
					}

					//自己的位置编号
					if(jsonObject.has("_userSeat")){
						seatNum = jsonObject.getInt("_userSeat");
					} else {
						seatNum = 0;
					}

					// The local user is added before any server member, so the listener always
					// finds it at index 0 of the list on success.
					MatchMember me = new MatchMember(MasterManager.getMasterId(), seatNum);
					int level = CallConfig.getLevel();
					me.setGender(AccountManager.getInstance().getGenderType());
					// Levels 0 to 4 are kept as they are; any other value, for example -1 or 5, is
					// stored as 0 and the local id is reported through MemberReporter.
					if(level >= 0 && level < 5 ){
						me.setLevel(level);
					} else {
						me.setLevel(0);
						MemberReporter.report(MasterManager.getMasterId());//上报服务器
					}
					memberList.add(me);

					// An own seat outside 1 to 6 is only logged; the local member has already been
					// added with that seat number.
					if(seatNum < 1 || seatNum > 6){
						CallMatchManager.log("自己的席位号分配异常 RoomId : " + roomId + "    seatNum : " + seatNum);
					}

					if(jsonObject.has("_memberList")){

						JSONArray jsonArray = jsonObject.getJSONArray("_memberList");
						for(int i = 0; i< jsonArray.length(); i++){
							JSONObject member = jsonArray.getJSONObject(i);
							int userId = member.getInt("_userID");

							int num = member.getInt("_seatNum");
							// Other members outside seats 1 to 6 are left out, so
							// {"_userID":7,"_seatNum":0} is logged and skipped; a missing _userID
							// or _seatNum throws instead and aborts the whole callback.
							if(num >= 1 && num <= 6){
								memberList.add(new MatchMember(userId, num));
							} else{
								CallMatchManager.log("多人随机速配席位分配异常 userId : " + userId + "    seatNum : " + num);
							}
						}
					}
				} else {//失败
					roomId = 0;
					seatNum = 0;
				}

				// Read for success and failure alike, so a failed start can still carry a forbid
				// timeout.
				if(jsonObject.has("_forbidTimeout")){
					forbidTimeout = jsonObject.getInt("_forbidTimeout");
				}
			}

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onSelfMatchStart(result, roomId, countDownAppear, forbidTimeout, memberList);
			}

		} catch (Exception e){
			// Any parse failure, even in one member entry, means the listener receives no
			// onSelfMatchStart call for this message.
			CallMatchManager.log("onSelfMatchStart json数据解析出错");
			e.printStackTrace();
		}
	}

	/**
	 * 成员发送弹幕文本消息
	 * 前端服务器->客户端:ON_MEMBER_BARRAGE_SMS
	 * */
	public static void onMemberBarrageSMS(int result, String jsonText){
		try{
			// The JSON is parsed only when a listener is present.
			if(sIRandomMatchResponse != null){
				JSONObject jsonObject = new JSONObject(jsonText);
				BarrageSms barrageSms = new BarrageSms();

				barrageSms.setUserId(jsonObject.getInt("_userID"));
				// Member messages are always given type 0.
				barrageSms.setType(0);

				String smsContent = jsonObject.getString("_smsContent");
				// _smsContent is itself a JSON string whose "c" field is the text, so a value of
				// {"c":"hi"} gives content "hi"; a missing "c" throws and skips the callback.
				barrageSms.setContent(new JSONObject(smsContent).getString("c"));

				sIRandomMatchResponse.onMemberBarrageSms(result, barrageSms);
			}
		} catch (Exception e){
			CallMatchManager.log("onMemberBarrageSMS json数据解析出错");
			e.printStackTrace();
		}
	}

	/**
	 * 自己发送弹幕文本消息
	 * 前端服务器->客户端:ON_SELF_SEND_BARRAGE_SMS
	 * */
	public static void onSelfSendBarrageSMS(int result, String jsonText){
		// Only the result is forwarded; jsonText is not read.
		sIRandomMatchResponse.onSelfBarrageSmsSent(result);
	}

	/*
	    *
	    *  多人匹配入口请求回应成功，返回匹配召集信息
	    *  前端服务器->客户端:ON_MATCH_INFO
	    *  json参数
	    * _chooseList: ARRAY
	    * _userID: INT 用户id
	    * _list: ARRAY
	    * _userID: INT 选择该用户的用户id
	    *
	    */
	public static void onMatchInfo(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchInfo    result : " + result + "    json : " + jsonText);

			int userId ;
			List<Integer> ids;

			JSONObject jsonObject = new JSONObject(jsonText);
			JSONArray jsonArray = jsonObject.getJSONArray("_chooseList");

			// Each _chooseList entry names a member and, in its _list, the users who chose that
			// member; for example [{"_userID":5,"_list":[{"_userID":8},{"_userID":9}]}] sets
			// member 5's choosers to [8, 9].
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject callerObj = jsonArray.getJSONObject(i);
				userId = callerObj.getInt("_userID");
				JSONArray calleeArray = callerObj.getJSONArray("_list");
				ids = new ArrayList<>();
				for(int j = 0; j < calleeArray.length(); j++){
					JSONObject calleeObj = calleeArray.getJSONObject(j);
					int uid = calleeObj.getInt("_userID");
					ids.add(uid);
				}
				// An empty _list, or a user that CallMatchManager does not hold, leaves that
				// member's earlier choosers untouched.
				if(ids.size() > 0){
					MatchMember member = CallMatchManager.getMatchMember(userId);
					if(member != null){
						// The write happens under CallMatchManager's lock, so readers that take
						// the same lock see either the old list or the whole new one.
						synchronized (CallMatchManager.getLock()) {
							member.setChoosers(ids);
						}
					}
				}
			}

			// Called only after every entry has been applied, so the listener sees all updated
			// choosers at once.
			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchInfo(result);
			}

		} catch (Exception e){
			CallMatchManager.log("onMatchInfo json数据解析出错");
			// The listener is notified on failure too, with the same result; entries handled
			// before the failing one keep their new choosers.
			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchInfo(result);
			}
			e.printStackTrace();
		}
	}


	/*
	    * 多人匹配拉黑成功
		*
	    * 前端服务器->客户端:ON_SELF_MATCH_DISLIKE
	    * json参数
	    * _userID: INT 拉黑用户id
	    */
		public static void onSelfMatchDislike(int result, String jsonText){

			try{
				CallMatchManager.log("onSelfMatchDislike    result : " + result + "    json : " + jsonText);
				JSONObject jsonObject = new JSONObject(jsonText);
				int disLikeUserID = jsonObject.getInt("_userID");

				if(sIRandomMatchResponse != null){
					sIRandomMatchResponse.onSelfMatchDislike(result, disLikeUserID);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
	}

	/*
	* 多人匹配喜欢成功
	* 前端服务器->客户端:ON_SELF_MATCH_LIKE
	*/
	public static void onSelfMatchLike(int result, String jsonText){
		try{
			CallMatchManager.log("onSelfMatchLike    result : " + result + "    json : " + jsonText);

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onSelfMatchLike(result);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * 多人匹配退出成功
	 * 前端服务器->客户端:ON_SELF_MATCH_EXIT
	 */
	public static void onSelfMatchExit(int result, String jsonText){
		try{
			CallMatchManager.log("onSelfMatchExit    result : " + result + "    json : " + jsonText);

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onSelfMatchExit(result);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 倒计时通知
	* 前端服务器->客户端:ON_MATCH_COUNTDOWN
	* json参数
	*  _countDownType: INT 倒计时类型
	* _countDown: INT 倒计时时间
	*/
	public static void onMatchCountDown(int result, String jsonText){

		try{
			CallMatchManager.log("onMatchCountDown    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);

			// Both fields are required; the type and value are passed on unchanged.
			int countDownType = jsonObject.getInt("_countDownType");
			int countDown = jsonObject.getInt("_countDown");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchCountDown(result, countDownType, countDown);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 多人匹配成功
	* 前端服务器->客户端:ON_MATCH_SUCCESS
	* json参数
	* _list
	* _userID: INT 匹配成功的用户id
	* _isCalling: INT 是否正在通话中
	*/
	public static void onMatchSuccess(int result, String jsonText){

		try{
			CallMatchManager.log("onMatchSuccess    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			JSONArray jsonArray= jsonObject.getJSONArray("_list");
			List<MatchMember> members = new ArrayList<>();
			// Each successful member reuses the instance held by CallMatchManager when there is
			// one, keeping fields set earlier such as choosers; otherwise a new member with only
			// the id is made.
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject userMsg = jsonArray.getJSONObject(i);
				int userId = userMsg.getInt("_userID");
				int isCall = userMsg.getInt("_isCalling");
				MatchMember matchMember = CallMatchManager.getMatchMember(userId);
				if(matchMember == null){
					matchMember = new MatchMember(userId);
				}
				// For a reused instance this flag is written onto the shared object, so it is also
				// visible through CallMatchManager afterwards.
				matchMember.setCalling(isCall);
				members.add(matchMember);

			}
			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchSuccess(result, members);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/*
	* 自己席位状态改变成功
	* 前端服务器->客户端:ON_SELF_MATCH_CHANGE_SEAT_STATE
	* json参数
	* _userSeat :INT
	*/
	public static void onSelfMatchChangeSeatState(int result, String jsonText){
		// Logging happens before the try block, so the message is logged even when parsing then
		// fails.
		CallMatchManager.log("onSelfMatchChangeSeatState    result : " + result + "    json : " + jsonText);
		try{
			JSONObject jsonObject = new JSONObject(jsonText);
			int userSeat = jsonObject.getInt("_userSeat");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onSelfSeatStateChanged(result, userSeat);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
    * 多人随机速配成员加入
	*
    * 前端服务器->客户端:ON_MATCH_MEMBER_JOIN
    * json参数
    * _userId ：INT 加入成员的userID
    * _userSeat : INT 此人的席位
    */
	public static void onMatchMemberJoin(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchMemberJoin    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			// The key here is "_userId" with a lower-case d, unlike "_userID" in the other
			// handlers; a message using the other spelling throws and is logged below.
			int userId = jsonObject.getInt("_userId");
			int seatNum = jsonObject.getInt("_userSeat");

			// A join with a seat outside 1 to 6 is only logged and the listener is not called,
			// matching the seat filter in onSelfMatchStart.
			if(seatNum >= 1 && seatNum <= 6){
				MatchMember matchMember = new MatchMember(userId, seatNum);
				if(sIRandomMatchResponse != null){
					sIRandomMatchResponse.onMatchMemberJoin(result, matchMember);
				}
			} else {
				CallMatchManager.log("多人随机速配席位分配异常 userId : " + userId + "    seatNum : " + seatNum);
			}

		} catch (Exception e){
			CallMatchManager.log("成员加入异常， error : " + e.toString());
			e.printStackTrace();
		}
	}

	/*
	* 多人随机速配成员离开
	* 前端服务器->客户端:ON_MATCH_MEMBER_LEAVE
	* json参数
	* _userID ：INT 离开成员的userID
	*/
	public static void onMatchMemberLeave(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchMemberLeave    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			int userId = jsonObject.getInt("_userID");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchMemberLeave(result, userId);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 多人随机速配成员说话状态
	* 前端服务器->客户端:ON_MATCH_MEMBER_SPEAKING
	* json参数
	* _vectSpeakingUserId ：ARRAY 正在说话的所有用户的userId集合
	*/
	public static void onMatchMemberSpeaking(int result, String jsonText){
		try{
			JSONObject jsonObject = new JSONObject(jsonText);
			JSONArray jsonArray = jsonObject.getJSONArray("_vectSpeakingUserId");
			List<Integer> userIds = new ArrayList<>();
			for(int i = 0; i < jsonArray.length(); i++){
				// Each array element is an object whose "_userId" is taken, so
				// [{"_userId":3},{"_userId":4}] gives the list [3, 4]; an empty array reports an
				// empty list.
				JSONObject userObj = jsonArray.getJSONObject(i);
				userIds.add(userObj.getInt("_userId"));
			}

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchMemberSpeaking(result, userIds);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 多人随机速配成员选定广播
	* 前端服务器->客户端: ON_MATCH_MEMBER_SELECTED
	* json参数
	* _userID : INT 用户ID
	* _chooseUserID : INT 被选到的userID
	* _countDown : INT 倒计时
	*/
	public static void onMatchMemberSelected(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchMemberSelected    result : " + result + "    json : " + jsonText);

			JSONObject jsonObject = new JSONObject(jsonText);
			int userId = jsonObject.getInt("_userID");
			// All three fields are required; the countdown travels with the selection so the
			// listener can start it straight away.
			int chooseUserId = jsonObject.getInt("_chooseUserID");
			int countDown = jsonObject.getInt("_countDown");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchMemberSelected(result, userId, chooseUserId, countDown);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/*
	* 多人随机速配被踢出广播
	* 前端服务器->客户端:ON_MATCH_MEMBER_KICKOUT
	* json参数
	* _userID :INT 被踢出者ID
	* _reason:INT 踢出原因
	*/
	public static void onMatchMemberKickOut(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchMemberKickOut    result : " + result + "    json : " + jsonText);

			JSONObject jsonObject = new JSONObject(jsonText);
			int userId = jsonObject.getInt("_userID");
			// The reason code is passed through as read, without any check in this handler.
			int reason = jsonObject.getInt("_reason");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchMemberKickOut(result, userId, reason);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/*
	* 多人随机速配通道结束通知
	* 前端服务器->客户端:ON_MATCH_OVER
	* json参数
	*  _reason: INT 结束原因
	*/
	public static void onMatchOver(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchOver    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			// A missing _reason skips the onMatchOver callback entirely.
			int reason = jsonObject.getInt("_reason");

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchOver(result, reason);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 准备就绪消息的反馈
	* _userID: INT 发起准备就绪请求的用户自己的id
	* _callerID: INT 发起通话请求用户的id
	* */
	public static void onCallinReady(int result, String jsonText){
		try{
			CallMatchManager.log("onCallinReady    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			int userId = jsonObject.getInt("_userID");
			int callInId = jsonObject.getInt("_callerID");

			if(sIRandomMatchResponse != null){
				// The result code is not passed on; only the ready user's id and the caller's id
				// reach the listener.
				sIRandomMatchResponse.onCallinReady(userId, callInId);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 多人匹配中，发起通话时通知被通话人
	* 前端服务器->客户端:ON_CALLEE_READY
	* json参数
	* _userID: INT 发起者用户id
	* _calleeID: INT 被通话者用户id
	* */
	public static void onCalleeReady(int result, String jsonText){
		try{
			CallMatchManager.log("onCalleeReady    result : " + result + "    json : " + jsonText);
			JSONObject jsonObject = new JSONObject(jsonText);
			int userId = jsonObject.getInt("_userID");
			int calledId = jsonObject.getInt("_calleeID");
			if(sIRandomMatchResponse != null){
				// As in onCallinReady, only the two ids are forwarded and the result is dropped.
				sIRandomMatchResponse.onCalleeReady(userId, calledId);
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 成员收到礼物通知协议
	 * 前端通知客户端:ON_MATCH_MEMBER_RECEIVE_GIFT
	 *
	 * */
	public static void onMatchMemberReceiveGift(int result, String jsonText){
		try{
			CallMatchManager.log("onMatchMemberReceiveGift  result : " + result + "   json : " + jsonText);
			GiftNotifyData record = new GiftNotifyData();
			JSONObject jo = new JSONObject(jsonText);
			// optInt and optString give 0 or an empty string when giver, receiver or time fields
			// are absent, while product, coin, point, charm and notify flag use getInt and must be
			// present.
			record.setGiverId(jo.optInt("_giftGiverID"));
			record.setGiverName(jo.optString("_giftGiverName"));
			record.setReceiverId(jo.optInt("_giftReceiverID"));
			record.setReceiverName(jo.optString("_giftReceiverName"));
			record.setReceiveTime(jo.optInt("_giftReceiveDT"));
			record.setProductId(jo.getInt("_productID"));
			record.setCoin(jo.getInt("_coin"));
			record.setPoint(jo.getInt("_point"));
			record.setCharm(jo.getInt("_charm"));
			record.setNotifyFlag(jo.getInt("_notifyFlag"));

			if(sIRandomMatchResponse != null){
				sIRandomMatchResponse.onMatchMemberReceiveGift(record);
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
	}
}
