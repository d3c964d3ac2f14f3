/*
 * Receives the outcomes of profile-related server calls through ProfileCallback and turns each
 * into changes to in-memory state, selected database columns, toasts and MessageProxy broadcasts.
 * The in-memory state is the cached user cards in UserCardManager, the master and guest focus
 * lists in FocusManager, PraiseCache and the Master record. Several handlers also end pending
 * TransactionManager transactions under string keys, some of them built from a user id, so that
 * code waiting on a query receives its result or null. A result of 0 means success, and some other
 * codes select specific toasts or failure paths. Handlers do not depend on each other's call
 * order; they share only those caches.
 */
package common.util;

import android.content.ContentValues;

import chatroom.core.room.RoomManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.cache.Pair2;
import common.config2.NobleLevelParser;
import common.toast.ToastUtil;
import common.model.OperationFocusResult;
import common.ui.FriendUiHelper;

import database.DbConfig;
import database.gift.AccountTable;

import userinfo.AccountQueryResult;

import friend.focus.FocusManager;
import friend.model.RemindInfo;
import friend.model.RemindInfoWithFlag;

import home.rank.RelationCountBean;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import login.auth.LoginManager;

import profile.accompany.PraiseCache;
import profile.label.LabelManager;
import profile.model.PraiseInfo;
import profile.model.ProfileStats;
import profile.model.StatsCounter;
import profile.property.details.UserDetailsRepository;

import app.request.UserCardApi;
import app.session.SessionCommands;

/**
 * Stateless handler: every effect goes through static managers, singletons or database tables, so
 * one instance can serve all callbacks.
 */
public class UserCardMessageHandler implements ProfileCallback {

    /**
     * On success it stores the new token on the master card, flushes avatar and voice-intro state,
     * and writes only the token column before requesting a fresh master card. The 40030001
     * broadcast carries the result for every outcome, including the maintenance code.
     */
    @Override
    public void onPresenceChanged(int result, int token) {
        if (result == 0) {
            UserCard master = UserCardManager.getMasterCard();
            master.setToken(token);

            UserCardManager.flushAvatarState();
            UserCardManager.flushVoiceIntroState();

            ContentValues values = new ContentValues();
            values.put("token", master.getToken());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(master.getUserId(), values);
            UserCardApi.queryUserCard(MasterManager.getMasterId(), 0);
        } else if (result == 1100053) {
            ToastUtil.showToast(R.string.the_function_is_maintaining);
        }
        MessageProxy.sendMessage(40030001, result);
    }

    /**
     * On success the label text is set on the cached card, which getOrCreateCard creates if
     * missing, and only the label_sign column is written. Labels are refreshed only when uid is
     * the master's own id. The broadcast goes out whatever the result.
     */
    @Override
    public void onProfileText(int result, int uid, String text) {
        if (result == 0) {
            UserCard userCard = UserCardManager.getOrCreateCard(uid);
            userCard.setLabelSign(text);

            UserCard card = new UserCard(userCard);
            ContentValues values = new ContentValues();
            values.put("label_sign", card.getLabelSign());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(card.getUserId(), values);
            if (uid == MasterManager.getMasterId()) {
                LabelManager.INSTANCE.refreshUserLabels();
            }
        }
        MessageProxy.sendMessage(40030050, result, uid);
    }

    /**
     * notifyCount is called before the result is checked, so it sees every result. Only success
     * changes the master card. Codes 1010003 and 1100053 pick their own toasts, and any other
     * failure passes silently.
     */
    @Override
    public void onProfileName(int result, String labelSign) {
        LabelManager labelManager = LabelManager.INSTANCE;
        labelManager.notifyCount(result);
        if (result == 0) {
            UserCardManager.getMasterCard().setLabelSign(labelSign);
            MessageProxy.sendMessage(40030052);
            labelManager.refreshUserLabels();
        } else if (result == 1010003) {
            ToastUtil.showToast(R.string.profile_my_custom_label_illegal);
        } else if (result == 1100053) {
            ToastUtil.showToast(R.string.the_function_is_maintaining);
        }
    }

    /**
     * On success the detail is registered with UserCardManager and 40030040 is posted. 40030042
     * always follows, carrying both the result and the detail.
     */
    @Override
    public void onProfileDetail(int result, StatsCounter detail) {
        if (result == 0) {
            UserCardManager.registerObserver(detail);
            MessageProxy.sendMessage(40030040);
        }
        MessageProxy.sendMessage(40030042, result, detail);
    }

    @Override
    public void onProfileCounts(int result, int follow, int fans, int friend, int chatCnt) {
        MessageProxy.sendMessage(40030014, result);
    }

    /**
     * The transaction key is "<userId>_queryUserHonorInfo", and it is ended before the result
     * check. Waiters therefore receive the honor object even on failure, while the cache update
     * and broadcast happen only on success.
     */
    @Override
    public void onProfileHonor(int result, UserHonor userHonor) {
        String key = String.format("%s_queryUserHonorInfo", userHonor.getUserId());
        TransactionManager.endTransaction(key, userHonor);
        if (result == 0) {
            UserHonorCache.updateHonor(userHonor);
            MessageProxy.sendMessage(40030062, result, userHonor.getUserId());
        }
    }

    /**
     * The key is "<owner>_queryUserAccountState". AccountQueryResult takes (owner, result, level,
     * clz), which is not the callback's parameter order.
     */
    @Override
    public void onProfileFlags(int result, int owner, int clz, int level) {
        String key = owner + "_queryUserAccountState";
        TransactionManager.endTransaction(key, new AccountQueryResult(owner, result, level, clz));
        MessageProxy.sendMessage(40030039, result, owner);
    }

    /**
     * The master's list is paged. When queryStart is 0 the cached items are dropped; otherwise the
     * cached items are appended after the new page. The LinkedHashSet then keeps the first
     * occurrence of each item. Example: cached [A,B] and page [B,C] give [B,C,A,B], which becomes
     * [B,C,A]. Results for users other than the master only trigger the broadcast.
     */
    @Override
    public void onProfileRelations(int result, int userId, int start, int count, int flags, List<RemindInfo> items) {
        if (result == 0) {
            if (userId == MasterManager.getMasterId()) {
                if (FocusManager.getMasterState().getQueryStart() == 0) {
                    FocusManager.getMasterState().getItems().clear();
                } else {
                    items.addAll(FocusManager.getMasterState().getItems());
                }
                // Tested after merging, so nextStart advances whenever the page or the cache had
                // entries.
                if (!items.isEmpty()) {
                    FocusManager.getMasterState().setNextStart(start);
                }
                FocusManager.getMasterState().setCount(count);
                FocusManager.getMasterState().setFlags(flags);
                // de-duplicate while keeping order
                Set<RemindInfo> set = new LinkedHashSet<>(items);
                FocusManager.getMasterState().getItems().clear();
                FocusManager.getMasterState().getItems().addAll(set);
            }
            MessageProxy.sendMessage(40030038, flags, start);
        }
    }

    /**
     * The result is not checked. The phone is stored and broadcast only when userId matches the
     * logged-in master.
     */
    @Override
    public void onProfileStatus(int result, int userId, String bindPhone, int bits) {
        Master master = MasterManager.getMaster();
        if (master.getUserId() == userId) {
            master.setBindPhone(bindPhone);
            MessageProxy.sendMessage(40030016, userId, bindPhone);
        }
    }

    /**
     * The transaction is ended with (result, info) on every result, so waiters also learn of
     * failures.
     */
    @Override
    public void onProfileInfo(int result, ProfileStats info) {
        if (result == 0) {
            MessageProxy.sendMessage(40030055, result, info);
        }
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_CARD_PRAISE_CNT", new Pair2<>(result, info));
    }

    /**
     * Both the broadcast and the transaction end happen only on success.
     */
    @Override
    public void onProfileFriend(int result, RemindInfoWithFlag info) {
        if (result == 0) {
            MessageProxy.sendMessage(40030034, result, info);
            TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_QUERY_FOCUS_INFO", new Pair2<>(result, info));
        }
    }

    /**
     * Key format "<userId>_queryUserCard" must match the key used by whoever started the query.
     */
    @Override
    public void onProfileCard(int result, UserCard card) {
        String key = String.format("%s_queryUserCard", card.getUserId());
        // Code 1020006 is handled like success, but the server card is replaced by the cached one,
        // created if needed, and only touched. Code 0 stamps the refresh time and stores the
        // server card.
        if (result == 0 || result == 1020006) {
            if (result == 1020006) {
                UserCardManager.touchCard(card.getUserId());
                card = UserCardManager.getOrCreateCard(card.getUserId());
            } else {
                card.setLastRefreshDT(System.currentTimeMillis());
                UserCardManager.updateCard(card);
                // For the master, a changed user name in the account table triggers
                // LoginManager.onAccountUpdated.
                if (card.getUserId() == MasterManager.getMasterId()) {
                    AccountTable table = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
                    if (table != null && table.updateUserName(card)) {
                        LoginManager.onAccountUpdated();
                    }
                }
            }
            // Runs for both accepted codes, so session and room state follow the master card even
            // when the cached card was reused.
            if (card.getUserId() == MasterManager.getMasterId()) {
                SessionCommands.setUserInfo(MasterManager.getMasterName(), card.getGenderType(), 1);
                RoomManager.onMasterCardUpdated();
            }

            final UserCard resultCard = new UserCard(card);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).saveUserCard(resultCard);
            // endTransaction returns the waiting transactions. Each one's extra data must be a
            // non-null Boolean, and each that is true triggers another round of chat-setting and
            // label queries, plus an account-info query for the master. Two flagged waiters
            // therefore cause two rounds.
            List<ClientTransaction> list = TransactionManager.endTransaction(key, card);
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if ((Boolean) ((ClientTransaction) iterator.next()).getExtraData()) {
                    UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), resultCard.getUserId());
                    UserCardApi.queryUserLabel(resultCard.getUserId());
                    if (resultCard.getUserId() == MasterManager.getMasterId()) {
                        UserCardApi.queryAccountInfo();
                    }
                }
            }
            // Both accepted codes are broadcast as 0.
            MessageProxy.sendMessage(40030002, 0, resultCard.getUserId());
        } else {
            // On failure the card is only touched, and waiters receive null.
            UserCardManager.touchCard(card.getUserId());
            TransactionManager.endTransaction(key, null);
            MessageProxy.sendMessage(40030002, result, card.getUserId());
        }
    }

    /**
     * A success adds a PraiseInfo built from rank and score to the primary praise list. The
     * transaction is ended with (result, info) for every result.
     */
    @Override
    public void onProfileUpdate(int result, ProfileStats info) {
        if (result == 0) {
            PraiseCache.addToPrimary(new PraiseInfo(info.getRank(), info.getScore()));
            MessageProxy.sendMessage(40030057, result, info);
        }
        TransactionManager.endTransaction("TRANSACTION_KEY_CARD_PRAISE", new Pair2<>(result, info));
    }

    @Override
    public void onProfileSetting(int result, int first, int second) {
        if (result == 0) {
            MessageProxy.sendMessage(40030054, first, second);
        }
    }

    /**
     * The result is ignored. The status is applied to FocusManager and announced regardless.
     */
    @Override
    public void onProfileToggle(int result, int uid, int status) {
        FocusManager.setFocusStatus(status);
        MessageProxy.sendMessage(40030053);
    }

    /**
     * For op 1 the follow-success toast shows, the guest state is refreshed and uid is added to
     * the master's ids. For op 0 the cancel toast shows and uid is removed. Any other op refreshes
     * the guest state and shows the cancel toast.
     */
    @Override
    public void onProfileLevel(int result, int uid, int op) {
        if (result == 0) {
            ToastUtil.showToast(op == 1 ? R.string.my_focus_success_tips : R.string.my_focus_cancel_success_tips);
            if (op == 0) {
                FocusManager.removeFocus(uid);
            } else {
                FocusManager.getGuestState().refresh();
            }
            if (op == 1) {
                FocusManager.getMasterIds().add(uid);
            }
            MessageProxy.sendMessage(40030035, uid, op);
            TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_OTHER_HEADER", new OperationFocusResult(result, uid, op));
        } else if (result == 1020043) {
            ToastUtil.showToast(R.string.my_focus_count_max_tips);
        } else if (result != 1020044) {
            ToastUtil.showToast(op == 1 ? R.string.my_focus_fail_tips : R.string.my_focus_cancel_fail_tips);
        }
    }

    @Override
    public void onProfileTag(int result, int uid, int state) {
        if (result == 0) {
            ToastUtil.showToast(state == 1 ? R.string.my_focus_remind_open_tips : R.string.my_focus_remind_close_tips);
            MessageProxy.sendMessage(40030037, uid, state);
        }
    }

    /**
     * All four states go into the cache, but the database write covers chat_open_state,
     * call_state, callee_count and callee_answer_count. The last two are read from the card
     * without being set here.
     */
    @Override
    public void onProfileSummary(int result, int userId, int chatOpenState, int callState, int inRoomId, int gameState) {
        if (result == 0) {
            UserCard userCard = UserCardManager.getOrCreateCard(userId);
            userCard.setChatOpenState(chatOpenState);
            userCard.setCallState(callState);
            userCard.setGameState(gameState);
            userCard.setInRoomId(inRoomId);

            UserCard card = new UserCard(userCard);
            ContentValues values = new ContentValues();
            values.put("chat_open_state", card.getChatOpenState());
            values.put("call_state", card.getCallState());
            values.put("callee_count", card.getCalleeCount());
            values.put("callee_answer_count", card.getCalleeAnswerCount());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(card.getUserId(), values);
        }
        MessageProxy.sendMessage(40030004, result, userId);
    }

    /**
     * The state value becomes the noble privilege level, and clz is only forwarded in the
     * broadcast.
     */
    @Override
    public void onProfileCode(int result, int clz, int state) {
        if (result == 0) {
            NoblePrivilegeManager.INSTANCE.setLevel(state);
            MessageProxy.sendMessage(40030066, clz, state);
        }
    }

    /**
     * Only success updates the master's stealth state, but the result is broadcast in every case.
     */
    @Override
    public void onProfileReset(int result, int state) {
        if (result == 0) {
            Master master = MasterManager.getMaster();
            master.setStealthState(state);
        }
        MessageProxy.sendMessage(40030064, result, state);
    }

    /**
     * Updates the cached card only, with no database write. Waiters receive (userId, inRoomId).
     */
    @Override
    public void onProfileOption(int result, int userId, int inRoomId, boolean restricted) {
        if (result == 0) {
            UserCard userCard = UserCardManager.getOrCreateCard(userId);
            userCard.setInRoomId(inRoomId);
            userCard.setRestricted(restricted);
            TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_QUERY_USER_ROOM", new Pair2<>(userId, inRoomId));
        }
    }

    @Override
    public void onProfileLists(int result, List<PraiseInfo> prophetPraiseList, List<PraiseInfo> funPraiseList) {
        if (result == 0) {
            PraiseCache.setLists(prophetPraiseList, funPraiseList);
            MessageProxy.sendMessage(40030056, result);
        }
    }

    /**
     * fans maps to follower count and follow maps to focus count. The transaction key comes from
     * UserDetailsRepository.relationCntKey so it matches the requester.
     */
    @Override
    public void onProfileRange(int result, int uid, int fans, int follow, int friends) {
        if (result == 0) {
            RelationCountBean counter = new RelationCountBean();
            counter.setUserId(uid);
            counter.setFollowerCount(fans);
            counter.setFocusCount(follow);
            counter.setFriendCount(friends);
            MessageProxy.sendMessage(40030060, result, counter);
            TransactionManager.endTransaction(UserDetailsRepository.Companion.relationCntKey(uid), new Pair2<>(result, counter));
        }
    }

    /**
     * On success the chat setting is re-queried with the master's id as both the querying and the
     * queried user.
     */
    @Override
    public void onProfileDone(int result) {
        if (result == 0) {
            UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), MasterManager.getMasterId());
        }
        MessageProxy.sendMessage(40030003, result);
    }

    /**
     * Paging and merging work as in onProfileRelations, but for the guest list. first is computed
     * before merging, so it reflects only whether the server page had items. The broadcast carries
     * items after merging but before de-duplication, and notifyLoaded runs only when the page was
     * non-empty.
     */
    @Override
    public void onProfileGroup(int result, int start, int count, int flags, List<RemindInfo> items) {
        if (result == 0) {
            boolean first = !items.isEmpty();

            if (FocusManager.getGuestState().getQueryStart() == 0) {
                FocusManager.getGuestState().getItems().clear();
            } else {
                items.addAll(FocusManager.getGuestState().getItems());
            }
            if (!items.isEmpty()) {
                FocusManager.getGuestState().setNextStart(start);
            }
            FocusManager.getGuestState().setCount(count);
            FocusManager.getGuestState().setFlags(flags);
            // de-duplicate while keeping order
            Set<RemindInfo> set = new LinkedHashSet<>(items);
            FocusManager.getGuestState().getItems().clear();
            FocusManager.getGuestState().getItems().addAll(set);
            MessageProxy.sendMessage(40030036, flags, start, items);
            if (first) {
                FocusManager.getGuestState().notifyLoaded();
            }
        }
    }

    /**
     * If the master is in stealth state 1, the noble config table is loaded and userId lacks the
     * stealth privilege, stealth is switched off. When the table is not loaded this check is
     * skipped.
     */
    @Override
    public void onProfileAck(int userId, int operation) {
        if (MasterManager.getMaster().getStealthState() == 1) {
            NobleLevelParser table = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
            if (table != null) {
                boolean hasPrivilege = table.hasStealthPrivilege(userId);
                if (!hasPrivilege) {
                    UserCardApi.setStealthState(false);
                }
            }
        }
        // The master's honor is queried, and the 40030065 broadcast is posted only once that query
        // calls back, with the userId and operation captured from this call.
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoCallback() {

            @Override
            public void onQueryUserInfo(UserCard userInfo, UserHonor userHonor) {
                MessageProxy.sendMessage(40030065, userId, operation);
            }
        }, true);
    }

    @Override
    public void onProfileMark(int result, int userId, int value) {
    }
}
