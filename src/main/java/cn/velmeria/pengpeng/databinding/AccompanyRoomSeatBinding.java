/*
 * Binds the accompany_room_seat layout, a ConstraintLayout root, to twenty-six public final
 * fields. These are the root itself as accompanyRoomAvatarLayout plus twenty-five children: image
 * views, buttons, text views, custom avatar and ripple views, five Space views and a ViewStub.
 * Both inflate overloads inflate the layout unattached and pass its root to bind. bind casts the
 * root, looks up the twenty-five IDs in a fixed order, and either returns a complete binding or
 * throws at the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

public final class AccompanyRoomSeatBinding implements ViewBinding {
    /**
     * Shares its object with rootView, so visibility, padding or listeners set through it apply to
     * the whole seat, and getRoot returns this same instance.
     */
    public final ConstraintLayout accompanyRoomAvatarLayout;
    public final ImageView accompanyRoomLeftOpenVideo;
    public final ImageView accompanyRoomManagerView;
    /**
     * bind requires the view with ID accompany_room_owner_avatar to be an OrnamentAvatarView;
     * otherwise the assignment cast throws ClassCastException.
     */
    public final OrnamentAvatarView accompanyRoomOwnerAvatar;
    public final ImageButton accompanyRoomOwnerForbid;
    /**
     * RecyclingImageView comes from cn.velmeria.lmkit.graphics, not the platform widgets; the
     * layout entry must use that class for bind to succeed.
     */
    public final RecyclingImageView accompanyRoomOwnerGift;
    public final ImageView accompanyRoomOwnerMagicAnimation;
    public final ImageView accompanyRoomOwnerOffline;
    public final RippleView accompanyRoomOwnerVoiceAnimView;
    /**
     * accompanyRoomOwnerVote and accompanyRoomSeatUsername are the only TextViews in this binding.
     */
    public final TextView accompanyRoomOwnerVote;
    public final ImageView accompanyRoomRightOpenVideo;
    public final ImageView accompanyRoomSeatLock;
    public final TextView accompanyRoomSeatUsername;
    /**
     * A Space, which draws nothing. Like space1 to space5, it must still be present in the layout,
     * because bind treats a missing Space the same as any other missing view.
     */
    public final Space anchorView;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View borderSecond;
    /**
     * chatRoomSeatLiveVideo and accompanyRoomOwnerForbid are the two ImageButtons; the other image
     * fields are ImageView or custom view classes.
     */
    public final ImageButton chatRoomSeatLiveVideo;
    public final FrameLayout flNobleSeatChgAnimView;
    public final WebImageProxyView nobleIcon;
    /**
     * NobleRippleView from chatroom.seatview.widget, distinct from the common.widget RippleView
     * held in accompanyRoomOwnerVoiceAnimView.
     */
    public final NobleRippleView nobleRippleView;
    public final RelativeLayout rlSeatAvatar;
    private final ConstraintLayout rootView;
    public final Space space1;
    public final Space space2;
    public final Space space3;
    public final Space space4;
    public final Space space5;
    /**
     * Holds the stub itself, not what it later inflates. ViewStub.inflate returns the new view,
     * and after that the stub is no longer in the tree even though this field still points to it.
     */
    public final ViewStub stubChatRoomExpression;

    /**
     * Only bind calls this. Many parameters share a type (five Spaces, several ImageViews), so
     * reordering arguments still compiles but binds views to the wrong fields.
     */
    private AccompanyRoomSeatBinding(ConstraintLayout rootView, ConstraintLayout accompanyRoomAvatarLayout, ImageView accompanyRoomLeftOpenVideo, ImageView accompanyRoomManagerView, OrnamentAvatarView accompanyRoomOwnerAvatar, ImageButton accompanyRoomOwnerForbid, RecyclingImageView accompanyRoomOwnerGift, ImageView accompanyRoomOwnerMagicAnimation, ImageView accompanyRoomOwnerOffline, RippleView accompanyRoomOwnerVoiceAnimView, TextView accompanyRoomOwnerVote, ImageView accompanyRoomRightOpenVideo, ImageView accompanyRoomSeatLock, TextView accompanyRoomSeatUsername, Space anchorView, View borderSecond, ImageButton chatRoomSeatLiveVideo, FrameLayout flNobleSeatChgAnimView, WebImageProxyView nobleIcon, NobleRippleView nobleRippleView, RelativeLayout rlSeatAvatar, Space space1, Space space2, Space space3, Space space4, Space space5, ViewStub stubChatRoomExpression) {
        this.rootView = rootView;
        this.accompanyRoomAvatarLayout = accompanyRoomAvatarLayout;
        this.accompanyRoomLeftOpenVideo = accompanyRoomLeftOpenVideo;
        this.accompanyRoomManagerView = accompanyRoomManagerView;
        this.accompanyRoomOwnerAvatar = accompanyRoomOwnerAvatar;
        this.accompanyRoomOwnerForbid = accompanyRoomOwnerForbid;
        this.accompanyRoomOwnerGift = accompanyRoomOwnerGift;
        this.accompanyRoomOwnerMagicAnimation = accompanyRoomOwnerMagicAnimation;
        this.accompanyRoomOwnerOffline = accompanyRoomOwnerOffline;
        this.accompanyRoomOwnerVoiceAnimView = accompanyRoomOwnerVoiceAnimView;
        this.accompanyRoomOwnerVote = accompanyRoomOwnerVote;
        this.accompanyRoomRightOpenVideo = accompanyRoomRightOpenVideo;
        this.accompanyRoomSeatLock = accompanyRoomSeatLock;
        this.accompanyRoomSeatUsername = accompanyRoomSeatUsername;
        this.anchorView = anchorView;
        this.borderSecond = borderSecond;
        this.chatRoomSeatLiveVideo = chatRoomSeatLiveVideo;
        this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
        this.nobleIcon = nobleIcon;
        this.nobleRippleView = nobleRippleView;
        this.rlSeatAvatar = rlSeatAvatar;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space5 = space5;
        this.stubChatRoomExpression = stubChatRoomExpression;
    }

    /**
     * The root cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
     * before any child is checked. The twenty-five child IDs are then looked up in the nested
     * order below, with id set before each lookup so the single throw names the first missing
     * view. For example, if space3 is absent, twenty-one lookups succeed and the space3 lookup
     * returns null. The message then names space3, and space4, space5 and the stub are never
     * checked.
     */
    public static AccompanyRoomSeatBinding bind(View view) {
        // The root view also serves as the avatar layout
        ConstraintLayout accompanyRoomAvatarLayout = (ConstraintLayout) view;
        int id = R.id.accompany_room_left_open_video;
        // Assigning findViewById's generic result to ImageView casts it. A view with this ID but
        // an incompatible class throws ClassCastException instead of reaching the missing-view
        // exception, and the same holds for every lookup below.
        ImageView accompanyRoomLeftOpenVideo = view.findViewById(id);
        if (accompanyRoomLeftOpenVideo != null) {
            id = R.id.accompany_room_manager_view;
            ImageView accompanyRoomManagerView = view.findViewById(id);
            if (accompanyRoomManagerView != null) {
                id = R.id.accompany_room_owner_avatar;
                OrnamentAvatarView accompanyRoomOwnerAvatar = view.findViewById(id);
                if (accompanyRoomOwnerAvatar != null) {
                    id = R.id.accompany_room_owner_forbid;
                    ImageButton accompanyRoomOwnerForbid = view.findViewById(id);
                    if (accompanyRoomOwnerForbid != null) {
                        id = R.id.accompany_room_owner_gift;
                        RecyclingImageView accompanyRoomOwnerGift = view.findViewById(id);
                        if (accompanyRoomOwnerGift != null) {
                            id = R.id.accompany_room_owner_magic_animation;
                            ImageView accompanyRoomOwnerMagicAnimation = view.findViewById(id);
                            if (accompanyRoomOwnerMagicAnimation != null) {
                                id = R.id.accompany_room_owner_offline;
                                ImageView accompanyRoomOwnerOffline = view.findViewById(id);
                                if (accompanyRoomOwnerOffline != null) {
                                    id = R.id.accompany_room_owner_voice_anim_view;
                                    RippleView accompanyRoomOwnerVoiceAnimView = view.findViewById(id);
                                    if (accompanyRoomOwnerVoiceAnimView != null) {
                                        id = R.id.accompany_room_owner_vote;
                                        TextView accompanyRoomOwnerVote = view.findViewById(id);
                                        if (accompanyRoomOwnerVote != null) {
                                            id = R.id.accompany_room_right_open_video;
                                            ImageView accompanyRoomRightOpenVideo = view.findViewById(id);
                                            if (accompanyRoomRightOpenVideo != null) {
                                                id = R.id.accompany_room_seat_lock;
                                                ImageView accompanyRoomSeatLock = view.findViewById(id);
                                                if (accompanyRoomSeatLock != null) {
                                                    id = R.id.accompany_room_seat_username;
                                                    TextView accompanyRoomSeatUsername = view.findViewById(id);
                                                    if (accompanyRoomSeatUsername != null) {
                                                        // anchorView, flNobleSeatChgAnimView, nobleIcon and
                                                        // nobleRippleView are camel-case IDs in R.id, unlike
                                                        // the snake_case IDs around them; the field names
                                                        // match them as written.
                                                        id = R.id.anchorView;
                                                        Space anchorView = view.findViewById(id);
                                                        if (anchorView != null) {
                                                            id = R.id.border_second;
                                                            View borderSecond = view.findViewById(id);
                                                            if (borderSecond != null) {
                                                                id = R.id.chat_room_seat_live_video;
                                                                ImageButton chatRoomSeatLiveVideo = view.findViewById(id);
                                                                if (chatRoomSeatLiveVideo != null) {
                                                                    id = R.id.flNobleSeatChgAnimView;
                                                                    FrameLayout flNobleSeatChgAnimView = view.findViewById(id);
                                                                    if (flNobleSeatChgAnimView != null) {
                                                                        id = R.id.nobleIcon;
                                                                        WebImageProxyView nobleIcon = view.findViewById(id);
                                                                        if (nobleIcon != null) {
                                                                            id = R.id.nobleRippleView;
                                                                            NobleRippleView nobleRippleView = view.findViewById(id);
                                                                            if (nobleRippleView != null) {
                                                                                id = R.id.rl_seat_avatar;
                                                                                RelativeLayout rlSeatAvatar = view.findViewById(id);
                                                                                if (rlSeatAvatar != null) {
                                                                                    id = R.id.space1;
                                                                                    Space space1 = view.findViewById(id);
                                                                                    if (space1 != null) {
                                                                                        id = R.id.space2;
                                                                                        Space space2 = view.findViewById(id);
                                                                                        if (space2 != null) {
                                                                                            id = R.id.space3;
                                                                                            Space space3 = view.findViewById(id);
                                                                                            if (space3 != null) {
                                                                                                id = R.id.space4;
                                                                                                Space space4 = view.findViewById(id);
                                                                                                if (space4 != null) {
                                                                                                    id = R.id.space5;
                                                                                                    Space space5 = view.findViewById(id);
                                                                                                    if (space5 != null) {
                                                                                                        id = R.id.stub_chat_room_expression;
                                                                                                        // This succeeds only while the stub is still in the
                                                                                                        // tree. Binding a tree whose stub was already
                                                                                                        // inflated fails here, since the ID then finds no
                                                                                                        // ViewStub.
                                                                                                        ViewStub stubChatRoomExpression = view.findViewById(id);
                                                                                                        if (stubChatRoomExpression != null) {
                                                                                                            // Reached only after all twenty-five lookups
                                                                                                            // returned non-null; view is passed twice, as
                                                                                                            // rootView and as accompanyRoomAvatarLayout.
                                                                                                            return new AccompanyRoomSeatBinding((ConstraintLayout) view, accompanyRoomAvatarLayout, accompanyRoomLeftOpenVideo, accompanyRoomManagerView, accompanyRoomOwnerAvatar, accompanyRoomOwnerForbid, accompanyRoomOwnerGift, accompanyRoomOwnerMagicAnimation, accompanyRoomOwnerOffline, accompanyRoomOwnerVoiceAnimView, accompanyRoomOwnerVote, accompanyRoomRightOpenVideo, accompanyRoomSeatLock, accompanyRoomSeatUsername, anchorView, borderSecond, chatRoomSeatLiveVideo, flNobleSeatChgAnimView, nobleIcon, nobleRippleView, rlSeatAvatar, space1, space2, space3, space4, space5, stubChatRoomExpression);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full resource name of id for the message. The exception is a
        // NullPointerException even though its cause is a missing layout view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AccompanyRoomSeatBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut with no parent, so the root's layout_ attributes get no parent layout params
        // and the root stays detached.
        return inflate(layoutInflater, null, false);
    }

    public static AccompanyRoomSeatBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is always passed as false so the call returns the inflated
        // ConstraintLayout rather than viewGroup, which bind's cast requires; viewGroup still
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.accompany_room_seat, viewGroup, false);
        if (attachToParent) {
            // Attaches after inflation when requested. A null viewGroup with attachToParent true
            // throws NullPointerException here, before bind runs.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
