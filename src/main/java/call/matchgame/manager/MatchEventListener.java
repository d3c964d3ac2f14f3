/*
 * Receives match-game callbacks through the MatchGameListener interface and turns each one into
 * changes to static state in MatchGameManager, MatchGameCallManager or UserSettings. Many handlers
 * then send a MessageProxy message so that registered handlers see the result. Most handlers take
 * a reason code and change state only when it is 0. Several still send their message on a nonzero
 * reason, so receivers also hear of failures. The class has no fields, so all state shared between
 * callbacks lives in those managers.
 */
package call.matchgame.manager;

import android.content.ActivityNotFoundException;

import app.AppContextHolder;

import call.control.CallModuleHelper;
import call.log.CallExtras;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSelectInfo;
import call.matchgame.model.MatchGameSmsForbid;
import call.matchgame.model.MatchStageInfo;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.permission.DialogManager;

import database.FunctionDb;
import database.cache.GiftNotifyTable;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;

public class MatchEventListener implements MatchGameListener {
	@Override
	public void onStateChanged(int state) {
		// State 113 shows a toast at once and opens the permission dialog on the top activity 1000
		// ms later. Both dialog callbacks stop the match, and the first one also tries to open the
		// app settings. Any other state except 114 is ignored.
		if (state == 113) {
			ToastUtil.showToast(R.string.audio_record_permission_error_toast);
			Dispatcher.delayRunOnUiThread(() -> DialogManager.getInstance().showPermissionDialog(AppContextHolder.getTopActivity(), cn.velmeria.lmkit.R.string.go_settings_open_record_permission, (v, status) -> {
				MatchGameManager.stopMatch();
				// stopMatch has already run before this point, so a caught
				// ActivityNotFoundException only adds a toast and the callback still ends
				// normally.
				try {
					DialogManager.getInstance().openAppSettings(AppContextHolder.getTopActivity());
				} catch (ActivityNotFoundException exception) {
					ToastUtil.showToast(R.string.can_not_open_settings);
				}
			}, (v, status) -> MatchGameManager.stopMatch()), 1000L);
		} else if (state == 114) {
			ToastUtil.showToast(R.string.audio_record_occupy_error_toast);
		}
	}

	@Override
	public void onRoundChanged(int reason, int roundCount) {
	}

	@Override
	public void onSkip(int result, int skipUserId) {
		// onVoteUpdated sends the same message id with (times, userId), while this sends
		// (skipUserId, 0).
		if (result == 0) {
			MessageProxy.sendMessage(40250044, skipUserId, 0);
		}
	}

	@Override
	public void onRoleChanged(int reason, int roleId) {
		MatchGameManager.logInfo("-------被叫准备完毕------");
		// reason and roleId are not read. The waiting flag is set before the request is sent, and
		// the call-out below happens only if isCallAnswered already returns true right after
		// sendCallRequest.
		MatchGameCallManager.setWaitingAnswer(true);
		MatchGameCallManager.sendCallRequest();
		// Looks up the local member by master id, then the member it likes, and calls out with
		// that member's avatar. A null result from either lookup ends the method without calling
		// out.
		if (MatchGameCallManager.isCallAnswered()) {
			MatchGameMember currentMember = MatchGameManager.getMatchUser(MasterManager.getMasterId());
			if (currentMember == null) {
				return;
			}
			MatchGameMember matchMember = MatchGameManager.getMatchUser(currentMember.getLikeUserId());
			if (matchMember == null) {
				return;
			}
			MatchGameCallManager.callOut(matchMember.getAvatar());
		}
	}

	@Override
	public void onCallFault() {
		MatchGameManager.resumeMatch();
	}

	@Override
	public void onSyncTime(int mode, long endDt, long leftForbidDuration) {
		// mode is not used, and a new MatchGameSmsForbid is posted on every sync.
		MatchGameManager.getStateLiveData().postValue(new MatchGameSmsForbid(endDt, leftForbidDuration));
	}

	@Override
	public void onMessageReceived(GiftNotifyData giftNotifyData) {
		MatchGameManager.addPendingMessage(giftNotifyData);
		MessageProxy.sendMessage(40250023, giftNotifyData);
		// The notice is queued and broadcast on every call. It is marked animated only when the
		// local user is the receiver, keyed by product id and receive time. A missing table skips
		// that step.
		if (giftNotifyData.getReceiverId() == MasterManager.getMasterId()) {
			GiftNotifyTable notifyTable = DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class);
			if (notifyTable != null) {
				notifyTable.markAnimated(giftNotifyData.getProductId(), giftNotifyData.getReceiveTime());
			}
		}
	}

	@Override
	public void onTimeChanged(int reason, long leftTime) {
	}

	@Override
	public void onReady(int reason, int state) {
		// A reason of 0 becomes true and any other reason false; state passes through unchanged.
		MatchGameManager.onRecordingChanged(reason == 0, state);
	}

	@Override
	public void onPlayerJoined(int reason, CallExtras callExtras) {
		MatchGameManager.reportDanmakuPlaceholder(callExtras);
	}

	@Override
	public void onTeamUpdated(int reason, int stage, int roomId, int version, int selectedUserId, List<MatchGameMember> matchList) {
		boolean isSuccess = reason == 0;

		// Scene stage, random stage (from roomId) and user list change only on success. The
		// transaction end, the voice flag and the message run in both cases, and the message
		// carries the raw reason, version and selected user id.
		if (isSuccess) {
			MatchGameManager.setSceneStage(stage);
			MatchGameManager.setRandomStage(roomId);
			MatchGameManager.setUserList(matchList);
		}

		TransactionManager.endTransaction("joinMaskedBall", reason);
		MatchGameManager.setVoiceActive(isSuccess);

		MessageProxy.sendMessage(40250002, reason, version, Integer.valueOf(selectedUserId));
	}

	@Override
	public void onCardFlipped(int reason, int flipCount, int info) {
	}

	@Override
	public void onCardsRemoved(int reason, List<Integer> cardIds) {
		if (reason == 0) {
			MessageProxy.sendMessage(40250010, cardIds);
		}
	}

	@Override
	public void onUserInfoUpdated(int reason, int avatar) {
		// The avatar is saved only on success, but reason and avatar are sent either way.
		if (reason == 0) {
			UserSettings.setRandomMatchAvatar(avatar);
		}
		MessageProxy.sendMessage(40190027, reason, avatar);
	}

	@Override
	public void onRankUpdated(int reason, int userId, int gender, int avatar) {
		if (reason == 0) {
			// On success the avatar is saved only for the local user, and a call-state message
			// goes out only when the call mode is 4. A failure is logged instead.
			if (userId == MasterManager.getMasterId()) {
				UserSettings.setRandomMatchAvatar(avatar);
			}
			if (CallModuleHelper.getCallMode() == 4) {
				CallModuleHelper.sendCallStateMessage(avatar);
			}
			MatchGameManager.refreshUserList();
		} else {
			MatchGameManager.logInfo("查询随机速配头像失败 userId : " + userId);
		}
		// A false return from sendMessage is only logged here, while onUserStateChanged resends in
		// the same case.
		boolean success = MessageProxy.sendMessage(40190028, reason, userId);
		if (!success) {
			MatchGameManager.logInfo("随机速配查询头像结果无消息处理 userId : " + userId + "   gender : " + gender + "  avatar" + avatar);
		}
	}

	@Override
	public void onPlayerLeft(int reason, int userId) {
		if (reason == 0) {
			MatchGameManager.selectUser(userId);
		}
		MessageProxy.sendMessage(40250006, reason);
	}

	@Override
	public void onMemberVoiceChanged(int reason, int userId, int pitch, int reverb) {
		if (reason == 0) {
			MessageProxy.sendMessage(40250040, userId, pitch);
		}
	}

	@Override
	public void onEmojiShown(int reason, int info) {
	}

	@Override
	public void onSelfVoiceChanged(int reason, int pitch, int reverb) {
		if (reason == 0) {
			MessageProxy.sendMessage(40250039, pitch);
		}
	}

	@Override
	public void onScoreChanged(int reason, int matchLevel) {
		// onMatchResult sends the same id 40250001, and both send it only after a successful
		// update.
		if (reason == 0) {
			MatchGameManager.setMatchLevel(matchLevel);
			MessageProxy.sendEmptyMessage(40250001);
		}
	}

	@Override
	public void onBoardUpdated(int reason, MatchStageInfo matchStageInfo) {
		// The stage info is sent whatever the reason, and without the reason, so receivers cannot
		// tell whether setCallInfo ran.
		if (reason == 0) {
			MatchGameCallManager.setCallInfo(matchStageInfo);
		}
		MessageProxy.sendMessage(40250031, matchStageInfo);
	}

	@Override
	public void onUserStateChanged(int reason, MatchGameMember matchGameMember) {
		// A nonzero reason or a null member does nothing. If no handler takes 40250008, the member
		// is resent once after 500 ms, and the result of that resend is not checked.
		if (reason == 0 && matchGameMember != null) {
			MatchGameManager.matchUsersPlaceholder(matchGameMember);

			boolean success = MessageProxy.sendMessage(40250008, matchGameMember);
			if (!success) {
				MatchGameManager.logInfo("成员加入无消息处理 " + matchGameMember.toString());
				// 无人处理时延迟重发
				MessageProxy.sendMessageDelay(40250008, 0, matchGameMember, 500L);
			}

			MatchGameManager.logInfo(matchGameMember.getUserSeat() + "号成员加入 : " + matchGameMember.toString());
		}
	}

	@Override
	public void onMatchResult(int reason, int likeUserId, int compSize, int hasUserCompSize) {
		if (reason == 0) {
			// The likeUserId argument is the value passed to setSelectCount; compSize and
			// hasUserCompSize are not read.
			MatchGameManager.setSelectCount(likeUserId);
			MessageProxy.sendEmptyMessage(40250001);
		}
	}

	@Override
	public void onPropUsed(int reason, int info) {
		// onUnfreeze runs the same two calls, ending the match with reason and info and then
		// sending both.
		MatchGameManager.onMatchEnd(reason, info);
		MessageProxy.sendMessage(40250013, reason, info);
	}


	@Override
	public void onRoundEnd(int reason, int userId, int likeUserId, int roundCount) {
		// matchUsers runs whatever the reason. The state moves to 2 only for the local user, and a
		// state of 4 is never overwritten here.
		MatchGameManager.matchUsers(userId, likeUserId, roundCount);
		if (userId == MasterManager.getMasterId() && MatchGameManager.getMatchState() != 4) {
			MatchGameManager.setMatchState(2);
		}
	}

	@Override
	public void onBoardReset(int reason, int userId, int likeUserId, int userAvatar, int likeAvatar) {
		// Runs only on success and while the local user is unmatched. An unknown id gets a new
		// member made from the id alone (seat 0, selectedUserId -1). The two members point at each
		// other through likeUserId: the first is marked ACTIVE and the second NONE.
		if (reason == 0 && !MatchGameManager.isMatched(MasterManager.getMasterId())) {
			List<MatchGameMember> matched = new ArrayList<>();
			MatchGameMember userInfo = MatchGameManager.findUserById(userId);
			if (userInfo == null) {
				userInfo = new MatchGameMember(userId);
			}
			userInfo.setCalling(MatchGameMember.MemberType.ACTIVE);
			userInfo.setAvatar(userAvatar);
			userInfo.setLikeUserId(likeUserId);
			matched.add(userInfo);

			MatchGameMember likeUser = MatchGameManager.findUserById(likeUserId);
			if (likeUser == null) {
				likeUser = new MatchGameMember(likeUserId);
			}
			likeUser.setCalling(MatchGameMember.MemberType.NONE);
			likeUser.setAvatar(likeAvatar);
			likeUser.setLikeUserId(userId);
			matched.add(likeUser);

			MatchGameManager.setMatchList(matched);
			MessageProxy.sendMessage(40250007, reason, matched);
		}
	}

	@Override
	public void onVoteUpdated(int reason, int userId, int times) {
		if (reason == 0) {
			MatchGameManager.addSelectedId(userId);
			MessageProxy.sendMessage(40250044, times, userId);
		}
	}

	@Override
	public void onTurnChanged(int reason, int info) {
		MessageProxy.sendMessage(40120087, reason);
	}

	@Override
	public void onCallInfoUpdated(int reason, MatchStageInfo matchStageInfo) {
		if (reason == 0) {
			MatchGameCallManager.setCallInfo(matchStageInfo);
		}
		MessageProxy.sendMessage(40250030, matchStageInfo);
	}

	@Override
	public void onPlayersUpdated(int reason, List<MatchGameSelectInfo> selectInfoList) {
		// A nonzero reason or a null list leaves the matches as they are.
		if (reason == 0 && selectInfoList != null) {
			MatchGameManager.restoreMatches(selectInfoList);
		}
	}


	@Override
	public void onTimerTick(int reason, int timerId) {
		MatchGameManager.exitMatch(reason, timerId);
		MatchGameCallManager.onCallStatusChanged(reason);
	}

	@Override
	public void onCountdownSet(int reason, int channelId, int convMode, long endDt) {
		MessageProxy.sendMessage(40250048, reason);
	}

	@Override
	public void onFreeze(int reason, int info) {
		if (reason == 0) {
			MatchGameManager.setCurrentUser(null);
		}
		MessageProxy.sendMessage(40250028, reason);
	}

	@Override
	public void onUnfreeze(int reason, int info) {
		MatchGameManager.onMatchEnd(reason, info);
		MessageProxy.sendMessage(40250013, reason, info);
	}

	@Override
	public void onGameStart(int reason, int userId, int level) {
		// The two blocks below are not exclusive. The special-role block ignores reason, and the
		// normal-role block needs a reason of 0.
		if (MatchGameManager.isSpecialRole(level)) {
			if (userId == MasterManager.getMasterId()) {
				MatchGameManager.setMatchState(3);
			}

			// When userId is the local user, the state was just set to 3, so the test against 4
			// and 2 passes and a matching current user is cleared.
			if (MatchGameManager.getCurrentUser() != null && MatchGameManager.getCurrentUser().getUserId() == userId && MatchGameManager.getMatchState() != 4 && MatchGameManager.getMatchState() != 2) {
				MatchGameManager.setCurrentUser(null);
			}
			MatchGameManager.logInfo("被投出的成员为  userId : " + userId + "   reason " + level);

			MatchGameManager.setTurnCount(userId);

			// resetUser runs immediately; only delivery of its result is delayed by 1000 ms.
			MessageProxy.sendMessageDelay(40250012, level, MatchGameManager.resetUser(userId), 1000L);
		}

		if (reason == 0 && MatchGameManager.isNormalRole(level)) {
			MatchGameMember member = MatchGameManager.removeUserById(userId);
			// A user missing from the list ends the method without sending message 40250009.
			if (member == null) {
				return;
			}
			MatchGameManager.logInfo(member.getUserSeat() + "号成员离开::" + member.toString());
			MessageProxy.sendMessage(40250009, member);
		}
	}
}
