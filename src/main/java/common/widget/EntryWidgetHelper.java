/*
 * Drives a floating entry widget that leads back to an ongoing chat room, call or single match.
 * updateEntryWidget reads those three states and hides the widget unless entry mode is 1 and one
 * of them is active. Otherwise it fills the image, title and tap handler for the first case that
 * applies, checked in the order room, single match, call. The close button resets the match, hangs
 * up, or for a room goes through showExitConfirm. Static state holds the entry mode, the widget
 * bounds, lazily built avatar options and a master item cached by cacheMaster and read when a room
 * is shown.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import call.singlematch.ui.SingleMatchNewUI;

import app.AppContextHolder;
import app.image.WebImageFacade;
import app.request.ChatRoomRequest;
import app.webapi.ChatRoomWebApi;

import call.control.CallManager;
import call.log.CallUserState;
import call.matchgame.manager.MatchGameCallManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomNavigator;
import chatroom.music.playlist.PlaylistManager;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.music.local.SongNameCache;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;

import message.data.AltData;

import moment.image2.MomentPlayRecordHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class EntryWidgetHelper {

    /**
     * Only the value 1 lets the widget show; any other value, including the default 0, keeps it
     * hidden.
     */
    private static int entryMode;

    /**
     * 入口悬浮框的边界坐标。
     */
    private static EntryWidgetBounds bounds;

    /**
     * Returns null until cacheMaster finds a master item, and again after clearCachedMaster.
     */
    public static AltData.AltItem getCachedMaster() {
        return cachedMaster;
    }

    public static EntryWidgetBounds getBounds() {
        return bounds;
    }

    /**
     * States are read only when this runs, and each run binds the listeners again, so the widget
     * reflects the state as of the last call.
     */
    public static void updateEntryWidget(EntryWidgetView entryWidget) {
        if (entryWidget == null) {
            return;
        }
        boolean inChatRoom = ChatRoomManager2.isInRoom();
        boolean inCall = CallManager.isCallActive2();
        boolean inSingleMatch = SingleMatchManager.isMatching();
        boolean hasEntry = false;
        if (entryMode == 1) {
            if (inChatRoom || inCall || inSingleMatch) {
                hasEntry = true;
            }
        }
        // Changes visibility only when the widget is visible, so an already hidden widget is left
        // untouched.
        if (hasEntry == false) {
            if (entryWidget.getVisibility() == View.VISIBLE) {
                entryWidget.setVisibility(View.GONE);
            }
            return;
        }

        if (entryWidget.isCircleMode() == false) {
            entryWidget.setCircleMode(true);
        }

        entryWidget.setVisibility(View.VISIBLE);
        // Built on the first visible update and kept for all later calls.
        if (avatarOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(true);
            builder.RoundedType(ImageOptions.RoundedType.Full);
            builder.showImageOnLoading(R.drawable.default_avatar_failed);
            builder.showImageOnFail(R.drawable.default_avatar_failed);
            avatarOptions = builder.build();
        }
        Context context = entryWidget.getContext();

        WebImageProxyView entryImage = entryWidget.getEntryWidgetImg();
        ImageView ivClose = entryWidget.getEntryWidgetClose();
        View layout = entryWidget.getEntryWidgetLay();

        // The handler captures the flags read at update time and checks them in a different order
        // from the display branches: single match first, then call, then room.
        OnSingleClickListener closeListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (inSingleMatch) {
                    SingleMatchManager.resetMatchFlow();
                    entryWidget.setVisibility(View.GONE);
                } else if (inCall) {
                    int callType = CallMgrInterfaceConvert.getInstance().getCallType();
                    // Call type 3 goes through SingleMatchManager, type 5 through
                    // MatchGameCallManager, and any other type through CallManager, matching the
                    // display branches for the same types.
                    if (callType == 3) {
                        SingleMatchManager.hangUpCall();
                    } else if (callType == 5) {
                        MatchGameCallManager.hangUp();
                    } else {
                        CallManager.securelyHangup();
                    }
                    entryWidget.setVisibility(View.GONE);
                } else if (inChatRoom) {
                    // Leaving a room may need a confirmation, so the widget is hidden inside
                    // showExitConfirm rather than here.
                    showExitConfirm(context, entryWidget);
                }
            }
        };
        ivClose.setOnClickListener(closeListener);
        if (inChatRoom) {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            // For an invalid room, the image and title keep whatever an earlier update set.
            if (room.isValid()) {
                WebImageFacade.getBitmapHelperCompanion().displayRoomCover(room, entryImage);
                entryWidget.setText(room.getName());
            }
            // The room is looked up again when tapped, so the tap opens whichever room is current
            // then.
            layout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    // The action log with code 6 is sent only when the widget holds an alt item,
                    // which this branch sets from the cached master.
                    if (entryWidget.hasAltItem()) {
                        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                        if (room != null) {
                            ChatRoomWebApi.insertRoomActionLog((int) room.getId(),
                                    room.getRoomType(), room.getLimitType(), 6);
                        }
                    }
                    // Navigation needs the top FragmentActivity; if there is none, the tap does
                    // nothing.
                    FragmentActivity activity = AppContextHolder.getTopActivity();
                    if (activity != null) {
                        MomentPlayRecordHelper.resetPlayback();
                        RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                    }
                }
            });
            // Passes the cached master on every room update, even when it is null.
            entryWidget.setAltItem(getCachedMaster());
        } else if (inSingleMatch) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                    R.drawable.icon_entry_widget_random_match, entryImage);
            entryWidget.setText(context.getResources().getString(R.string.discover_secret_tree_hole));
            layout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    MomentPlayRecordHelper.resetPlayback();
                    // Casts the widget's context to Activity, so the widget must live in an
                    // Activity; the match screen gets 2 here and 3 in the call branch below.
                    SingleMatchNewUI.startActivity((Activity) context, 2);
                }
            });
        } else if (inCall) {
            // Reads the call type separately from the close handler, which reads it only when
            // tapped.
            int callType = CallMgrInterfaceConvert.getInstance().getCallType();
            if (callType == 3) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                        R.drawable.icon_entry_widget_random_match, entryImage);
                entryWidget.setText(context.getResources().getString(R.string.discover_secret_tree_hole));
                layout.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        MomentPlayRecordHelper.resetPlayback();
                        SingleMatchNewUI.startActivity((Activity) context, 3);
                    }
                });
            } else if (callType == 5) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                        R.drawable.icon_entry_widget_rule_match, entryImage);
                entryWidget.setText(context.getResources().getString(R.string.discover_match_game));
                layout.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        MomentPlayRecordHelper.resetPlayback();
                        MatchGameCallManager.openCallUI();
                    }
                });
            } else {
                // Falls back to removed members when no current member remains, so the other side
                // is still shown after leaving; if both lists are empty, the title and image stay
                // unchanged.
                List<CallUserState> users = CallManager.getInstance().getMembers();
                boolean hasUser = users != null && !users.isEmpty();
                if (!hasUser) {
                    users = CallManager.getInstance().getRemovedMembers();
                    hasUser = users != null && !users.isEmpty();
                }
                if (hasUser) {
                    // Only the first member's name and avatar are shown.
                    int userId = users.get(0).getUserId();
                    entryWidget.setText(UserCardManager.getUserName2(userId));
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithSize(userId, entryImage, "xxs");
                }
                layout.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        MomentPlayRecordHelper.resetPlayback();
                        CallManager.getInstance().restoreActivity();
                    }
                });
            }

        }

    }

    /**
     * The room owner always gets a confirmation whose text depends on recording. Anyone else gets
     * one only when a song name is cached for the current track's position, and otherwise leaves
     * at once.
     */
    private static void showExitConfirm(Context context, EntryWidgetView entryWidget) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room != null && room.getOwnerId() == MasterManager.getMasterId()) {
            boolean isRecording = false;
            int currentState = AudioRecordManager.getInstance().getState();
            // Recorder states 2 and 3 count as recording, which switches both the message and the
            // positive button text.
            if (currentState == 2 || currentState == 3) {
                isRecording = true;
            }
            int messageResId = isRecording ? R.string.chat_room_owner_exit_tips_during_recording
                    : R.string.chat_room_owner_exit_tips;
            int okResId = isRecording ? R.string.chat_room_owner_exit_duration_recording
                    : R.string.common_ok;
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(messageResId);
            // The room is exited and the widget hidden only on confirm; cancel leaves both as they
            // are.
            builder.setPositiveButtonRes(okResId, (view, dialog) -> {
                ChatRoomRequest.exitChatRoom();
                entryWidget.setVisibility(View.GONE);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).showSafely(AppContextHolder.getTopActivity(), "alert_owner_exit_room");
        } else {
            if (SongNameCache.getName(PlaylistManager.getCurrentMusic().getPosition()) != null) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(R.string.chat_room_music_play_clear);
                builder.setPositiveButtonRes(R.string.common_ok, (view, dialog) -> {
                    ChatRoomRequest.exitChatRoom();
                    entryWidget.setVisibility(View.GONE);
                });
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.build(false).showSafely(AppContextHolder.getTopActivity(),
                        "alert_exit_room_playing_music");
            } else {
                ChatRoomRequest.exitChatRoom();
                entryWidget.setVisibility(View.GONE);
            }
        }
    }

    private static AltData.AltItem cachedMaster;
    private static ImageOptions avatarOptions;

    /**
     * Copies the item list before iterating, then caches a new item holding the id, name and
     * altType of the first item whose id belongs to the master. When no item matches, the previous
     * cache is kept.
     */
    public static void cacheMaster(AltData altData) {
        if (altData == null) {
            return;
        }

        for (AltData.AltItem item : new ArrayList<>(altData.getItems())) {
            if (MasterManager.isMaster(item.id)) {
                AltData.AltItem master = new AltData.AltItem();
                cachedMaster = master;
                cachedMaster.id = item.id;
                cachedMaster.name = item.name;
                cachedMaster.altType = item.altType;
                return;
            }
        }
    }

    public static void setEntryMode(int entryMode) {
        EntryWidgetHelper.entryMode = entryMode;
    }

    /**
     * Stores the given reference as is, so later changes made through that object show up in
     * getBounds.
     */
    public static void setBounds(EntryWidgetBounds bounds) {
        EntryWidgetHelper.bounds = bounds;
    }

    public static void clearCachedMaster() {
        cachedMaster = null;
    }

    /**
     * Holds the four edge coordinates exactly as given to setBounds, with no ordering checks; all
     * start at 0.
     */
    public static class EntryWidgetBounds {
        int left;
        int top;
        int right;
        int bottom;

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public void setBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

}
