/*
 * Lays out and refreshes the full set of seat views for a room. Styled attributes set the seat
 * count, column count, orientation and spacing. resetSeats rebuilds the seats as music or normal
 * seat views, placing them in this layout directly or in one nested LinearLayout per row or
 * column. Each seat is recorded in seatViews, keyed by seat index, and in seatList, in creation
 * order. The refresh methods call one update method on each seat, while updateAllSeats and
 * bindSeatAt rebind seats to the current seat members.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SeatViewLinearLayout extends LinearLayout {

    // 总麦位数
    private int seatCount = 8;
    // 水平还是垂直显示
    private boolean isVertical = false;
    // 声音麦还是视频麦
    private boolean isMusicRoom = false;
    /**
     * Number of nested rows or columns; 1 places all seats directly in this layout.
     */
    private int columnCount = 1;

    /**
     * Each seat gets half of this as margin on both sides, so neighbours sit a full spacing apart:
     * 5 gives 2 per side and 4 between seats.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Replaced by each resetSeats and null before the first one. seatList holds the same views in
     * creation order.
     */
    private SparseArray<SeatCommonBaseView> seatViews;
    private List<SeatCommonBaseView> seatList;

    /**
     * Passed to every bindData; null until setImageOptions is called.
     */
    private ImageOptions imageOptions;

    public SeatViewLinearLayout(Context context) {
        this(context, null);
    }

    public SeatViewLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // seatList is created here, so it is non-null from construction on; seatViews waits for
        // resetSeats.
        seatList = new ArrayList<>();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeatViewLinearLayout, defStyleAttr, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            String text = "";
            // Each value is read as a string, and empty strings are skipped. Boolean.parseBoolean
            // gives false for anything but "true", and a non-numeric integer value throws
            // NumberFormatException.
            switch (attr) {
                case 0:
                    text = a.getString(attr);
                    if (!text.isEmpty())
                        horizontalSpacing = Integer.parseInt(text);
                    break;
                case 1:
                    text = a.getString(attr);
                    if (!text.isEmpty())
                        seatCount = Integer.parseInt(text);
                    break;
                case 2:
                    text = a.getString(attr);
                    if (!text.isEmpty())
                        columnCount = Integer.parseInt(text);
                    break;
                case 3:
                    text = a.getString(attr);
                    if (!text.isEmpty())
                        isVertical = Boolean.parseBoolean(text);
                    break;
                case 4:
                    text = a.getString(attr);
                    if (!text.isEmpty())
                        verticalSpacing = Integer.parseInt(text);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Creates the seats from start up to, but not including, rowIndex * columnIndex + 2, or + 1 in
     * music rooms. With 8 seats in one row this gives indexes 2 to 9 for normal seats and 1 to 8
     * for music seats. With two groups of 4, the second call starts at 6 and ends before 10. Each
     * seat is tagged with its index, which updateAllSeats reads back.
     */
    private <T extends SeatCommonBaseView> void addSeats(LinearLayout layout, int start, int columnIndex, int rowIndex, Class<T> c) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        // With weight 1 per seat and the weight sum equal to the seats in this group, each seat
        // takes an equal share along the layout's orientation.
        layout.setWeightSum(columnIndex);
        int num = rowIndex * columnIndex;
        int end = num + 2;
        if (isMusicRoom) {
            end = num + 1;
        }
        for (int i = start; i < end; i++) {
            SeatBaseView seatView = null;
            // The first check wins, so a supertype of SeatMusicView, such as SeatCommonBaseView,
            // yields music seats, just as resetSeats then sets isMusicRoom.
            if (c.isAssignableFrom(SeatMusicView.class)) {
                seatView = new SeatMusicView(getContext());
            } else if (c.isAssignableFrom(SeatNormalView.class)) {
                seatView = new SeatNormalView(getContext());
            }
            seatView.setTag(i);
            layout.addView(seatView, lp);
            seatViews.put(i, (SeatCommonBaseView) seatView);
            seatList.add((SeatCommonBaseView) seatView);
        }
    }

    public View getSeatView(int seatIndex) {
        return seatViews.get(seatIndex);
    }

    // 按麦位类型重新创建全部麦位
    public <T extends SeatCommonBaseView> void resetSeats(Class<T> c) {
        // If the current user's member record has online status 2, their seat is released before
        // the views are torn down.
        MemberInfo master = ChatRoomManager.getInstance().getMember(MasterManager.getMasterId());
        if (master != null && master.getOnlineStatus() == 2)
            ChatRoomManager.getSeatManager().releaseSeat(MasterManager.getMasterId());
        removeAllViews();
        seatList.clear();
        // Normal seats start at index 2 and music seats at 1, matching the ranges addSeats
        // computes.
        int start = 2;
        // isMusicRoom is set on every reset, so a later normal reset drops the music range.
        isMusicRoom = false;
        if (c.isAssignableFrom(SeatMusicView.class)) {
            start = 1;
            isMusicRoom = true;
        }
        seatViews = new SparseArray<>();
        if (seatCount > 0) {
            if (isVertical) {
                // 竖版
                if (columnCount == 1) {
                    setOrientation(VERTICAL);
                    addSeats(this, start, seatCount, 1, c);
                } else {
                    setOrientation(HORIZONTAL);
                    // Integer division: 8 seats in 3 columns gives 2 per column and 6 seats in
                    // all. The group number i sets the end index in addSeats.
                    int temp = seatCount / columnCount;
                    for (int i = 1; i < columnCount + 1; i++) {
                        LinearLayout linear = new LinearLayout(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(3, 3, 3, 5);
                        // Clipping is turned off so that seat children may draw outside the nested
                        // layout's bounds.
                        linear.setClipChildren(false);
                        linear.setClipToPadding(false);
                        linear.setLayoutParams(params);
                        linear.setOrientation(VERTICAL);
                        addSeats(linear, start + (i - 1) * temp, temp, i, c);
                        addView(linear);
                    }
                }
            } else {
                // 水平
                if (columnCount == 1) {
                    setOrientation(HORIZONTAL);
                    addSeats(this, start, seatCount, 1, c);
                } else {
                    setOrientation(VERTICAL);
                    int temp = seatCount / columnCount;
                    for (int i = 1; i < columnCount + 1; i++) {
                        LinearLayout linear = new LinearLayout(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        linear.setClipChildren(false);
                        linear.setClipToPadding(false);
                        linear.setLayoutParams(params);
                        linear.setOrientation(HORIZONTAL);
                        addSeats(linear, start + (i - 1) * temp, temp, i, c);
                        addView(linear);
                    }
                }
            }
        }
        requestLayout();
    }

    /**
     * 刷新全部麦位表情
     */
    public void refreshSeatsBindStatus() {
        // The null and size checks cover calls before the first resetSeats. valueAt walks the
        // seats in ascending index order.
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateExpression();
            }
        }
    }

    /**
     * 刷新全部麦位
     */
    public void updateAllSeats() {
        // Walks seatList and rebinds every seat, including seat 1 in music rooms, which bindSeatAt
        // skips. A seat with no member gets the empty-seat record for its index.
        if (!seatList.isEmpty()) {
            for (View view : seatList) {
                if (view != null) {
                    int seatIndex = (int) view.getTag();
                    MemberInfo seatInfo = ChatRoomManager.getInstance().getSeatMember(seatIndex);
                    if (seatInfo != null) {
                        ((SeatCommonBaseView) view).bindData(seatInfo, imageOptions);
                    } else {
                        ((SeatCommonBaseView) view).bindData(ChatRoomManager.getInstance().getEmptySeat(seatIndex), imageOptions);
                    }
                }
            }
        }
    }

    /**
     * 刷新全部麦位骰子
     */
    public void refreshSeatViews() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateDice();
            }
        }
    }

    public SparseArray<SeatCommonBaseView> getAllView() {
        // Returns the map itself, which the next resetSeats replaces, so a held reference goes
        // stale.
        return seatViews;
    }

    /**
     * 刷新指定麦位表情
     */
    public void refreshSeatHonor(int seatIndex) {
        // Reruns updateExpression for the seat; an index with no seat view is ignored.
        SeatCommonBaseView view = (SeatCommonBaseView) getSeatView(seatIndex);
        if (view != null) {
            view.updateExpression();
        }
    }

    /**
     * 刷新禁言和倒计时
     */
    public void refreshSeatState() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                SeatCommonBaseView seatView = seatViews.valueAt(i);
                seatView.updateForbidState();
                seatView.updateTimeLimit();
            }
        }
    }

    public void refreshSeatName() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateLeftTop();
            }
        }
    }

    /**
     * 刷新全部麦位特效
     */
    public void refreshSeatStatus() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateMagic();
            }
        }
    }

    public void updateMuteState() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                // Both branches call the same method, and VideoSeatView matches the first as a
                // SeatNormalView.
                if (seatViews.valueAt(i) instanceof SeatNormalView) {
                    ((SeatNormalView) seatViews.valueAt(i)).updateManager();
                } else if (seatViews.valueAt(i) instanceof SeatMusicView) {
                    ((SeatMusicView) seatViews.valueAt(i)).updateManager();
                }
            }
        }
    }

    public void hideAllSeatViews() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                // Only reruns updateNameColor; the music and video seat overrides hide nameLayout
                // in it.
                seatViews.valueAt(i).updateNameColor();
            }
        }
    }

    public void bindSeatAt(int seatIndex) {
        // Indexes 0 and 1 are skipped: seat 1 is the owner's, bound on its own (the owner seat
        // view, or SeatMusicView.bindMusicOwnerSeat in music rooms).
        if (seatIndex > 1) {
            // An index outside the built range has no view, so the call does nothing.
            SeatCommonBaseView view = seatViews.get(seatIndex);
            if (view != null) {
                MemberInfo info = ChatRoomManager.getInstance().getSeatMember(seatIndex);
                if (info != null) {
                    view.bindData(info, imageOptions);
                } else {
                    view.bindData(ChatRoomManager.getInstance().getEmptySeat(seatIndex), imageOptions);
                }
            }
        }
    }

    public void refreshSeatTags() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateSolo();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 刷新全部麦位视频按钮
     */
    public void refreshSeatDecor() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateLiveVideo();
            }
        }
    }

    public void refreshSeatsWithIds(Set<Integer> offIds) {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateRipple(offIds);
            }
        }
    }

    public void refreshSeatFrames() {
        if (seatViews != null && seatViews.size() > 0) {
            for (int i = 0; i < seatViews.size(); i++) {
                seatViews.valueAt(i).updateVote();
            }
        }
    }

    public void setImageOptions(ImageOptions imageOptions) {
        // Only stored here; seats receive it on their next bind.
        this.imageOptions = imageOptions;
    }

    // ---- 调用方使用的别名 ----

    public void refresh() {
        // Delegates to updateAllSeats, as do refreshSeats, refreshSeatLayout and updateSeatViews.
        updateAllSeats();
    }

    public void refreshSeats() {
        updateAllSeats();
    }

    public void refreshSeatLayout() {
        updateAllSeats();
    }

    public void updateSeatViews() {
        updateAllSeats();
    }

    public void updateSeat(int seatIndex) {
        // Behaves like refreshSeatAt: seats 0 and 1 are not rebound.
        bindSeatAt(seatIndex);
    }

    public void refreshSeatAt(int seatIndex) {
        bindSeatAt(seatIndex);
    }

    public void refreshMicStates() {
        refreshSeatState();
    }

    public void refreshForbidState() {
        refreshSeatState();
    }

    public void refreshVotes() {
        refreshSeatFrames();
    }

    public void refreshDice() {
        refreshSeatViews();
    }

    public void refreshSeatExpression(int seatIndex) {
        refreshSeatHonor(seatIndex);
    }

    public void playExpression(int seatIndex) {
        refreshSeatHonor(seatIndex);
    }

    public void showExpressions() {
        refreshSeatsBindStatus();
    }

    public void checkExpressionOperation() {
        refreshSeatsBindStatus();
    }

    public void refreshMicMode() {
        updateMuteState();
    }

    public void refreshVideoMode() {
        refreshSeatDecor();
    }

    public void refreshLiveState() {
        refreshSeatDecor();
    }

    public void refreshSoloState() {
        refreshSeatTags();
    }

    public void updateSpeakingUsers(Set<Integer> userIds) {
        refreshSeatsWithIds(userIds);
    }

    public void refreshGifts() {
        // refreshGifts and clearGifts both rerun updateMagic on every seat.
        refreshSeatStatus();
    }

    public void clearGifts() {
        refreshSeatStatus();
    }

    /**
     * Rebuilds every seat with the given seat view type.
     */
    public <T extends SeatCommonBaseView> void setSeatViewClass(Class<T> c) {
        resetSeats(c);
    }
}
