/*
 * Holds the room's speaking order as a static list of user ids, plus a 15-second rejoin countdown
 * and a flag for whether the current user was in the order at the last toast check. The
 * synchronized methods share the class monitor. replaceOrder swaps in a whole order, insertUserAt
 * moves one user, and resetJoinState clears list, countdown and flag together.
 */
package chatroom.core.room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.ChatRoomRequest;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.timer.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class SeatOrderManager {
    private static int joinRetrySeconds;
    private static List<Integer> seatOrderList = new ArrayList<>(0);
    private static TaskScheduler joinTimer;
    public static boolean preMySelfInOrder = false;

    public static void insertMySelf(int index) {
        // Takes a 1-based position: 1 puts the current user first, and 0 only removes them.
        insertUserAt(index - 1, MasterManager.getMasterId());
    }

    /**
     * 插入用户到指定位置
     *
     * @param index 插入的位置，从0开始
     */
    public static synchronized void insertUserAt(int index, int userId) {
        try {
            // Removing first keeps each id at most once. An index of 0 to 99 that lies past the
            // list end throws, and the user is appended instead, so [7, 8] with index 5 and user 9
            // gives [7, 8, 9]. An index outside 0 to 99 leaves the user removed.
            removeUser(userId);
            if (index >= 0 && index < 100) {
                seatOrderList.add(index, userId);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            seatOrderList.add(userId);
        }
    }

    public static synchronized void clearOrder() {
        seatOrderList.clear();
    }

    public static synchronized int indexOfUser(int userId) {
        int index = 0;
        // Gives the last match, and 0 for an absent id, which looks the same as first place; check
        // containsUser to tell them apart.
        for (int i = 0; i < seatOrderList.size(); i++) {
            if (seatOrderList.get(i) == userId) {
                index = i;
            }
        }
        return index;
    }

    public static int getJoinRetrySeconds() {
        return joinRetrySeconds;
    }

    public static synchronized List<Integer> getOrderList() {
        // Returns a copy, so callers can iterate or change it without holding the lock.
        List<Integer> list = new ArrayList<>();
        for (Integer i : seatOrderList) {
            list.add(i);
        }
        return list;
    }

    public static void stopSeatService() {
        stopChannel();
    }

    public static synchronized boolean containsUser(int userId) {
        for (Integer i : seatOrderList) {
            if (i == userId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMySelfInOrder() {

        boolean containsMasterId = false;
        for (int i = 0; i < seatOrderList.size(); i++) {
            if (seatOrderList.get(i) == MasterManager.getMasterId()) {
                containsMasterId = true;
            }
        }

        return containsMasterId;
    }

    public static void joinChannel(int channelId, int uid, int role) {
        ChatRoomRequest.joinChannel(channelId, uid, role);
    }

    public static void insertAtFront(int userId) {
        insertUserAt(0, userId);
    }

    public static void stopChannel() {
        // Only sends the speak order list query.
        ChatRoomRequest.querySpeakOrderList();
    }

    public static synchronized void removeUser(int userId) {
        for (Integer i : seatOrderList) {
            if (i == userId) {
                MasterManager.getMasterId();
                // i is an Integer, so this removes by value, not by index; returning at once
                // avoids altering the list mid-loop.
                seatOrderList.remove(i);
                return;
            }
        }

    }

    public static void setPreMySelfInOrder(boolean preMySelfInOrder) {
        SeatOrderManager.preMySelfInOrder = preMySelfInOrder;
    }

    public static synchronized void replaceOrder(List<Integer> orderUserIds) {
        seatOrderList.clear();
        seatOrderList.addAll(orderUserIds);
    }

    public static void showUpSeatToast() {

        LogUtil.debug("showUpSeatToast preMySelfInOrder=" + preMySelfInOrder
                + ",isMySelfInOrderList()=" + isMySelfInOrder());
        // Toasts only when the user was in the order at the previous check but is not now.
        if (preMySelfInOrder && !isMySelfInOrder()) {
            ToastUtil.show(AppState.getApplication().getString(R.string.chat_room_up_seat_tip));
        }
        preMySelfInOrder = isMySelfInOrder();
    }

    public static void startJoinChatAgainTimer() {

        LogUtil.debug("startJoinChatAgainTimer");
        if (joinTimer != null) {
            joinTimer.cancelScheduled();
            joinTimer = null;
        }
        joinTimer = new TaskScheduler();
        joinRetrySeconds = 15;
        // Ticks each second after a one-second delay; starting from 15, it reaches 0 on the 15th
        // tick and cancels the timer.
        joinTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {

                joinRetrySeconds--;
                if (joinRetrySeconds <= 0) {
                    joinTimer.cancelScheduled();
                }
            }
        }, 1000L, 1000L);
    }

    public static void resetJoinState() {
        seatOrderList.clear();
        if (joinTimer != null) {
            joinTimer.cancelScheduled();
            joinTimer = null;
        }
        joinRetrySeconds = 0;
        preMySelfInOrder = false;
    }

    public static void clear() {
        // Unlike resetJoinState, this leaves the countdown and flag as they are.
        clearOrder();
    }

    /**
     * A disabled seat order also drops the rejoin wait, so a new room starts clean.
     */
    public static void setEnabled(boolean enabled) {
        if (!enabled) {
            resetJoinState();
        }
    }
}
