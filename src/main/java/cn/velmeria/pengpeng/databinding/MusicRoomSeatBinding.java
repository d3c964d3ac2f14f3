/*
 * Binds the views of the music_room_seat layout to typed final fields, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout unattached, adds it to the
 * parent if asked, and hands the root to bind. bind finds each required ID under the root in a
 * fixed order and passes the results to the private constructor, or throws on the first ID it
 * cannot find. The root ConstraintLayout is returned by getRoot and is also stored as
 * chatRoomSeatAvatarLayout, so the two are one object. No field changes after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.ScrawlDotsView;
import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

public final class MusicRoomSeatBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts whatever view it receives to ConstraintLayout, so a
     * root of another type fails with ClassCastException and no binding is built.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space anchorView;

    @NonNull
    public final View borderSecond;

    @NonNull
    public final ImageView chatRoomManagerNameView;

    @NonNull
    public final ImageView chatRoomManagerView;

    @NonNull
    public final ImageView chatRoomNoticeTipIcon;

    @NonNull
    public final ImageView chatRoomOwnerNameView;

    @NonNull
    public final OrnamentAvatarView chatRoomSeatAvatar;

    /**
     * Holds the same instance as rootView, because bind assigns the cast root to it instead of
     * looking up a child by ID. Anything changed through this field also shows on getRoot().
     */
    @NonNull
    public final ConstraintLayout chatRoomSeatAvatarLayout;

    @NonNull
    public final ImageView chatRoomSeatLock;

    @NonNull
    public final TextView chatRoomSeatName;

    @NonNull
    public final LinearLayout chatRoomSeatNameLayout;

    @NonNull
    public final RippleView chatRoomSeatVoiceAnimView;

    @NonNull
    public final FrameLayout flNobleSeatChgAnimView;

    @NonNull
    public final ImageView musicRoomOwnerOffline;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final NobleRippleView nobleRippleView;

    @NonNull
    public final RelativeLayout rlSeatAvatar;

    @NonNull
    public final ScrawlDotsView seatViewScrawlView;

    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final Space space3;

    @NonNull
    public final Space space4;

    @NonNull
    public final Space space5;

    @NonNull
    public final Space space6;

    @NonNull
    public final Space space7;

    /**
     * Each ViewStub field points at a placeholder. Once a stub is inflated it removes itself from
     * the hierarchy and its layout takes its place. The reference kept here then stays on the
     * detached stub, and a second inflate call on it throws IllegalStateException.
     */
    @NonNull
    public final ViewStub stubChatRoomExpression;

    @NonNull
    public final ViewStub stubChatRoomSeatDice;

    @NonNull
    public final ViewStub stubChatRoomSeatForbidBtn;

    @NonNull
    public final ViewStub stubChatRoomSeatLeftTop;

    @NonNull
    public final ViewStub stubChatRoomSeatLiveVideo;

    @NonNull
    public final ViewStub stubChatRoomSeatMagicAnimation;

    @NonNull
    public final ViewStub stubChatRoomSeatSolo;

    @NonNull
    public final ViewStub stubChatRoomSeatTimeLimit;

    @NonNull
    public final ViewStub stubChatRoomSeatVote;

    @NonNull
    public final LinearLayout userNameRootLayout;

    /**
     * Private, so bind is the only way to build an instance. It stores each argument without
     * checking, relying on bind having already rejected every lookup that returned null.
     */
    private MusicRoomSeatBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchorView,
            @NonNull View borderSecond, @NonNull ImageView chatRoomManagerNameView,
            @NonNull ImageView chatRoomManagerView, @NonNull ImageView chatRoomNoticeTipIcon,
            @NonNull ImageView chatRoomOwnerNameView, @NonNull OrnamentAvatarView chatRoomSeatAvatar,
            @NonNull ConstraintLayout chatRoomSeatAvatarLayout, @NonNull ImageView chatRoomSeatLock,
            @NonNull TextView chatRoomSeatName, @NonNull LinearLayout chatRoomSeatNameLayout,
            @NonNull RippleView chatRoomSeatVoiceAnimView, @NonNull FrameLayout flNobleSeatChgAnimView,
            @NonNull ImageView musicRoomOwnerOffline, @NonNull WebImageProxyView nobleIcon,
            @NonNull NobleRippleView nobleRippleView, @NonNull RelativeLayout rlSeatAvatar,
            @NonNull ScrawlDotsView seatViewScrawlView, @NonNull Space space1, @NonNull Space space2,
            @NonNull Space space3, @NonNull Space space4, @NonNull Space space5, @NonNull Space space6,
            @NonNull Space space7, @NonNull ViewStub stubChatRoomExpression,
            @NonNull ViewStub stubChatRoomSeatDice, @NonNull ViewStub stubChatRoomSeatForbidBtn,
            @NonNull ViewStub stubChatRoomSeatLeftTop, @NonNull ViewStub stubChatRoomSeatLiveVideo,
            @NonNull ViewStub stubChatRoomSeatMagicAnimation, @NonNull ViewStub stubChatRoomSeatSolo,
            @NonNull ViewStub stubChatRoomSeatTimeLimit, @NonNull ViewStub stubChatRoomSeatVote,
            @NonNull LinearLayout userNameRootLayout) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.borderSecond = borderSecond;
        this.chatRoomManagerNameView = chatRoomManagerNameView;
        this.chatRoomManagerView = chatRoomManagerView;
        this.chatRoomNoticeTipIcon = chatRoomNoticeTipIcon;
        this.chatRoomOwnerNameView = chatRoomOwnerNameView;
        this.chatRoomSeatAvatar = chatRoomSeatAvatar;
        this.chatRoomSeatAvatarLayout = chatRoomSeatAvatarLayout;
        this.chatRoomSeatLock = chatRoomSeatLock;
        this.chatRoomSeatName = chatRoomSeatName;
        this.chatRoomSeatNameLayout = chatRoomSeatNameLayout;
        this.chatRoomSeatVoiceAnimView = chatRoomSeatVoiceAnimView;
        this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
        this.musicRoomOwnerOffline = musicRoomOwnerOffline;
        this.nobleIcon = nobleIcon;
        this.nobleRippleView = nobleRippleView;
        this.rlSeatAvatar = rlSeatAvatar;
        this.seatViewScrawlView = seatViewScrawlView;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space5 = space5;
        this.space6 = space6;
        this.space7 = space7;
        this.stubChatRoomExpression = stubChatRoomExpression;
        this.stubChatRoomSeatDice = stubChatRoomSeatDice;
        this.stubChatRoomSeatForbidBtn = stubChatRoomSeatForbidBtn;
        this.stubChatRoomSeatLeftTop = stubChatRoomSeatLeftTop;
        this.stubChatRoomSeatLiveVideo = stubChatRoomSeatLiveVideo;
        this.stubChatRoomSeatMagicAnimation = stubChatRoomSeatMagicAnimation;
        this.stubChatRoomSeatSolo = stubChatRoomSeatSolo;
        this.stubChatRoomSeatTimeLimit = stubChatRoomSeatTimeLimit;
        this.stubChatRoomSeatVote = stubChatRoomSeatVote;
        this.userNameRootLayout = userNameRootLayout;
    }

    /**
     * Returns the view that bind received, which is the same object as chatRoomSeatAvatarLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent the inflater does not turn the
     * root element's layout_ attributes into LayoutParams, so whoever adds the view later supplies
     * them.
     */
    @NonNull
    public static MusicRoomSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicRoomSeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater build LayoutParams of
        // the parent's type from the root's layout_ attributes without adding the view yet.
        // Attaching is done explicitly below, so bind always receives the same root either way.
        View root = inflater.inflate(R.layout.music_room_seat, parent, false);
        // If attachToParent is true and parent is null, this reaches parent.addView and throws
        // NullPointerException, so callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required view under rootView with findViewById, which also matches rootView
     * itself, and builds the binding only when every lookup succeeds. Lookups run in the order
     * below and stop at the first miss, so IDs after a failed one are never searched.
     */
    @NonNull
    public static MusicRoomSeatBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup just returned null and the error below can name it.
        int id;
        // Any break missingId skips the return at the end of the block and falls through to the
        // throw. This makes the labeled block one shared failure path for all the checks.
        missingId: {
            // Each step sets id before calling findViewById, so id always matches the check that
            // may break.
            id = R.id.anchorView;
            Space anchorView = rootView.findViewById(id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.border_second;
            View borderSecond = rootView.findViewById(id);
            if (borderSecond == null) {
                break missingId;
            }

            id = R.id.chat_room_manager_name_view;
            ImageView chatRoomManagerNameView = rootView.findViewById(id);
            if (chatRoomManagerNameView == null) {
                break missingId;
            }

            id = R.id.chat_room_manager_view;
            ImageView chatRoomManagerView = rootView.findViewById(id);
            if (chatRoomManagerView == null) {
                break missingId;
            }

            id = R.id.chat_room_notice_tip_icon;
            ImageView chatRoomNoticeTipIcon = rootView.findViewById(id);
            if (chatRoomNoticeTipIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_owner_name_view;
            ImageView chatRoomOwnerNameView = rootView.findViewById(id);
            if (chatRoomOwnerNameView == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar;
            OrnamentAvatarView chatRoomSeatAvatar = rootView.findViewById(id);
            if (chatRoomSeatAvatar == null) {
                break missingId;
            }

            // The avatar layout is the root view itself
            ConstraintLayout chatRoomSeatAvatarLayout = (ConstraintLayout) rootView;

            id = R.id.chat_room_seat_lock;
            ImageView chatRoomSeatLock = rootView.findViewById(id);
            if (chatRoomSeatLock == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_name;
            TextView chatRoomSeatName = rootView.findViewById(id);
            if (chatRoomSeatName == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_name_layout;
            LinearLayout chatRoomSeatNameLayout = rootView.findViewById(id);
            if (chatRoomSeatNameLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_voice_anim_view;
            RippleView chatRoomSeatVoiceAnimView = rootView.findViewById(id);
            if (chatRoomSeatVoiceAnimView == null) {
                break missingId;
            }

            id = R.id.flNobleSeatChgAnimView;
            FrameLayout flNobleSeatChgAnimView = rootView.findViewById(id);
            if (flNobleSeatChgAnimView == null) {
                break missingId;
            }

            id = R.id.music_room_owner_offline;
            ImageView musicRoomOwnerOffline = rootView.findViewById(id);
            if (musicRoomOwnerOffline == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.nobleRippleView;
            NobleRippleView nobleRippleView = rootView.findViewById(id);
            if (nobleRippleView == null) {
                break missingId;
            }

            id = R.id.rl_seat_avatar;
            RelativeLayout rlSeatAvatar = rootView.findViewById(id);
            if (rlSeatAvatar == null) {
                break missingId;
            }

            id = R.id.seat_view_scrawl_view;
            ScrawlDotsView seatViewScrawlView = rootView.findViewById(id);
            if (seatViewScrawlView == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = rootView.findViewById(id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.space2;
            Space space2 = rootView.findViewById(id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.space3;
            Space space3 = rootView.findViewById(id);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.space4;
            Space space4 = rootView.findViewById(id);
            if (space4 == null) {
                break missingId;
            }

            id = R.id.space5;
            Space space5 = rootView.findViewById(id);
            if (space5 == null) {
                break missingId;
            }

            id = R.id.space6;
            Space space6 = rootView.findViewById(id);
            if (space6 == null) {
                break missingId;
            }

            id = R.id.space7;
            Space space7 = rootView.findViewById(id);
            if (space7 == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_expression;
            ViewStub stubChatRoomExpression = rootView.findViewById(id);
            if (stubChatRoomExpression == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_dice;
            ViewStub stubChatRoomSeatDice = rootView.findViewById(id);
            if (stubChatRoomSeatDice == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_forbid_btn;
            ViewStub stubChatRoomSeatForbidBtn = rootView.findViewById(id);
            if (stubChatRoomSeatForbidBtn == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_left_top;
            ViewStub stubChatRoomSeatLeftTop = rootView.findViewById(id);
            if (stubChatRoomSeatLeftTop == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_live_video;
            ViewStub stubChatRoomSeatLiveVideo = rootView.findViewById(id);
            if (stubChatRoomSeatLiveVideo == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_magic_animation;
            ViewStub stubChatRoomSeatMagicAnimation = rootView.findViewById(id);
            if (stubChatRoomSeatMagicAnimation == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_solo;
            ViewStub stubChatRoomSeatSolo = rootView.findViewById(id);
            if (stubChatRoomSeatSolo == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_time_limit;
            ViewStub stubChatRoomSeatTimeLimit = rootView.findViewById(id);
            if (stubChatRoomSeatTimeLimit == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_vote;
            ViewStub stubChatRoomSeatVote = rootView.findViewById(id);
            if (stubChatRoomSeatVote == null) {
                break missingId;
            }

            // Last required lookup. A layout that has every other ID but lacks this one still
            // fails here, after all the earlier views were found.
            id = R.id.user_name_root_layout;
            LinearLayout userNameRootLayout = rootView.findViewById(id);
            if (userNameRootLayout == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The root is cast once more
            // here and passed as both rootView and chatRoomSeatAvatarLayout.
            return new MusicRoomSeatBinding((ConstraintLayout) rootView, anchorView, borderSecond,
                    chatRoomManagerNameView, chatRoomManagerView, chatRoomNoticeTipIcon,
                    chatRoomOwnerNameView, chatRoomSeatAvatar, chatRoomSeatAvatarLayout,
                    chatRoomSeatLock, chatRoomSeatName, chatRoomSeatNameLayout,
                    chatRoomSeatVoiceAnimView, flNobleSeatChgAnimView, musicRoomOwnerOffline,
                    nobleIcon, nobleRippleView, rlSeatAvatar, seatViewScrawlView, space1, space2,
                    space3, space4, space5, space6, space7, stubChatRoomExpression,
                    stubChatRoomSeatDice, stubChatRoomSeatForbidBtn, stubChatRoomSeatLeftTop,
                    stubChatRoomSeatLiveVideo, stubChatRoomSeatMagicAnimation,
                    stubChatRoomSeatSolo, stubChatRoomSeatTimeLimit, stubChatRoomSeatVote,
                    userNameRootLayout);
        }
        // getResourceName turns the numeric ID into package:type/entry form. For example, if
        // chat_room_seat_lock is absent, id was last set to R.id.chat_room_seat_lock at that
        // check. The text then becomes the app package followed by :id/chat_room_seat_lock.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull contract of bind and of both
        // inflate overloads, since they return its result directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
