/*
 * Guards actions that must not run during certain states. Each blockIf method checks one condition
 * (an active call, being in a chat room, single matching, or a system phone call), shows a toast
 * explaining why, and returns true to block. The class also holds a process-wide cache of int
 * values keyed by PowerItem id, written and read under the same lock, plus a separate blocked
 * flag.
 */
package common.util;

import android.util.SparseIntArray;

import call.control.CallManager;

import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.PowerItem;

import app.AppState;

/**
 * 操作限制
 */
public class OperationRestriction {

    private static SparseIntArray cache = new SparseIntArray();
    private static boolean blocked;

    public static void putCacheEntry(PowerItem entry) {
        if (entry != null) {
            synchronized (cache) {
                cache.put(entry.getId(), entry.getValue());
            }
        }
    }

    /**
     * SparseIntArray returns 0 for an id that was never stored.
     */
    public static int getCachedValue(int id) {
        synchronized (cache) {
            return cache.get(id);
        }
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean blocked) {
        OperationRestriction.blocked = blocked;
    }

    /**
     * 是否禁止操作
     */
    public static boolean isRestricted() {
        // The checks stop at the first hit because of ||, so at most one toast is shown. The
        // system-call check is not part of this set.
        boolean restricted = blockIfCalling();
        restricted = restricted || blockIfInChatRoom();
        restricted = restricted || blockIfSingleMatching();
        return restricted;
    }

    public static boolean blockIfCalling() {
        if (CallManager.isCallActive2()) {
            ToastUtil.showToast(R.string.common_toast_calling_not_operate);
            return true;
        }
        return false;
    }

    public static boolean blockIfInChatRoom() {
        if (ChatRoomManager2.isInRoom()) {
            ToastUtil.showToast(R.string.common_toast_in_chat_room_not_operate);
            return true;
        }
        return false;
    }

    public static boolean blockIfSingleMatching() {
        if (SingleMatchManager.isMatching()) {
            ToastUtil.showToast(R.string.single_matching_prompt);
            return true;
        }
        return false;
    }

    public static boolean blockIfSystemCalling() {
        if (PhoneHelper.isSystemCalling(AppState.getApplication())) {
            ToastUtil.showToast(R.string.common_toast_system_calling_not_operate);
            return true;
        }
        return false;
    }
}
