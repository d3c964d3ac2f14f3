/*
 * Creates and updates the seat avatars of a werewolf table. The constructor finds the left and
 * right seat columns under the given root, clears them, and creates one WerewolfSeatView for each
 * seat from 1 to seatCount. The views are kept in seatViews by seat number, with the first half
 * placed on the left and the rest on the right. Later calls place, move or clear roles on those
 * views, toggle speaking and the speak clock, and report a seat's screen centre. Several of these
 * calls look members up in WerewolfManager's current game.
 */
package werewolf.chat;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;
import werewolf.widget.WerewolfSeatView;

/**
 * 狼人杀头像动画管理
 */
public class WerewolfSeatManager {

    /**
     * Keyed by seat number. It is filled once by addSeatsToLayouts and nothing here removes
     * entries, so after construction it holds seatCount views.
     */
    private SparseArray<WerewolfSeatView> seatViews;
    private LinearLayout leftSeats;
    private LinearLayout rightSeats;
    private int seatCount;//座位人数
    private Context context;


    /**
     * Order matters: container must be set before initViews, and initViews must find and clear the
     * columns before addSeatsToLayouts fills them.
     */
    public WerewolfSeatManager(Context context, ViewGroup layoutRoot, int seatCount) {
        seatViews = new SparseArray<>(seatCount);
        this.context = context;
        this.container = layoutRoot;
        this.seatCount = seatCount;
        initViews();
        addSeatsToLayouts();
    }

    private ViewGroup container;

    /**
     * Returns the cached view for a seat, creating it on first use for positions 1 to seatCount.
     * Any other position returns null. Both branches create the same kind of view and differ only
     * in the range they cover.
     */
    private View getOrCreateSeat(int position) {
        View view = null;
        if (seatViews.get(position) == null) {
            if (position >= 1 && position <= seatCount / 2) {
                view = new WerewolfSeatView(context, position);
                seatViews.put(position, (WerewolfSeatView) view);
            } else if (position > seatCount / 2 && position <= seatCount) {
                view = new WerewolfSeatView(context, position);
                seatViews.put(position, (WerewolfSeatView) view);
            }
        } else {
            view = seatViews.get(position);
        }
        return view;
    }

    /**
     * Despite the parameter name, the argument is matched against the user id of each seat's role,
     * scanning every seat. Seats without a role are skipped, and null is returned when no role
     * matches.
     */
    private WerewolfSeatView findSeatByPosition(int position) {
        WerewolfSeatView result = null;
        for (int i = 0; i < seatViews.size(); i++) {
            WerewolfSeatView seat = seatViews.valueAt(i);
            if (seat == null) {
                continue;
            }
            if (seat.getRole() == null) {
                continue;
            }
            if (seat.getRole().getWerewolfUser().getUserId() == position) {
                return seat;
            }
        }
        return result;
    }

    /**
     * Seats 1 to seatCount/2 go to the left column and the rest to the right. With 12 seats, 1–6
     * go left and 7–12 go right; with 9 seats, 1–4 go left and 5–9 go right.
     */
    private void addSeatsToLayouts() {
        int middlePosition = seatCount / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 1; i <= seatCount; i++) {
            if (i <= middlePosition) {
                leftSeats.addView(getOrCreateSeat(i), params);
            } else {
                rightSeats.addView(getOrCreateSeat(i), params);
            }
        }
    }


    /**
     * The centre is the avatar's screen position plus half its measured size: at (100, 200) with a
     * size of 80×60 it returns (140, 230). Before layout, the measured sizes are 0 and the result
     * is the top-left corner.
     */
    public Point getSeatCenter(int position) {
        View seatView = getOrCreateSeat(position);
        if (seatView == null) {
            return null;
        }
        View avatarLayout = seatView.findViewById(R.id.layout_werewolf_avatar);
        if (avatarLayout == null) {
            return null;
        }
        Point p = ViewHelper.getLocationOnScreen(avatarLayout);
        int centerX = p.x + (avatarLayout.getMeasuredWidth() >> 1);
        int centerY = p.y + (avatarLayout.getMeasuredHeight() >> 1);
        return new Point(centerX, centerY);
    }

    public void initViews() {
        leftSeats = container.findViewById(R.id.layout_werewolf_left_seats);
        leftSeats.removeAllViews();
        rightSeats = container.findViewById(R.id.layout_werewolf_right_seats);
        rightSeats.removeAllViews();

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.build();

    }


    /**
     * First clears whichever seat currently holds the role's user, then puts the role on its own
     * seat. A user moving from seat 3 to seat 5 therefore leaves seat 3 empty. When both are the
     * same seat, the second step sets the role back.
     */
    public void updateRole(BaseRole role) {
        WerewolfSeatView oldSeatView = findSeatByPosition(role.getWerewolfUser().getUserId());
        WerewolfSeatView newSeatView = seatViews.get(role.getSeat());
        if (oldSeatView != null) {
            oldSeatView.setWerewolfRole(null);
            oldSeatView.refresh();
        }
        if (newSeatView != null) {
            newSeatView.setWerewolfRole(role);
            newSeatView.refresh();
        }

    }

    /**
     * Unlike updateRole, this uses src and dst directly as seat numbers and does not read the
     * role's own seat.
     */
    public void moveRole(BaseRole role, int src, int dst) {
        WerewolfSeatView oldSeatView = seatViews.get(src);
        WerewolfSeatView newSeatView = seatViews.get(dst);
        if (oldSeatView != null) {
            oldSeatView.setWerewolfRole(null);
            oldSeatView.refresh();
        }
        if (newSeatView != null) {
            newSeatView.setWerewolfRole(role);
            newSeatView.refresh();
        }
    }


    public void setSpeaking(BaseRole role, boolean visible) {
        // The seat is found by the role's seat number; a number with no seat view is ignored.
        WerewolfSeatView seatView = seatViews.get(role.getSeat());
        if (seatView == null) {
            return;
        }
        seatView.setSpeaking(visible);
    }

    //设置座位状态
    public void setSeatState(int position, int state) {
        // position is used as a user id, both for the seat lookup and for getMember. The method
        // returns early if there is no seat, no game or no member. Unless the member's vote count
        // is 2, the clock always starts with the given state. At a vote count of 2, state 0 stops
        // the clock and any other state starts it.
        WerewolfSeatView seatView = findSeatByPosition(position);
        if (seatView == null) {
            return;
        }
        if (WerewolfManager.getCurrentGame() == null) {
            return;
        }
        if (WerewolfManager.getCurrentGame().getMember(position) == null) {
            return;
        }
        if (WerewolfManager.getCurrentGame().getMember(position).getVoteCount() != 2) {
            seatView.startSpeakClock(state);
        } else {
            if (state == 0) {
                seatView.stopSpeakClock();
            } else {
                seatView.startSpeakClock(state);
            }
        }

    }

    public void stopAllAnimations() {
        // Each seat is stopped inside its own try, so a failure on one seat does not skip the
        // others.
        for (int i = 0; i < seatViews.size(); i++) {
            WerewolfSeatView seatView = seatViews.valueAt(i);
            try {
                seatView.stopSpeakClock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void refreshAllRoles() {
        // Gives each seat the member the current game holds for that seat number. A single try
        // wraps the loop, so an exception, including one caused by a missing game, ends the pass
        // for the remaining seats.
        try {

            for (int i = 0; i < seatViews.size(); i++) {
                int position = seatViews.keyAt(i);
                BaseRole role = WerewolfManager.getCurrentGame().findMemberByIndex(position);

                setRole(role, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setRole(BaseRole role, int position) {
        // Positions with no seat view are ignored. refresh redraws the seat after the role is set.
        WerewolfSeatView seatView = seatViews.get(position);
        if (seatView == null) {
            return;
        }
        seatView.setWerewolfRole(role);
        seatView.refresh();

    }

    /**
     * Redraws a member's seat; state 3 is a member speaking.
     */
    public void updateMember(BaseRole role, int state) {
        updateRole(role);
        setSpeaking(role, state == 3);
    }

    /**
     * A member whose mic has no audience left is no longer shown speaking.
     */
    public void updateAudience(int userId, int audience) {
        // The member is looked up by user id; with no current game the role is null and nothing
        // changes. A positive audience leaves the speaking state alone.
        BaseRole role = WerewolfManager.getCurrentGame() == null ? null : WerewolfManager.getCurrentGame().getMember(userId);
        if (role != null && audience <= 0) {
            setSpeaking(role, false);
        }
    }
}
