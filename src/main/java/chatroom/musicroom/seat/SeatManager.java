/*
 * Tracks who sits in which numbered seat of a chat room, the locks placed on seats, and when the
 * current user last sat down or left. Seat updates from the room flow through updateSeat,
 * setSeats, releaseSeat and notifySeatLeft. These keep the index-to-member map, the user-to-index
 * map and a per-user MemberInfo cache in step. Capacity checks count occupied and locked seat
 * indices together. The pending flag blocks a second mic request until the current user's own seat
 * update arrives. A short cooldown after that user leaves a seat delays reseating.
 */
package chatroom.musicroom.seat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.SeatUserState;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.seatlock.CpSeatLock;
import chatroom.core.room.seatlock.FemaleSeatLock;
import chatroom.core.room.seatlock.FriendSeatLock;
import chatroom.core.room.seatlock.MaleSeatLock;
import chatroom.core.room.seatlock.OpenSeatLock;
import chatroom.core.room.seatlock.PasswordSeatLock;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLock.SeatLockType;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.core.room.seatlock.SetPasswordSeatLock;
import chatroom.core.room.seatlock.SpecifiedUserSeatLock;

import app.chatroom.cache.ChallengeStateCache;
import app.chatroom.cache.PendingQueue;
import app.chatroom.cache.VoteManager;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.FriendUiHelper;
import common.util.AnalyticsLogger;

import gift.model.GiftSeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatManager {
    /**
     * Seat index to occupant; guarded by synchronizing on this map for bulk reads and writes.
     */
    private final Map<Integer, MemberInfo> seats = new HashMap<>();
    /**
     * Reverse lookup from user id to seat index; a missing user reads as 0, which every caller
     * treats as "not seated".
     */
    private final SparseIntArray userSeatIndex = new SparseIntArray();
    /**
     * One MemberInfo per user that outlives seat changes, so online status and other fields
     * survive a move between seats.
     */
    private final SparseArray<MemberInfo> seatsByUser = new SparseArray<>();
    /**
     * Seat index to the lock placed on it; a seat may be locked whether or not someone sits in it.
     */
    private final Map<Integer, SeatLock> seatLocks;
    /**
     * Set when a mic request is sent and cleared when the current user's own seat update arrives,
     * so only one request is in flight.
     */
    private boolean pending;
    /**
     * Only written through setLocked and the reset path, and only read through isLocked.
     */
    private boolean locked = false;
    /**
     * Time of the last seat update for the current user; isMasterStale compares against it.
     */
    private long masterUpdateTime = 0;
    /**
     * Moment the current user last left a seat, or 0 while seated; drives the three-second reseat
     * cooldown.
     */
    private long masterOfflineTime = 0;

    /**
     * Suppresses the lint hint about Integer-keyed maps; the lock map must be concurrent, so a
     * SparseArray will not do.
     */
    @SuppressLint("UseSparseArrays")
    public SeatManager() {
        seatLocks = new ConcurrentHashMap<>(8);
        locked = false;
    }

    /**
     * Maps a wire lock code to a lock object, returning null for any code not matched below.
     */
    public SeatLock createLock(int lockType, int lockData, String lockKey) {
        if (lockType == SeatLockType.ONLY_MALE.getCode()) {
            return new MaleSeatLock();
        }
        if (lockType == SeatLockType.ONLY_FEMALE.getCode()) {
            return new FemaleSeatLock();
        }
        // A specified user and a friend-only lock share one class, both keyed by the user id
        // passed in lockData.
        if (lockType == SeatLockType.SPECIFIED_ID.getCode() || lockType == SeatLockType.ONLY_FRIEND.getCode()) {
            return new SpecifiedUserSeatLock(lockData);
        }
        if (lockType == SeatLockType.ALL_FRIENDS.getCode()) {
            return new FriendSeatLock();
        }
        if (lockType == SeatLockType.UNLOCK.getCode()) {
            return new OpenSeatLock();
        }
        // A password lock with a known key becomes a lock that can check it; without a key it only
        // marks the seat as password-protected.
        if (lockType == SeatLockType.USE_PASSWORD.getCode()) {
            if (lockKey != null) {
                return new SetPasswordSeatLock(lockKey);
            } else {
                return new PasswordSeatLock();
            }
        }
        if (lockType == SeatLockType.ONLY_CP.getCode()) {
            return new CpSeatLock();
        }
        return null;
    }

    /**
     * Linear scan over a snapshot of the seats, so the result is the first seat held by userId, or
     * null.
     */
    public MemberInfo findSeatByUser(int userId) {
        for (MemberInfo user : getSeatList()) {
            if (user.getUserId() == userId) {
                return user;
            }
        }
        
        return null;
    }

    /**
     * Seats that are filled or locked both count once. For example, users on 2 and 3 and locks on
     * 3 and 5 give {2, 3, 5}, which is 3.
     */
    private int countUsedSeats() {
        Set<Integer> occupied = new HashSet<>();
        for (MemberInfo user : getSeatList()) {
            occupied.add(user.getSeatIndex());
        }

        // A locked seat that also has a user is not double counted because the set merges the
        // indices.
        occupied.addAll(seatLocks.keySet());
        return occupied.size();
    }

    public MemberInfo getSeat(int seatIndex) {
        return seats.get(seatIndex);
    }

    /**
     * Returns a copy, so callers can iterate while other threads change the map.
     */
    public List<MemberInfo> getSeatList() {
        synchronized (seats) {
            return new ArrayList<>(seats.values());
        }
    }

    /**
     * Builds the gift target list: the room owner first as seat 1, then each occupied seat from 2
     * to 9 in order, skipping empty ones.
     */
    public List<GiftSeat> buildSeatItems() {
        List<GiftSeat> items = new ArrayList<>();
        // The owner goes first even when not seated, using a blank MemberInfo that carries only
        // the owner id.
        MemberInfo owner = findSeatByUser(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
        if (owner == null) {
            owner = new MemberInfo();
            owner.setUserId(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
        }
        items.add(new GiftSeat(owner, 1, true));
        for (int seat = 2; seat <= 9; seat++) {
            MemberInfo seatInfo = seats.get(seat);
            if (seatInfo != null) {
                items.add(new GiftSeat(seatInfo, seat, false));
            }
        }

        return items;
    }

    /**
     * Marks the cached member online without touching seat maps; users never cached are ignored.
     */
    public void openSeat(int userId) {
        MemberInfo seat = getCachedSeat(userId);
        if (seat != null) {
            seat.setOnlineStatus(1);
        }
    }

    /**
     * The user's challenge state is dropped along with the index, so a reseated user starts fresh.
     */
    private void removeUserSeatIndex(int userId) {
        userSeatIndex.delete(userId);
        ChallengeStateCache.remove(userId);
    }

    /**
     * A positive seatIndex seats the user, moving them from any previous seat. Zero or less only
     * marks them offline in the cache and leaves the seat maps alone.
     */
    public void updateSeat(int userId, int seatIndex, String nickname, int isMute, MemberWealthInfo wealthInfo) {
        if (seatIndex > 0) {
            MemberInfo seatInfo = getOrCreateSeat(userId);
            // Returns 0 if the user was not seated, which skips the removal below.
            int oldIndex = userSeatIndex.get(userId);
            // On a move, for example from seat 3 to seat 5, seat 3 is freed first so the user does
            // not appear twice.
            if (oldIndex > 0 && oldIndex != seatIndex) {
                removeSeat(oldIndex);
            }
            seatInfo.setMemberStatus(1);
            seatInfo.setUserSeat(seatIndex);
            seatInfo.setUserName(nickname);
            seatInfo.setOnlineStatus(1);
            seatInfo.setMemberWealthInfo(wealthInfo);
            seatInfo.setSharingVideo(false);
            seatInfo.setVideoInvited(false);
            // In room state 1 every non-owner who sits down starts forbidden to speak, with the
            // speak timer starting now.
            if (ChatRoomManager2.getRoomState() == 1 && !ChatRoomManager2.isRoomOwner(userId)) {
                seatInfo.setForbidSpeak(1);
                seatInfo.getSpeakState().setStartTime(System.currentTimeMillis());
            } else {
                seatInfo.setForbidSpeak(0);
            }

            // Any positive mute value turns off notices for this member; zero leaves the previous
            // setting unchanged.
            if (isMute > 0) {
                seatInfo.setReceiveNotice(false);
            }

            // putSeat also evicts whoever held seatIndex from the reverse map.
            putSeat(seatIndex, seatInfo);
        } else {
            // Leaving only flips the cached online status; the seat entry itself is removed
            // through releaseSeat.
            closeSeat(userId);
        }

        // Must run before the checks below so the cooldown and staleness clocks reflect this
        // update.
        recordMasterSeatState(userId, seatIndex);
        // The current user's own update ends any pending mic request, so requestSeat works again.
        if (userId == MasterManager.getMasterId()) {
            clearPending();
            if (ChatRoomManager2.isSoloRoom()) {
                if (seatIndex <= 0) {
                    ChatRoomRequest.setSpeakerOn(false);
                }
            } else {
                // Outside solo rooms, mute stays on only if the user is still seated and was
                // already muted; leaving a seat always unmutes.
                ChatRoomManager2.setMuteState(seatIndex > 0 && ChatRoomManager2.isMuted(), false);
            }
        }
    }

    /**
     * Resets every non-owner to forbidden with zero duration, then grants speech only to users
     * listed in the JSON array.
     */
    public void applySeatStatus(String statusJson) {
        List<MemberInfo> seatList = getSeatList();
        // Works on one snapshot so both passes change the same MemberInfo objects.
        for (MemberInfo seat : seatList) {
            if (!ChatRoomManager2.isRoomOwner(seat.getUserId())) {
                seat.setForbidSpeak(1);
                seat.getSpeakState().setDuration(0);
            }
        }

        // A parse error keeps the entries already applied; users after the bad entry stay
        // forbidden.
        try {
            JSONArray array = new JSONArray(statusJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                int uid = entry.getInt("uid");
                int duration = entry.getInt("tspt");
                int mode = entry.getInt("md");
                for (MemberInfo seat : seatList) {
                    if (!ChatRoomManager2.isRoomOwner(seat.getUserId()) && seat.getUserId() == uid) {
                        seat.setForbidSpeak(0);
                        seat.getSpeakState().setMode(mode);
                        seat.getSpeakState().setDuration(duration);
                        // Backdates the start by the reported seconds. For example, tspt 30 puts
                        // the start 30000 ms before now, so a running timer resumes at 30 s.
                        seat.getSpeakState().setStartTime(System.currentTimeMillis() - duration * 1000);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the current user's updates are recorded. A seat index of 0 or less starts the cooldown,
     * and a positive one cancels it.
     */
    private void recordMasterSeatState(int userId, int seatIndex) {
        if (userId == MasterManager.getMasterId()) {
            masterUpdateTime = System.currentTimeMillis();
            if (seatIndex <= 0) {
                masterOfflineTime = masterUpdateTime;
            } else {
                masterOfflineTime = 0;
            }
        }
    }

    public void clearPending() {
        pending = false;
    }

    /**
     * Null members are ignored; otherwise any earlier cached object for the same user is replaced.
     */
    private void cacheSeat(MemberInfo seatInfo) {
        if (seatInfo != null) {
            synchronized (seatsByUser) {
                seatsByUser.put(seatInfo.getUserId(), seatInfo);
            }
        }
    }

    public void removeCachedSeat(int userId) {
        synchronized (seatsByUser) {
            seatsByUser.delete(userId);
        }
    }

    /**
     * Returns the freed seat index, or 0 if the user had no seat, in which case nothing is removed
     * or sent.
     */
    public int releaseSeat(int userId) {
        int seatIndex = 0;
        // The index map is tested with indexOfKey so that a real seat is told apart from the 0
        // returned for absent users.
        if (userSeatIndex.indexOfKey(userId) >= 0) {
            seatIndex = getUserSeatIndex(userId);
            removeSeat(seatIndex);
            removeUserSeatIndex(userId);
            VoteManager.removeVote(userId);
            ChatRoomManager.getInstance().removeMember(userId);
            // Posted only when a seat was actually freed, carrying the user id.
            MessageProxy.sendMessage(40120269, userId);
        }
        return seatIndex;
    }

    /**
     * Applies one mode value to both the mode and the flag of every seated member's speak state.
     */
    public void updateAllSeatTimes(int mode) {
        for (MemberInfo seat : getSeatList()) {
            seat.getSpeakState().setMode(mode);
            seat.getSpeakState().setFlag(mode);
        }
    }

    /**
     * Unlike updateSeat with a zero index, this frees the seat and records a departure for the
     * cooldown even if the user had no seat.
     */
    public void notifySeatLeft(int userId, int reason) {
        int seatIndex = releaseSeat(userId);
        // Passing 0 starts the reseat cooldown when userId is the current user.
        recordMasterSeatState(userId, 0);
        MessageProxy.sendMessage(40120109, userId, seatIndex, reason);
    }

    private void removeSeat(int seatIndex) {
        synchronized (seats) {
            seats.remove(seatIndex);
        }
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    private void clearSeatCache() {
        synchronized (seatsByUser) {
            seatsByUser.clear();
        }
    }

    /**
     * Clears the seat data and caches but keeps the timing, pending and locked flags; reset clears
     * those too.
     */
    public void release() {
        resetAll();
    }

    /**
     * Returns the removed lock, or null if the seat had none; notifyRemovedLocks relies on that
     * null.
     */
    public SeatLock removeLock(int seatIndex) {
        return seatLocks.remove(seatIndex);
    }

    /**
     * One more seat is available when the current user is in the room, for example 9 instead of 8;
     * occupied and locked seats both use up capacity.
     */
    public boolean hasFreeSeat() {
        int maxSeats = ChatRoomManager2.isMasterInRoom() ? 9 : 8;
        return countUsedSeats() < maxSeats;
    }

    /**
     * An empty or null list is ignored, so the current seating stays. Otherwise both seat maps are
     * rebuilt from the list.
     */
    public void setSeats(List<MemberInfo> seatList) {
        if (seatList == null || seatList.isEmpty()) {
            return;
        }

        // The user cache is not cleared here; cacheSeat below replaces each listed user's entry.
        synchronized (seats) {
            seats.clear();
            userSeatIndex.clear();
        }

        for (MemberInfo seat : seatList) {
            int seatIndex = seat.getSeatIndex();
            if (seat.getMemberWealthInfo() == null) {
                // Members arriving without wealth data get it filled in later by an async honor
                // query. The callback changes the same object already stored in the maps.
                FriendUiHelper.queryUserHonor(seat.getUserId(), new UserInfoCallback() {
                    @Override
                    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                        if (userHonor != null) {
                            MemberWealthInfo info = new MemberWealthInfo(userHonor.getCharm(), userHonor.getOnlineMinutes(), userHonor.getWealth());
                            seat.setMemberWealthInfo(info);
                        }
                    }
                }, true);
            }

            cacheSeat(seat);
            synchronized (seats) {
                seats.put(seatIndex, seat);
                userSeatIndex.put(seat.getUserId(), seatIndex);
            }
        }
    }

    public void addLock(int seatIndex, SeatLock lock) {
        seatLocks.put(seatIndex, lock);
    }

    /**
     * Replaces whoever held seatIndex and drops that occupant's reverse mapping so the old user no
     * longer resolves to this seat.
     */
    public void putSeat(int seatIndex, MemberInfo seat) {
        synchronized (seats) {
            MemberInfo existing = seats.get(seatIndex);
            if (existing != null) {
                seats.remove(seatIndex);
                userSeatIndex.delete(existing.getUserId());
            }

            seats.put(seatIndex, seat);
            userSeatIndex.put(seat.getUserId(), seatIndex);
        }
    }

    /**
     * True once more than 200 ms have passed since the current user's last seat update, and also
     * when none has been recorded (time 0).
     */
    public boolean isMasterStale() {
        return System.currentTimeMillis() - masterUpdateTime > 200;
    }

    /**
     * Needs both capacity, as in hasFreeSeat, and an expired reseat cooldown.
     */
    public boolean canSeatUser() {
        int maxSeats = ChatRoomManager2.isMasterInRoom() ? 9 : 8;
        return countUsedSeats() < maxSeats && isCooldownOver();
    }

    public boolean isCooldownOver() {
        return getCooldownRemaining() <= 0;
    }

    /**
     * Drops the call while a request is pending; the flag clears only via clearPending, which
     * updateSeat calls for the current user.
     */
    public void requestSeat(int seatIndex, String command) {
        if (!pending) {
            pending = true;
            ChatRoomManager2.requestMic(seatIndex, command);
        }
    }

    /**
     * Full teardown: everything release does, plus the timing clocks, the flags, and a re-init of
     * the vote, challenge and queue stores.
     */
    public void reset() {
        resetAll();
        masterUpdateTime = 0;
        masterOfflineTime = 0;
        pending = false;
        locked = false;
        VoteManager.init();
        ChallengeStateCache.clearAll();
        PendingQueue.clear();
    }

    /**
     * Same guard as requestSeat; the analytics event is logged only when a request is actually
     * sent.
     */
    public void requestSeatWithMessage(int seatIndex, String command, int reason) {
        if (!pending) {
            pending = true;
            ChatRoomManager2.requestMic(seatIndex, command);
            AnalyticsLogger.logTraceClick(reason);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void clearSeats() {
        synchronized (seats) {
            seats.clear();
        }
    }

    /**
     * Clears only the reverse map; the seat map and the member cache are untouched.
     */
    public void clearUserSeats() {
        userSeatIndex.clear();
    }

    /**
     * Marks the cached member offline without freeing the seat.
     */
    public void closeSeat(int userId) {
        MemberInfo seat = getCachedSeat(userId);
        if (seat != null) {
            seat.setOnlineStatus(0);
        }
    }

    /**
     * Drops every local lock on seats 1 to maxSeat that the updated set no longer has, and posts a
     * message for each seat that really lost a lock.
     */
    public void notifyRemovedLocks(SparseArray<SeatLock> updatedLocks) {
        // The seat range depends on room type: solo 2, party 9, single 12, other rooms 10.
        int maxSeat = ChatRoomManager2.isSoloRoom() ? 2 : (ChatRoomManager2.isPartyRoom() ? 9 : (ChatRoomManager2.isSingleRoom() ? 12 : 10));
        for (int seat = 1; seat <= maxSeat; seat++) {
            // removeLock runs only for seats missing from the update, so seats still locked keep
            // their lock.
            if (updatedLocks.indexOfKey(seat) < 0 && removeLock(seat) != null) {
                MessageProxy.sendMessage(40120266, 0, seat);
            }
        }
    }

    /**
     * Lifts the speaking ban for every seated member, room owner included.
     */
    public void resetSeatStatus() {
        for (MemberInfo seat : getSeatList()) {
            seat.setForbidSpeak(0);
        }
    }

    /**
     * An unseated user reads as 0 and so falls outside both ranges.
     */
    public boolean isUserInSeatRange(int userId) {
        // The int from SparseIntArray is boxed here and unboxed in the comparisons below.
        Integer seatIndex = userSeatIndex.get(userId);
        if (ChatRoomManager2.isSingleRoom()) {
            return seatIndex >= 1 && seatIndex <= 12;
        }
        return seatIndex >= 1 && seatIndex < 10;
    }

    public int findEmptySeat() {
        if (seats.size() >= 2) {
            return -1;
        }

        Set<Integer> occupied;
        synchronized (seats) {
            occupied = new HashSet<>(seats.keySet());
        }
        
        occupied.addAll(seatLocks.keySet());
        occupied.add(2);
        return -1;
    }

    /**
     * Always returns exactly eight entries, one for each seat 2 to 9, with a blank MemberInfo for
     * an empty seat.
     */
    public List<SeatUserState> buildSeatViews() {
        List<SeatUserState> views = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            MemberInfo seat = seats.get(i);
            if (seat != null) {
                views.add(new SeatUserState(i, false, seat));
            } else {
                views.add(new SeatUserState(i, false, new MemberInfo()));
            }
        }

        return views;
    }

    /**
     * Returns the lowest seat from 2 to 9 that is neither occupied nor locked, or -1 if there is
     * none.
     */
    public int findFreeSeat() {
        // With nine or more entries every seat is taken, so the scan is skipped.
        if (seats.size() >= 9) {
            return -1;
        }

        Set<Integer> occupied = new HashSet<>(seats.keySet());
        occupied.addAll(seatLocks.keySet());
        for (int i = 2; i < 10; i++) {
            // Set.add returns true only when the index was absent, which means the seat is free;
            // for example, with 2 taken and 3 locked, 4 is returned.
            if (occupied.add(i)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Empties the member cache, both seat maps and the locks, then releases the vote, challenge
     * and queue stores.
     */
    private void resetAll() {
        clearSeatCache();
        clearSeats();
        userSeatIndex.clear();
        seatLocks.clear();
        VoteManager.release();
        ChallengeStateCache.reset();
        PendingQueue.clearAll();
    }

    /**
     * Seconds left of the three-second cooldown after the current user left a seat, or 0 when no
     * departure is recorded.
     */
    public int getCooldownRemaining() {
        if (masterOfflineTime == 0) {
            return 0;
        }
        // Elapsed time is truncated to whole seconds. For example, 1200 ms gives 3 - 1 = 2, and
        // 3500 ms gives 0.
        int remaining = (int) (3L - (System.currentTimeMillis() - masterOfflineTime) / 1000L);
        return remaining > 0 ? remaining : 0;
    }

    /**
     * Returns 0 rather than null for a user who is not seated.
     */
    public Integer getUserSeatIndex(int userId) {
        return userSeatIndex.get(userId);
    }

    public SeatLock getLock(int seatIndex) {
        return seatLocks.get(seatIndex);
    }

    /**
     * Returns the live concurrent map, so callers see and make changes directly.
     */
    public Map<Integer, SeatLock> getLocks() {
        return seatLocks;
    }

    /**
     * When lockedAllowed is true, the menu offers change-password (only for a current password
     * lock) and unlock. Otherwise it offers a password lock. The four restriction options follow
     * in both cases.
     */
    public List<SeatLockInfo> buildLockMenu(Context context, boolean lockedAllowed, SeatLock currentLock) {
        List<SeatLockInfo> options = new ArrayList<>(4);
        if (lockedAllowed) {
            if (currentLock != null && currentLock.getType() == SeatLockType.USE_PASSWORD) {
                options.add(new SeatLockInfo(SeatLockType.CHANGE_PASSWORD, context.getString(R.string.chat_room_lock_change_password)));
            }
            options.add(new SeatLockInfo(SeatLockType.UNLOCK, context.getString(R.string.chat_room_lock_seat_unlock)));
        } else {
            options.add(new SeatLockInfo(SeatLockType.USE_PASSWORD, context.getString(R.string.chat_room_lock_seat_lock)));
        }

        options.add(new SeatLockInfo(SeatLockType.ONLY_MALE, context.getString(R.string.chat_room_lock_seat_only_male)));
        options.add(new SeatLockInfo(SeatLockType.ONLY_FEMALE, context.getString(R.string.chat_room_lock_seat_only_female)));
        options.add(new SeatLockInfo(SeatLockType.ONLY_CP, context.getString(R.string.chat_room_lock_seat_only_cp)));
        options.add(new SeatLockInfo(SeatLockType.ALL_FRIENDS, context.getString(R.string.chat_room_lock_seat_only_friend)));
        return options;
    }

    /**
     * Creates and caches a blank member for an unknown user, so later calls for that user get the
     * same object.
     */
    public MemberInfo getOrCreateSeat(int userId) {
        MemberInfo seat = seatsByUser.get(userId);
        if (seat == null) {
            seat = new MemberInfo();
            seat.setUserId(userId);
            cacheSeat(seat);
        }
        
        return seat;
    }

    /**
     * Returns null for users never cached; openSeat and closeSeat rely on this to ignore them.
     */
    public MemberInfo getCachedSeat(int userId) {
        synchronized (seatsByUser) {
            return seatsByUser.get(userId);
        }
    }
}
