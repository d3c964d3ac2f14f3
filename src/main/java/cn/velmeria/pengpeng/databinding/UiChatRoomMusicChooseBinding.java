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
 * View binding for the music-choose layout; holds one reference per required view so callers avoid
 * repeated findViewById lookups. Instances come only from bind, which guarantees every field is
 * non-null.
 */
public final class UiChatRoomMusicChooseBinding implements ViewBinding {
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
    public final View chatRoomMusicLayer;
    public final TextView chatRoomMusicListEmptyTip;
    public final ProgressBar chatRoomPlayMusicWaitingDialogProgressbar;
    public final TextView currentPlayTime;
    public final TextView musicComeFrom;
    public final RelativeLayout musicPlayFunc;
    /**
     * The layout's root, kept private so callers reach it only through getRoot.
     */
    private final RelativeLayout rootView;
    public final TextView totalPlayTime;

    /**
     * Parameter order must match the argument order in bind; many parameters share a type, so a
     * swapped pair would still compile and silently wire the wrong view.
     */
    private UiChatRoomMusicChooseBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, TextView textView, SeekBar seekBar, LinearLayout linearLayout, AutoScrollTextView autoScrollTextView, Button button, Button button2, ImageView imageView2, ImageView imageView3, SeekBar seekBar2, RelativeLayout relativeLayout3, CircleWebImageProxyView circleWebImageProxyView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout2, RecyclerView recyclerView, View view, TextView textView5, ProgressBar progressBar, TextView textView6, TextView textView7, RelativeLayout relativeLayout4, TextView textView8) {
        this.rootView = relativeLayout;
        this.chatRoomBgmPlayerAccompanyClick = imageView;
        this.chatRoomBgmPlayerAccompanyLayout = relativeLayout2;
        this.chatRoomBgmPlayerAccompanyPercent = textView;
        this.chatRoomBgmPlayerAccompanySeekbar = seekBar;
        this.chatRoomBgmPlayerBottomLayout = linearLayout;
        this.chatRoomBgmPlayerMusicName = autoScrollTextView;
        this.chatRoomBgmPlayerNext = button;
        this.chatRoomBgmPlayerPlay = button2;
        this.chatRoomBgmPlayerPlayOrder = imageView2;
        this.chatRoomBgmPlayerShareIcon = imageView3;
        this.chatRoomBgmPlayerTimeline = seekBar2;
        this.chatRoomBgmPlayerTop = relativeLayout3;
        this.chatRoomBgmPlayerUserAvatar = circleWebImageProxyView;
        this.chatRoomBgmPlayerUserName = textView2;
        this.chatRoomBgmPlayerUserNameTip = textView3;
        this.chatRoomBtmPlayerPlaylist = textView4;
        this.chatRoomBtmPlayerPlaylistLayout = linearLayout2;
        this.chatRoomMusicChooseList = recyclerView;
        // Typed as plain View because bind casts nothing for this id; any view class in the layout
        // will do.
        this.chatRoomMusicLayer = view;
        this.chatRoomMusicListEmptyTip = textView5;
        this.chatRoomPlayMusicWaitingDialogProgressbar = progressBar;
        this.currentPlayTime = textView6;
        this.musicComeFrom = textView7;
        this.musicPlayFunc = relativeLayout4;
        this.totalPlayTime = textView8;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout params from the XML are not applied until
     * the caller adds it somewhere.
     */
    public static UiChatRoomMusicChooseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated with attachToParent false and then added by hand when z is true,
     * so bind receives the inflated root itself rather than the parent. When z is true, viewGroup
     * must be non-null or addView throws.
     */
    public static UiChatRoomMusicChooseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_music_choose, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up every required child and fails fast if any is absent. The root is cast to
     * RelativeLayout, so passing a view of another type throws ClassCastException even when all
     * children exist.
     */
    public static UiChatRoomMusicChooseBinding bind(View view) {
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that id.
        int i = R.id.chat_room_bgm_player_accompany_click;
        ImageView imageView = (ImageView) view.findViewById(R.id.chat_room_bgm_player_accompany_click);
        if (imageView != null) {
            i = R.id.chat_room_bgm_player_accompany_layout;
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.chat_room_bgm_player_accompany_layout);
            if (relativeLayout != null) {
                i = R.id.chat_room_bgm_player_accompany_percent;
                TextView textView = (TextView) view.findViewById(R.id.chat_room_bgm_player_accompany_percent);
                if (textView != null) {
                    i = R.id.chat_room_bgm_player_accompany_seekbar;
                    SeekBar seekBar = (SeekBar) view.findViewById(R.id.chat_room_bgm_player_accompany_seekbar);
                    if (seekBar != null) {
                        i = R.id.chat_room_bgm_player_bottom_layout;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.chat_room_bgm_player_bottom_layout);
                        if (linearLayout != null) {
                            i = R.id.chat_room_bgm_player_music_name;
                            // Cast to the custom scrolling text class; a plain TextView under this
                            // id in the layout would throw ClassCastException here rather than the
                            // missing-view error.
                            AutoScrollTextView autoScrollTextView = (AutoScrollTextView) view.findViewById(R.id.chat_room_bgm_player_music_name);
                            if (autoScrollTextView != null) {
                                i = R.id.chat_room_bgm_player_next;
                                Button button = (Button) view.findViewById(R.id.chat_room_bgm_player_next);
                                if (button != null) {
                                    i = R.id.chat_room_bgm_player_play;
                                    Button button2 = (Button) view.findViewById(R.id.chat_room_bgm_player_play);
                                    if (button2 != null) {
                                        i = R.id.chat_room_bgm_player_play_order;
                                        ImageView imageView2 = (ImageView) view.findViewById(R.id.chat_room_bgm_player_play_order);
                                        if (imageView2 != null) {
                                            i = R.id.chat_room_bgm_player_share_icon;
                                            ImageView imageView3 = (ImageView) view.findViewById(R.id.chat_room_bgm_player_share_icon);
                                            if (imageView3 != null) {
                                                i = R.id.chat_room_bgm_player_timeline;
                                                SeekBar seekBar2 = (SeekBar) view.findViewById(R.id.chat_room_bgm_player_timeline);
                                                if (seekBar2 != null) {
                                                    i = R.id.chat_room_bgm_player_top;
                                                    RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.chat_room_bgm_player_top);
                                                    if (relativeLayout2 != null) {
                                                        i = R.id.chat_room_bgm_player_user_avatar;
                                                        // Cast to the custom avatar class; the layout must
                                                        // declare this id with that exact class or a
                                                        // subclass.
                                                        CircleWebImageProxyView circleWebImageProxyView = (CircleWebImageProxyView) view.findViewById(R.id.chat_room_bgm_player_user_avatar);
                                                        if (circleWebImageProxyView != null) {
                                                            i = R.id.chat_room_bgm_player_user_name;
                                                            TextView textView2 = (TextView) view.findViewById(R.id.chat_room_bgm_player_user_name);
                                                            if (textView2 != null) {
                                                                i = R.id.chat_room_bgm_player_user_name_tip;
                                                                TextView textView3 = (TextView) view.findViewById(R.id.chat_room_bgm_player_user_name_tip);
                                                                if (textView3 != null) {
                                                                    i = R.id.chat_room_btm_player_playlist;
                                                                    TextView textView4 = (TextView) view.findViewById(R.id.chat_room_btm_player_playlist);
                                                                    if (textView4 != null) {
                                                                        i = R.id.chat_room_btm_player_playlist_layout;
                                                                        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.chat_room_btm_player_playlist_layout);
                                                                        if (linearLayout2 != null) {
                                                                            i = R.id.chat_room_music_choose_list;
                                                                            // RecyclerView must be declared under this id; the
                                                                            // cast fails for any other view type.
                                                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chat_room_music_choose_list);
                                                                            if (recyclerView != null) {
                                                                                i = R.id.chat_room_music_layer;
                                                                                View findViewById = view.findViewById(R.id.chat_room_music_layer);
                                                                                if (findViewById != null) {
                                                                                    i = R.id.chat_room_music_list_empty_tip;
                                                                                    TextView textView5 = (TextView) view.findViewById(R.id.chat_room_music_list_empty_tip);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.chat_room_play_music_waiting_dialog_progressbar;
                                                                                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.chat_room_play_music_waiting_dialog_progressbar);
                                                                                        if (progressBar != null) {
                                                                                            i = R.id.current_play_time;
                                                                                            TextView textView6 = (TextView) view.findViewById(R.id.current_play_time);
                                                                                            if (textView6 != null) {
                                                                                                i = R.id.music_come_from;
                                                                                                TextView textView7 = (TextView) view.findViewById(R.id.music_come_from);
                                                                                                if (textView7 != null) {
                                                                                                    i = R.id.music_play_func;
                                                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.music_play_func);
                                                                                                    if (relativeLayout3 != null) {
                                                                                                        i = R.id.total_play_time;
                                                                                                        TextView textView8 = (TextView) view.findViewById(R.id.total_play_time);
                                                                                                        if (textView8 != null) {
                                                                                                            // Reached only when all twenty-five lookups
                                                                                                            // succeeded, so no field of the binding is ever
                                                                                                            // null.
                                                                                                            return new UiChatRoomMusicChooseBinding((RelativeLayout) view, imageView, relativeLayout, textView, seekBar, linearLayout, autoScrollTextView, button, button2, imageView2, imageView3, seekBar2, relativeLayout2, circleWebImageProxyView, textView2, textView3, textView4, linearLayout2, recyclerView, findViewById, textView5, progressBar, textView6, textView7, relativeLayout3, textView8);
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
        // resource name so the message is readable. It throws if i does not belong to these
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
