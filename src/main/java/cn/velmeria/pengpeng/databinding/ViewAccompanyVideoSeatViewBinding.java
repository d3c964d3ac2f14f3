/*
 * Holds typed references to the seat layouts: a no-video layout with owner and audience seat
 * views, and a video layout with owner and audience areas. bind looks up six IDs under any given
 * root in a fixed order and builds the binding only when all of them resolve. Otherwise it throws
 * a NullPointerException naming the first absent ID. inflate adds the layout's views directly into
 * a required parent and binds that parent, so the parent serves as the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chatroom.accompanyroom.widget.AccompanySeatView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewAccompanyVideoSeatViewBinding implements ViewBinding {
    /**
     * Kept as a plain View with no cast, so bind accepts any root type; after inflate it is the
     * caller's parent.
     */
    private final View rootView;
    public final RelativeLayout accompanyNoVideoSeatLayout;
    public final LinearLayout accompanyVideoLayout;
    public final RelativeLayout audienceVideoLayout;
    public final AccompanySeatView noVideoSeatAudienceSeat;
    public final AccompanySeatView noVideoSeatOwnerSeat;
    public final RelativeLayout ownerVideoLayout;

    private ViewAccompanyVideoSeatViewBinding(View rootView,
            RelativeLayout accompanyNoVideoSeatLayout, LinearLayout accompanyVideoLayout,
            RelativeLayout audienceVideoLayout, AccompanySeatView noVideoSeatAudienceSeat,
            AccompanySeatView noVideoSeatOwnerSeat, RelativeLayout ownerVideoLayout) {
        this.rootView = rootView;
        this.accompanyNoVideoSeatLayout = accompanyNoVideoSeatLayout;
        this.accompanyVideoLayout = accompanyVideoLayout;
        this.audienceVideoLayout = audienceVideoLayout;
        this.noVideoSeatAudienceSeat = noVideoSeatAudienceSeat;
        this.noVideoSeatOwnerSeat = noVideoSeatOwnerSeat;
        this.ownerVideoLayout = ownerVideoLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Checks run in declaration order. If accompany_video_layout is found but
     * audience_video_layout is not, id holds R.id.audience_video_layout and the three IDs after it
     * are never looked up.
     */
    public static ViewAccompanyVideoSeatViewBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.accompany_no_video_seat_layout;
            RelativeLayout accompanyNoVideoSeatLayout = rootView.findViewById(id);
            if (accompanyNoVideoSeatLayout == null) {
                break missingId;
            }

            id = R.id.accompany_video_layout;
            LinearLayout accompanyVideoLayout = rootView.findViewById(id);
            if (accompanyVideoLayout == null) {
                break missingId;
            }

            id = R.id.audience_video_layout;
            RelativeLayout audienceVideoLayout = rootView.findViewById(id);
            if (audienceVideoLayout == null) {
                break missingId;
            }

            id = R.id.no_video_seat_audience_seat;
            AccompanySeatView noVideoSeatAudienceSeat = rootView.findViewById(id);
            if (noVideoSeatAudienceSeat == null) {
                break missingId;
            }

            id = R.id.no_video_seat_owner_seat;
            AccompanySeatView noVideoSeatOwnerSeat = rootView.findViewById(id);
            if (noVideoSeatOwnerSeat == null) {
                break missingId;
            }

            id = R.id.owner_video_layout;
            RelativeLayout ownerVideoLayout = rootView.findViewById(id);
            if (ownerVideoLayout == null) {
                break missingId;
            }

            return new ViewAccompanyVideoSeatViewBinding(rootView, accompanyNoVideoSeatLayout,
                    accompanyVideoLayout, audienceVideoLayout, noVideoSeatAudienceSeat,
                    noVideoSeatOwnerSeat, ownerVideoLayout);
        }
        // Reached only by a break, with id holding the ID of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewAccompanyVideoSeatViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent fails here with the message "parent". The layout is then inflated into the
        // parent with attachment and the whole parent is searched, so if the parent already held a
        // view with one of these IDs, the first match in its tree is bound.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_accompany_video_seat_view, parent);
        return ViewAccompanyVideoSeatViewBinding.bind(parent);
    }
}
