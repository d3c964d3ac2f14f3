/*
 * Gives typed access to the views of the ui_chat_room_music_choose layout. Either inflate builds
 * the tree and passes its root to bind, or a caller passes a view it already inflated straight to
 * bind. bind looks up twenty-five child views by id in a fixed order and calls the private
 * constructor only after every lookup has returned non-null. Every field is final and set once
 * there, so a constructed binding never holds a null view. A missing child aborts with a
 * NullPointerException naming the first absent id, and a root that is not a RelativeLayout fails
 * with a ClassCastException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Instances only hold references to views. Nothing in this class registers listeners or changes
 * view state, so all behaviour is attached by whoever owns the binding.
 */
public final class UiChatRoomMusicChooseBinding implements ViewBinding {
    /**
     * Each public field is the view found under the matching R.id in bind. It is non-null in any
     * constructed binding because bind throws before construction when a lookup fails.
     */
    public final ImageView chatRoomBgmPlayerAccompanyClick;
    public final RelativeLayout chatRoomBgmPlayerAccompanyLayout;
    public final TextView chatRoomBgmPlayerAccompanyPercent;
    public final SeekBar chatRoomBgmPlayerAccompanySeekbar;
    public final LinearLayout chatRoomBgmPlayerBottomLayout;
    public final AutoScrollTextView chatRoomBgmPlayerMusicName;
    public final Button chatRoomBgmPlayerNext;
    public final Button chatRoomBgmPlayerPlay;
    public final ImageView chatRoomBgmPlayerPlayOrder;
    public final ImageView chatRoomBgmPlayerShareIcon;
    public final SeekBar chatRoomBgmPlayerTimeline;
    public final RelativeLayout chatRoomBgmPlayerTop;
    public final CircleWebImageProxyView chatRoomBgmPlayerUserAvatar;
    public final TextView chatRoomBgmPlayerUserName;
    public final TextView chatRoomBgmPlayerUserNameTip;
    public final TextView chatRoomBtmPlayerPlaylist;
    public final LinearLayout chatRoomBtmPlayerPlaylistLayout;
    public final RecyclerView chatRoomMusicChooseList;
    /**
     * Declared as plain View, so only the View API is available here without a cast, and bind
     * accepts any view class under this id.
     */
    public final View chatRoomMusicLayer;
    public final TextView chatRoomMusicListEmptyTip;
    public final ProgressBar chatRoomPlayMusicWaitingDialogProgressbar;
    public final TextView currentPlayTime;
    public final TextView musicComeFrom;
    public final RelativeLayout musicPlayFunc;
    /**
     * Private and exposed only through getRoot. It is the same object that was passed to bind, not
     * a looked-up child.
     */
    private final RelativeLayout rootView;
    public final TextView totalPlayTime;

    /**
     * Only bind calls this. Many parameters share a type (eleven TextViews, three RelativeLayouts
     * besides the root), so swapping two arguments at the call in bind would still compile but
     * would silently bind the wrong views; keep both lists in the same order.
     */
    private UiChatRoomMusicChooseBinding(RelativeLayout rootView, ImageView chatRoomBgmPlayerAccompanyClick, RelativeLayout chatRoomBgmPlayerAccompanyLayout, TextView chatRoomBgmPlayerAccompanyPercent, SeekBar chatRoomBgmPlayerAccompanySeekbar, LinearLayout chatRoomBgmPlayerBottomLayout, AutoScrollTextView chatRoomBgmPlayerMusicName, Button chatRoomBgmPlayerNext, Button chatRoomBgmPlayerPlay, ImageView chatRoomBgmPlayerPlayOrder, ImageView chatRoomBgmPlayerShareIcon, SeekBar chatRoomBgmPlayerTimeline, RelativeLayout chatRoomBgmPlayerTop, CircleWebImageProxyView chatRoomBgmPlayerUserAvatar, TextView chatRoomBgmPlayerUserName, TextView chatRoomBgmPlayerUserNameTip, TextView chatRoomBtmPlayerPlaylist, LinearLayout chatRoomBtmPlayerPlaylistLayout, RecyclerView chatRoomMusicChooseList, View chatRoomMusicLayer, TextView chatRoomMusicListEmptyTip, ProgressBar chatRoomPlayMusicWaitingDialogProgressbar, TextView currentPlayTime, TextView musicComeFrom, RelativeLayout musicPlayFunc, TextView totalPlayTime) {
        this.rootView = rootView;
        this.chatRoomBgmPlayerAccompanyClick = chatRoomBgmPlayerAccompanyClick;
        this.chatRoomBgmPlayerAccompanyLayout = chatRoomBgmPlayerAccompanyLayout;
        this.chatRoomBgmPlayerAccompanyPercent = chatRoomBgmPlayerAccompanyPercent;
        this.chatRoomBgmPlayerAccompanySeekbar = chatRoomBgmPlayerAccompanySeekbar;
        this.chatRoomBgmPlayerBottomLayout = chatRoomBgmPlayerBottomLayout;
        this.chatRoomBgmPlayerMusicName = chatRoomBgmPlayerMusicName;
        this.chatRoomBgmPlayerNext = chatRoomBgmPlayerNext;
        this.chatRoomBgmPlayerPlay = chatRoomBgmPlayerPlay;
        this.chatRoomBgmPlayerPlayOrder = chatRoomBgmPlayerPlayOrder;
        this.chatRoomBgmPlayerShareIcon = chatRoomBgmPlayerShareIcon;
        this.chatRoomBgmPlayerTimeline = chatRoomBgmPlayerTimeline;
        this.chatRoomBgmPlayerTop = chatRoomBgmPlayerTop;
        this.chatRoomBgmPlayerUserAvatar = chatRoomBgmPlayerUserAvatar;
        this.chatRoomBgmPlayerUserName = chatRoomBgmPlayerUserName;
        this.chatRoomBgmPlayerUserNameTip = chatRoomBgmPlayerUserNameTip;
        this.chatRoomBtmPlayerPlaylist = chatRoomBtmPlayerPlaylist;
        this.chatRoomBtmPlayerPlaylistLayout = chatRoomBtmPlayerPlaylistLayout;
        this.chatRoomMusicChooseList = chatRoomMusicChooseList;
        this.chatRoomMusicLayer = chatRoomMusicLayer;
        this.chatRoomMusicListEmptyTip = chatRoomMusicListEmptyTip;
        this.chatRoomPlayMusicWaitingDialogProgressbar = chatRoomPlayMusicWaitingDialogProgressbar;
        this.currentPlayTime = currentPlayTime;
        this.musicComeFrom = musicComeFrom;
        this.musicPlayFunc = musicPlayFunc;
        this.totalPlayTime = totalPlayTime;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the layout root's layout_* attributes have no parent to be resolved
     * against. The caller must add the returned root somewhere and give it layout params.
     */
    public static UiChatRoomMusicChooseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated with attachToParent false and then added by hand when attachToParent is true,
     * so bind receives the inflated root itself rather than the parent. When attachToParent is true, viewGroup
     * must be non-null or addView throws.
     */
    public static UiChatRoomMusicChooseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup as the parent while not attaching lets the inflater build layout
        // params suited to that parent type for the root, without adding it yet.
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_music_choose, viewGroup, false);
        if (attachToParent) {
            // addView uses the params built during inflation, so the root keeps the sizing
            // declared in the layout.
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a required view is missing the exception is thrown while
        // the new view is already a child of viewGroup.
        return bind(inflate);
    }

    /**
     * Works on any view, not only one from inflate. findViewById searches the given view and its
     * descendants, and if several share an id, whichever the search reaches first is bound.
     */
    public static UiChatRoomMusicChooseBinding bind(View view) {
        // id always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that id.
        int id = R.id.chat_room_bgm_player_accompany_click;
        // The checks are nested in a fixed order, so when several ids are missing only the first
        // one in this order is reported. For example, if both the play button and the timeline are
        // absent, id holds R.id.chat_room_bgm_player_play when that lookup returns null at its
        // check, control drops past every closing brace to the throw, and the timeline is never
        // looked up.
        ImageView chatRoomBgmPlayerAccompanyClick = view.findViewById(R.id.chat_room_bgm_player_accompany_click);
        if (chatRoomBgmPlayerAccompanyClick != null) {
            id = R.id.chat_room_bgm_player_accompany_layout;
            RelativeLayout chatRoomBgmPlayerAccompanyLayout = view.findViewById(R.id.chat_room_bgm_player_accompany_layout);
            if (chatRoomBgmPlayerAccompanyLayout != null) {
                id = R.id.chat_room_bgm_player_accompany_percent;
                TextView chatRoomBgmPlayerAccompanyPercent = view.findViewById(R.id.chat_room_bgm_player_accompany_percent);
                if (chatRoomBgmPlayerAccompanyPercent != null) {
                    id = R.id.chat_room_bgm_player_accompany_seekbar;
                    SeekBar chatRoomBgmPlayerAccompanySeekbar = view.findViewById(R.id.chat_room_bgm_player_accompany_seekbar);
                    if (chatRoomBgmPlayerAccompanySeekbar != null) {
                        id = R.id.chat_room_bgm_player_bottom_layout;
                        LinearLayout chatRoomBgmPlayerBottomLayout = view.findViewById(R.id.chat_room_bgm_player_bottom_layout);
                        if (chatRoomBgmPlayerBottomLayout != null) {
                            id = R.id.chat_room_bgm_player_music_name;
                            // findViewById is generic, so its result is cast to AutoScrollTextView
                            // on assignment. If the view with this id has another class, a
                            // ClassCastException is thrown here rather than the missing-view
                            // NullPointerException.
                            AutoScrollTextView chatRoomBgmPlayerMusicName = view.findViewById(R.id.chat_room_bgm_player_music_name);
                            if (chatRoomBgmPlayerMusicName != null) {
                                id = R.id.chat_room_bgm_player_next;
                                Button chatRoomBgmPlayerNext = view.findViewById(R.id.chat_room_bgm_player_next);
                                if (chatRoomBgmPlayerNext != null) {
                                    id = R.id.chat_room_bgm_player_play;
                                    Button chatRoomBgmPlayerPlay = view.findViewById(R.id.chat_room_bgm_player_play);
                                    if (chatRoomBgmPlayerPlay != null) {
                                        id = R.id.chat_room_bgm_player_play_order;
                                        ImageView chatRoomBgmPlayerPlayOrder = view.findViewById(R.id.chat_room_bgm_player_play_order);
                                        if (chatRoomBgmPlayerPlayOrder != null) {
                                            id = R.id.chat_room_bgm_player_share_icon;
                                            ImageView chatRoomBgmPlayerShareIcon = view.findViewById(R.id.chat_room_bgm_player_share_icon);
                                            if (chatRoomBgmPlayerShareIcon != null) {
                                                id = R.id.chat_room_bgm_player_timeline;
                                                SeekBar chatRoomBgmPlayerTimeline = view.findViewById(R.id.chat_room_bgm_player_timeline);
                                                if (chatRoomBgmPlayerTimeline != null) {
                                                    id = R.id.chat_room_bgm_player_top;
                                                    RelativeLayout chatRoomBgmPlayerTop = view.findViewById(R.id.chat_room_bgm_player_top);
                                                    if (chatRoomBgmPlayerTop != null) {
                                                        id = R.id.chat_room_bgm_player_user_avatar;
                                                        // As with the other custom view types, a view of
                                                        // another class under this id fails with a
                                                        // ClassCastException at this assignment, not with a
                                                        // null result.
                                                        CircleWebImageProxyView chatRoomBgmPlayerUserAvatar = view.findViewById(R.id.chat_room_bgm_player_user_avatar);
                                                        if (chatRoomBgmPlayerUserAvatar != null) {
                                                            id = R.id.chat_room_bgm_player_user_name;
                                                            TextView chatRoomBgmPlayerUserName = view.findViewById(R.id.chat_room_bgm_player_user_name);
                                                            if (chatRoomBgmPlayerUserName != null) {
                                                                id = R.id.chat_room_bgm_player_user_name_tip;
                                                                TextView chatRoomBgmPlayerUserNameTip = view.findViewById(R.id.chat_room_bgm_player_user_name_tip);
                                                                if (chatRoomBgmPlayerUserNameTip != null) {
                                                                    id = R.id.chat_room_btm_player_playlist;
                                                                    TextView chatRoomBtmPlayerPlaylist = view.findViewById(R.id.chat_room_btm_player_playlist);
                                                                    if (chatRoomBtmPlayerPlaylist != null) {
                                                                        id = R.id.chat_room_btm_player_playlist_layout;
                                                                        LinearLayout chatRoomBtmPlayerPlaylistLayout = view.findViewById(R.id.chat_room_btm_player_playlist_layout);
                                                                        if (chatRoomBtmPlayerPlaylistLayout != null) {
                                                                            id = R.id.chat_room_music_choose_list;
                                                                            RecyclerView chatRoomMusicChooseList = view.findViewById(R.id.chat_room_music_choose_list);
                                                                            if (chatRoomMusicChooseList != null) {
                                                                                id = R.id.chat_room_music_layer;
                                                                                View chatRoomMusicLayer = view.findViewById(R.id.chat_room_music_layer);
                                                                                if (chatRoomMusicLayer != null) {
                                                                                    id = R.id.chat_room_music_list_empty_tip;
                                                                                    TextView chatRoomMusicListEmptyTip = view.findViewById(R.id.chat_room_music_list_empty_tip);
                                                                                    if (chatRoomMusicListEmptyTip != null) {
                                                                                        id = R.id.chat_room_play_music_waiting_dialog_progressbar;
                                                                                        ProgressBar chatRoomPlayMusicWaitingDialogProgressbar = view.findViewById(R.id.chat_room_play_music_waiting_dialog_progressbar);
                                                                                        if (chatRoomPlayMusicWaitingDialogProgressbar != null) {
                                                                                            id = R.id.current_play_time;
                                                                                            TextView currentPlayTime = view.findViewById(R.id.current_play_time);
                                                                                            if (currentPlayTime != null) {
                                                                                                id = R.id.music_come_from;
                                                                                                TextView musicComeFrom = view.findViewById(R.id.music_come_from);
                                                                                                if (musicComeFrom != null) {
                                                                                                    id = R.id.music_play_func;
                                                                                                    RelativeLayout musicPlayFunc = view.findViewById(R.id.music_play_func);
                                                                                                    if (musicPlayFunc != null) {
                                                                                                        id = R.id.total_play_time;
                                                                                                        TextView totalPlayTime = view.findViewById(R.id.total_play_time);
                                                                                                        if (totalPlayTime != null) {
                                                                                                            // All twenty-five locals are non-null here. The root
                                                                                                            // cast happens only now, so a missing child is
                                                                                                            // reported before a wrong root type would be
                                                                                                            // detected.
                                                                                                            return new UiChatRoomMusicChooseBinding((RelativeLayout) view, chatRoomBgmPlayerAccompanyClick, chatRoomBgmPlayerAccompanyLayout, chatRoomBgmPlayerAccompanyPercent, chatRoomBgmPlayerAccompanySeekbar, chatRoomBgmPlayerBottomLayout, chatRoomBgmPlayerMusicName, chatRoomBgmPlayerNext, chatRoomBgmPlayerPlay, chatRoomBgmPlayerPlayOrder, chatRoomBgmPlayerShareIcon, chatRoomBgmPlayerTimeline, chatRoomBgmPlayerTop, chatRoomBgmPlayerUserAvatar, chatRoomBgmPlayerUserName, chatRoomBgmPlayerUserNameTip, chatRoomBtmPlayerPlaylist, chatRoomBtmPlayerPlaylistLayout, chatRoomMusicChooseList, chatRoomMusicLayer, chatRoomMusicListEmptyTip, chatRoomPlayMusicWaitingDialogProgressbar, currentPlayTime, musicComeFrom, musicPlayFunc, totalPlayTime);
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
        // Reached when any lookup returned null; getResourceName turns the stored id into its
        // resource name so the message is readable. It throws if id does not belong to these
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
