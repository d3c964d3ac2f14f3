/*
 * An immutable description of one task (name, priority, coin text and an active window). It maps
 * the task's type and id to a drawable resource and checks whether the current value from
 * VersionManager falls inside that window. getIconRes picks a lookup by type: types 1, 2 and 3
 * switch on taskId, type 111 has a single icon, and any other type yields 0. A found icon is
 * cached in iconResCache.
 */
package task.model;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.VersionManager;

import kotlin.jvm.internal.Intrinsics;

public final class TaskConfig extends TaskBase {

    //任务名
    private final String taskName;

    //排序优先级
    private final int priority;

    //金币
    private final String coins;

    //任务活动开始生效时间(为0，则长期有效)
    private final int startTime;

    //任务活动结束时间(为0，则长期有效)
    private final int endTime;

    /**
     * 0 means not yet resolved. Because a failed lookup also yields 0, tasks without an icon are
     * looked up again, and may log again, on every call.
     */
    private int iconResCache;

    public TaskConfig(int taskId, int taskType, String taskName,
                      int priority, String coins, int startTime, int endTime) {
        super(taskId, taskType);
        // A null name or coins throws a NullPointerException here, before any field is set.
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(coins, "coins");
        this.taskName = taskName;
        this.priority = priority;
        this.coins = coins;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final String getCoins() {
        return coins;
    }

    public final int getIconRes() {
        int res = iconResCache;
        // Example: a type-2 task with id 7 resolves once, and later calls return the cached
        // drawable.
        if (res != 0) {
            return res;
        }

        switch (getTaskType()) {
            case 1:
                res = getTaskNoviceIconRes(this);
                break;
            case 2:
                res = getTaskLimitTimeRes(this);
                break;
            case 3:
                res = getTaskShareIconRes(this);
                break;
            case 111:
                // Type 111 ignores taskId and uses the apprentice icon, the same drawable as a
                // type-2 task with id 21.
                res = getTaskApprenticeIconRes();
                break;
            default:
                res = 0;
        }
        iconResCache = res;
        return res;
    }

    private int getTaskLimitTimeRes(TaskConfig config) {
        int res = 0;
        // Ids 4 and 6 share one drawable. An unlisted id logs an error and returns 0.
        switch (config.getTaskId()) {
            case 1:
                res = R.drawable.task_limit_time_task_title_icon;
                break;
            case 4:
            case 6:
            	res = R.drawable.ic_limit_like_room;
            	break;
            case 5:
                res = R.drawable.ic_growth_single_match;
                break;
            case 7://赠送礼物
                res = R.drawable.ic_limit_send_gift;
                break;
            case 8://点赞手记
                res = R.drawable.ic_limit_like_moment;
                break;
            case 9:
                res =  R.drawable.ic_limit_win_challenge;
                break;
            case 10:
                res = R.drawable.icon_share_task_web;
                break;
            case 11://资料页点赞
                res = R.drawable.ic_limit_profile_praise;
                break;
            case 21://收徒任务
                res = R.drawable.icon_apprentice_task;
                break;
            default:
                LogUtil.e3("getTaskIconRes error task(taskType = " + config.getTaskType()
                		+ ", taskId = " + config.getTaskId() + ", taskName = "
                		+ config.getTaskName() + ") have not icon res");
                break;
        }
        return res;
    }

    private int getTaskNoviceIconRes(TaskConfig config) {
        int res = 0;
        // Case order doesn't matter in a switch. An unlisted id such as 5 logs an error and
        // returns 0.
        switch (config.getTaskId()) {
            case 1:
                res = R.drawable.ic_growth_signature;
                break;
            case 2:
                res = R.drawable.ic_growth_vedio_intro;
                break;
            case 3:
                res = R.drawable.ic_growth_album_task;
                break;
            case 4:
                res = R.drawable.ic_growth_bindphone_task;
                break;
            case 6:
                res = R.drawable.ic_growth_label_task;
                break;
            case 8:
                res = R.drawable.ic_growth_room_speak_task;
                break;
            case 9:
                res = R.drawable.ic_growth_upload_avatar_task;
                break;
            case 7:
                res = R.drawable.ic_limit_like_room;
                break;
            default:
                LogUtil.e3("getTaskIconRes error task(taskType = " + config.getTaskType() +
                        ", taskId = " + config.getTaskId() +
                        ", taskName = " + config.getTaskName() + ") have not icon res");
                break;
        }
        return res;
    }

    private int getTaskApprenticeIconRes(){
        return R.drawable.icon_apprentice_task;
    }

    private int getTaskShareIconRes(TaskConfig config) {
        final int res;
        // Unlike the other lookups, an unlisted id returns 0 without logging.
        switch (config.getTaskId()) {
            case 1:
                res = R.drawable.icon_wechat_zone;
                break;
            case 2:
                res = R.drawable.icon_sina_weibo;
                break;
            case 4:
                res = R.drawable.icon_qq_zone;
                break;
            case 5:
                res = R.drawable.icon_tencent_qq_friend;
                break;
            case 6:
                res = R.drawable.icon_wechat_friend_tip;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    public final String getTaskName() {
        return taskName;
    }

    public final int getPriority() {
        return priority;
    }


    public final boolean isAvailable() {
        boolean result = true;
        // The value compared with startTime and endTime comes from
        // VersionManager.getCurrentVersion().
        final int now = VersionManager.getCurrentVersion();
        // A bound of 0 disables that side of the check, and both bounds are inclusive. Example:
        // with startTime 100 and endTime 200, a current value of 150 or 200 gives true, while 99
        // or 201 gives false.
        if (startTime != 0 && now < startTime) {
            result = false;
        }
        if (endTime != 0 && now > endTime) {
            result = false;
        }
        return result;
    }
}
