/*
 * Backs a memo screen with three data sets. First, a paged list of daily memos from CpApi, each
 * CpMemo turned into a CoupleMessageItem with a day label, an HH:mm remark, a group-start flag and
 * an asynchronously filled name. Second, three fixed pinned memos built from a WithuCard. Third,
 * four "count/total" stat strings from the repository. cursor and pendingCursor are shared between
 * loadDailyMemos and its reply handler to page forward and skip repeated requests. The same
 * one-second elapsed counter as CoupleTimerViewModel is driven by startTimer and stopTimer.
 */
package couple.memo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuCard;

import common.timer.TaskScheduler;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import couple.cphouse.CpHouseCommonRepository;
import couple.cphouse2.CoupleMessageItem;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpMemo;
import couple.cphouse2.MemoStat;

import app.AppState;
import app.webapi.CpApi;
import app.webapi.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PinnedMemoViewModel extends ViewModel {
    /**
     * One day in milliseconds (24 × 3,600,000).
     */
    private final long dayMillis = 86400000;

    /**
     * Eight hours in milliseconds. Adding it before dividing by dayMillis puts day boundaries at
     * midnight in UTC+8 rather than at UTC midnight.
     */
    private final int timezoneOffsetMillis = 28800000;
    /**
     * Paging position sent to getCpMsgEvents. 0 requests the first page, and each successful reply
     * replaces it.
     */
    private long cursor;
    /**
     * Cursor of the last request sent. A paging call is skipped while this still equals cursor,
     * meaning no newer cursor has arrived yet.
     */
    private long pendingCursor;
    private boolean hasMore = true;
    /**
     * Mutable backing list. Observers receive copies posted after each load, so later edits here
     * do not change a list they already hold.
     */
    private final List<CoupleMessageItem> dailyMemos = new ArrayList();
    private final MutableLiveData<List<CoupleMessageItem>> dailyMemosLiveData = new MutableLiveData<>(this.dailyMemos);
    private final List<CpMemo> pinnedMemos = new ArrayList();
    private final MutableLiveData<List<CpMemo>> pinnedMemosLiveData = new MutableLiveData<>(this.pinnedMemos);
    @NotNull
    private final MutableLiveData<Integer> daysLiveData = new MutableLiveData(0);
    @NotNull
    private final MutableLiveData<Integer> hoursLiveData = new MutableLiveData(0);
    @NotNull
    private final MutableLiveData<Integer> minutesLiveData = new MutableLiveData(0);
    @NotNull
    private final MutableLiveData<Integer> secondsLiveData = new MutableLiveData(0);
    @Nullable
    private TaskScheduler timer;
    /**
     * "-/-" is shown until loadStats posts a count for the matching type.
     */
    @NotNull
    private final MutableLiveData<String> stat3LiveData = new MutableLiveData("-/-");
    @NotNull
    private final MutableLiveData<String> stat1LiveData = new MutableLiveData("-/-");
    @NotNull
    private final MutableLiveData<String> stat0LiveData = new MutableLiveData("-/-");
    @NotNull
    private final MutableLiveData<String> stat2LiveData = new MutableLiveData("-/-");
    @NotNull
    private final CpHouseCommonRepository repository = new CpHouseCommonRepository();

    @NotNull
    public final MutableLiveData<String> getStat1() {
        return stat1LiveData;
    }

    @NotNull
    public final MutableLiveData<String> getStat3() {
        return stat3LiveData;
    }

    @NotNull
    public final MutableLiveData<String> getStat2() {
        return stat2LiveData;
    }

    @NotNull
    public final MutableLiveData<String> getStat0() {
        return stat0LiveData;
    }

    @NotNull
    public final MutableLiveData<List<CoupleMessageItem>> getDailyMemosLiveData() {
        return this.dailyMemosLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getDaysLiveData() {
        return this.daysLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getHoursLiveData() {
        return this.hoursLiveData;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final long getDayMillis() {
        return this.dayMillis;
    }

    @NotNull
    public final MutableLiveData<Integer> getMinutesLiveData() {
        return this.minutesLiveData;
    }

    @NotNull
    public final MutableLiveData<List<CpMemo>> getPinnedMemosLiveData() {
        return this.pinnedMemosLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getSecondsLiveData() {
        return this.secondsLiveData;
    }

    /**
     * Example: a fresh load sends cursor 0, and its reply sets cursor to, say, 20. The next paging
     * call sees 0 ≠ 20 and sends 20, then marks 20 pending. A second scroll before that reply sees
     * 20 == 20 and returns. If a reply hands back the same cursor, paging stops there.
     */
    public final void loadDailyMemos(final long cpId, final boolean fromPagination) {
        if (!fromPagination) {
            this.cursor = 0L;
        } else if (this.pendingCursor == this.cursor) {
            return;
        }
        this.pendingCursor = this.cursor;
        CpApi.getCpMsgEvents(cpId, this.cursor, resultData -> onDailyMemosLoaded(this, fromPagination, resultData));
    }

    /**
     * Failed replies, and successful ones with a null result, change nothing, including cursor.
     */
    private static final void onDailyMemosLoaded(PinnedMemoViewModel viewModel, boolean fromPagination, ApiResult resultData) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (resultData.isSuccess()) {
            if (resultData.getResult() == null) {
                return;
            }
            // The next cursor arrives in the message field as a Long; null maps to 0.
            Long nextCursor = (Long) resultData.getMessage();
            viewModel.cursor = nextCursor == null ? 0L : nextCursor.longValue();
            viewModel.setHasMore(resultData.isFinished());
            // Clearing only on a fresh load makes later pages append to the existing items.
            if (!fromPagination) {
                viewModel.dailyMemos.clear();
            }
            Object result = resultData.getResult();
            Intrinsics.checkNotNull(result);
            Intrinsics.checkNotNullExpressionValue(result, "result.`object`!!");
            // Seeding the previous label from the last stored item carries group starts correctly
            // across page boundaries.
            String previousLabel = viewModel.dailyMemos.isEmpty() ? "" : CollectionsKt.last(viewModel.dailyMemos).getLabel();
            for (final CpMemo cpMemo : (List<CpMemo>) result) {
                final CoupleMessageItem coupleMessageItem = new CoupleMessageItem(cpMemo.getUserId(), cpMemo.getContent(), cpMemo.getInsertDt());
                // The name is not known yet; the callback writes it into this same item object,
                // using the numeric id if no card is found.
                FriendUiHelper.queryUserCard(cpMemo.getUserId(), (card, honor) -> onUserCardLoaded(coupleMessageItem, cpMemo, card, honor), 2);
                // insertDt is in seconds and is scaled to epoch milliseconds.
                long insertMillis = 1000 * cpMemo.getInsertDt();
                Date date = new Date(insertMillis);
                long now = System.currentTimeMillis();
                String format = "yyyy年MM月dd日";
                String label = "";
                // Difference in calendar days, counted in the fixed timezone offset
                long dayDiff = (now + viewModel.timezoneOffsetMillis) / viewModel.getDayMillis() - (insertMillis + viewModel.timezoneOffsetMillis) / viewModel.getDayMillis();
                if (dayDiff == 0) {
                    label = "今天";
                } else if (dayDiff == 1) {
                    label = "昨天";
                } else {
                    // Older memos omit the year when it matches the current one, compared through
                    // DateUtil.getYear.
                    Date today = new Date(now);
                    String memoYear = String.valueOf(DateUtil.getYear(date));
                    if (!Intrinsics.areEqual(String.valueOf(DateUtil.getYear(today)), memoYear)) {
                        label = DateUtil.parseString(date, format);
                        Intrinsics.checkNotNullExpressionValue(label, "parseString(date, \"yyyy年MM月dd日\")");
                    } else {
                        label = DateUtil.parseString(date, "MM月dd日");
                        Intrinsics.checkNotNullExpressionValue(label, "parseString(date, \"MM月dd日\")");
                    }
                }
                coupleMessageItem.setLabel(label);
                String remark = DateUtil.parseString(date, "HH:mm");
                Intrinsics.checkNotNullExpressionValue(remark, "parseString(date, \"HH:mm\")");
                coupleMessageItem.setRemark(remark);
                // Checked marks the first item of each day group. A fresh load's first item is
                // checked unless its label is empty, because previousLabel starts as "".
                coupleMessageItem.setChecked(!Intrinsics.areEqual(previousLabel, coupleMessageItem.getLabel()));
                viewModel.dailyMemos.add(coupleMessageItem);
                previousLabel = coupleMessageItem.getLabel();
            }
            // A copy is posted so observers never share the list this method keeps appending to.
            viewModel.getDailyMemosLiveData().postValue(new ArrayList<>(viewModel.dailyMemos));
        }
    }

    /**
     * A null card falls back to the user id as text, so idText is always set once this runs.
     */
    private static final void onUserCardLoaded(final CoupleMessageItem coupleMessageItem, final CpMemo cpMemo, final UserCard userCard, UserHonor userHonor) {
        String name;
        if (userCard != null) {
            name = FriendUiHelper.getNameString(cpMemo.getUserId(), userCard);
            Intrinsics.checkNotNullExpressionValue(name, "{\n                                    UserCardHelper.getUserName(memo.userId, userCard)\n                                }");
        } else {
            name = String.valueOf(cpMemo.getUserId());
        }
        coupleMessageItem.setIdText(name);
    }

    public final void fetchAccompanyInfo(int accompanyId) {
        // Only sends the request; this class receives no result from it.
        WithuRequest.getAccompanyInfo(accompanyId);
    }

    /**
     * A null card leaves the current pinned memos as they are and posts nothing. Otherwise the
     * list is rebuilt with exactly three entries, each attributed to the accompany id with
     * insertDt 0.
     */
    public final void buildPinnedMemos(WithuCard accompanyInfo, int durationSeconds) {
        if (accompanyInfo != null) {
            this.pinnedMemos.clear();
            int firstResId = R.string.cp_pinned_memo_first;
            // durationSeconds is formatted as an epoch-seconds date. The (long) cast keeps 1000 ×
            // seconds from overflowing int, since 1,700,000,000 × 1000 is far past 2,147,483,647.
            String firstContent = AppState.getString(firstResId, DateUtil.parseString(new Date(1000*(long)durationSeconds), "yyyy.MM.dd"), FriendUiHelper.getNameString(MasterManager.getMasterId(), UserCardManager.getMasterCard()), FriendUiHelper.getNameString(accompanyInfo.getAccompanyID(), UserCardManager.getOrCreateCard(accompanyInfo.getAccompanyID())));
            List<CpMemo> memos = this.pinnedMemos;
            int accompanyID = accompanyInfo.getAccompanyID();
            Intrinsics.checkNotNullExpressionValue(firstContent, "firstContent");
            memos.add(new CpMemo(accompanyID, firstContent, 0));

            // Integer division drops partial minutes, so a call duration of 150 shows as 2.
            String secondContent = AppState.getString(R.string.cp_pinned_memo_second, Integer.valueOf(accompanyInfo.getCallDur() / 60));
            List<CpMemo> memos2 = this.pinnedMemos;
            int accompanyID2 = accompanyInfo.getAccompanyID();
            Intrinsics.checkNotNullExpressionValue(secondContent, "secondContent");
            memos2.add(new CpMemo(accompanyID2, secondContent, 0));

            String thirdContent = AppState.getString(R.string.cp_pinned_memo_third, accompanyInfo.getSmsTimes());
            List<CpMemo> memos3 = this.pinnedMemos;
            int accompanyID3 = accompanyInfo.getAccompanyID();
            Intrinsics.checkNotNullExpressionValue(thirdContent, "thirdContent");
            memos3.add(new CpMemo(accompanyID3, thirdContent, 0));

            // A copy is posted, matching the daily-memo list.
            getPinnedMemosLiveData().postValue(new ArrayList<>(this.pinnedMemos));
        }
    }

    /**
     * Each MemoStat becomes "count/total", so count 3 with total 10 becomes "3/10". Types 0 to 3
     * go to stat0 to stat3, and any other type is ignored. If a type repeats, the last value
     * posted before observers run is the one they see.
     */
    public final void loadStats(long cpId) {
        this.repository.queryCpValueLimit(cpId, new SimpleCPPRequestCallback<List<MemoStat>>() {
            @Override
            public void onSuccess(@NotNull List<MemoStat> value) {
                Intrinsics.checkNotNullParameter(value, "value");
                PinnedMemoViewModel pinnedMemoViewModel = PinnedMemoViewModel.this;
                for (MemoStat memoStat : value) {
                    String text = memoStat.getCount() + "/" + memoStat.getTotal();
                    int type = memoStat.getType();
                    if (type != 0) {
                        if (type == 1) {
                            pinnedMemoViewModel.getStat1().postValue(text);
                        } else if (type != 2) {
                            if (type == 3) {
                                pinnedMemoViewModel.getStat3().postValue(text);
                            }
                        } else {
                            pinnedMemoViewModel.getStat2().postValue(text);
                        }
                    } else {
                        pinnedMemoViewModel.getStat0().postValue(text);
                    }
                }
            }
        });
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Works like CoupleTimerViewModel.startTimer but publishes no status. A reply whose user id
     * differs from cpId is dropped, and any running timer is stopped before the new one starts.
     */
    public final void startTimer(final int cpId) {
        this.repository.queryCouple(cpId, 0, new SimpleCPPRequestCallback<CpHouseInfo>() {
            @Override
            public void onSuccess(@NotNull CpHouseInfo value) {
                Intrinsics.checkNotNullParameter(value, "value");
                if (value.getUserId() != cpId) {
                    return;
                }
                final Ref.IntRef duration = new Ref.IntRef();
                duration.element = value.getDuration();
                PinnedMemoViewModel.this.stopTimer();
                PinnedMemoViewModel.this.timer = new TaskScheduler();
                TaskScheduler taskScheduler = PinnedMemoViewModel.this.timer;
                Intrinsics.checkNotNull(taskScheduler);
                final PinnedMemoViewModel pinnedMemoViewModel = PinnedMemoViewModel.this;
                taskScheduler.schedulePeriodic(new Runnable() {
                    @Override
                    public final void run() {
                        onTimerTick(duration, pinnedMemoViewModel);
                    }
                }, 0L, 1000L);
            }
        });
    }

    // Advances the elapsed seconds by one and publishes it split into days, hours, minutes and seconds.
    private static void onTimerTick(Ref.IntRef duration, PinnedMemoViewModel viewModel) {
        Intrinsics.checkNotNullParameter(duration, "$duration");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Example: a duration of 3599 ticks to 3600, giving 0 days, 1 hour, 0 minutes and 0
        // seconds.
        duration.element++;
        int days = duration.element / 86400;
        int hours = (duration.element % 86400) / 3600;
        int minutes = (duration.element % 3600) / 60;
        int seconds = duration.element % 60;
        viewModel.getSecondsLiveData().postValue(Integer.valueOf(seconds));
        viewModel.getMinutesLiveData().postValue(Integer.valueOf(minutes));
        viewModel.getHoursLiveData().postValue(Integer.valueOf(hours));
        viewModel.getDaysLiveData().postValue(Integer.valueOf(days));
    }

    public final void stopTimer() {
        // Repeated calls are harmless; timer is nulled so a later startTimer begins with a fresh
        // scheduler.
        TaskScheduler taskScheduler = this.timer;
        if (taskScheduler != null) {
            Intrinsics.checkNotNull(taskScheduler);
            taskScheduler.cancelScheduled();
            TaskScheduler taskScheduler2 = this.timer;
            Intrinsics.checkNotNull(taskScheduler2);
            taskScheduler2.clearFuture();
            this.timer = null;
        }
    }

}
