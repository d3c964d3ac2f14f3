/*
 * Shows the room pet in a FrameLayout container and reacts to pet messages. onPetAction reloads
 * petInfo from PetInfoManager, sets roomState (1 means the pet is inside the room) and calls
 * queryPetRoom. queryPetRoom checks the pet's resources and either loads them or builds the view
 * through showPetView. showPetView replaces any previous PetView, shows it inside or outside
 * according to roomState, and wires taps to PetNavigator, with different targets for the owner and
 * for other users. Other messages forward gifts, listen state and room status to the current
 * widget.
 */
package chatroom.core.presenters;

import android.app.Activity;
import androidx.core.util.Pair;
import android.widget.FrameLayout;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

import message.model.GiftMessage;

import pet.manager.PetInfoManager;
import pet.manager.PetNavigator;
import pet.manager.PetResourceManager;
import pet.model.PetBaseInfo;
import pet.model.PetInfo;
import pet.model.PetRoomStatus;
import pet.widget.PetView;

/**
 * 宠物SubPresenter
 */

public class PetSubPresenter extends SubPresenter<BaseRoomUI> {
    private PetView petWidget;
    private FrameLayout petLayout;//宠物页面容器
    private PetInfo petInfo;
    private Activity activity;
    /**
     * 0 means the pet is shown outside the room and 1 means inside; set by onPetAction and read by
     * showPetView.
     */
    private int roomState = 0;

    public PetSubPresenter(BaseRoomUI container) {
        super(container);
        activity = container.getActivity();
        petLayout = (FrameLayout) findView(R.id.pet_room_layout);
        // Clipping is turned off so the pet view can draw beyond its container's bounds.
        petLayout.setClipChildren(false);
        petLayout.setClipToPadding(false);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .add(40320004, msg -> {
                    onPetAction(msg.arg1);
                })
                .add(40320005, msg -> {
                    int resultCode = msg.arg1;
                    if (resultCode == 0) {
                        showToast(R.string.pet_leave_message_success);
                    } else if (1020063 == resultCode ) {//留言超过最大条数
                        showToast(R.string.pet_leave_message_exceed_number);
                    }
                })
                .add(40320006, msg -> {
                    int operateType = msg.arg1;
                    if (petWidget != null && petInfo != null) {
                        // The listen state is refreshed only when the operator in arg1 is not the
                        // current user.
                        if (!MasterManager.isMaster(operateType)) {
                            petWidget.refreshListenState();
                        }
                    }
                })
                .add(40320007, msg -> {
                    if (petWidget != null && petInfo != null) {
                        GiftMessage message = (GiftMessage) msg.obj;
                        petWidget.showGift(message);
                    }
                })
                .add(40320008, msg -> {
                    int state = msg.arg1;
                    // States 1 to 5 all move the widget outside, 6 removes it from the layout, and
                    // any other value is ignored.
                    switch (state) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            if (petWidget != null) {
                                petWidget.showOutside();
                            }

                            break;
                        case 6:
                            if (petWidget != null) {
                                petLayout.removeAllViews();
                                petWidget = null;
                            }
                            break;
                    }
                })
                .add(40320009, msg -> {
                    if (petWidget != null) {
                        PetRoomStatus roomStatue = (PetRoomStatus) msg.obj;
                        if (roomStatue != null) {
                            petWidget.setRoomStatus(roomStatue.getStatus());
                            petWidget.showRoomStatus(roomStatue.getRemainTime(), roomStatue.getStatus());
                        }
                    }
                })
                .add(40320010, msg -> {
                    showPetView();
                })
                .build();
    }

    //显示宠物界面
    private void showPetView() {
        // Both the activity and pet info are needed to build and bind the view, so without either
        // nothing is shown.
        if (activity == null || petInfo == null) {
            return;
        }

        // The old widget is removed first, so only one PetView is ever held by this presenter.
        if (petWidget != null) {
            petLayout.removeView(petWidget);
            petWidget = null;
        }

        petWidget = new PetView(activity);
        petWidget.setOnPetListener(new PetView.OnPetListener() {
            @Override
            public void onInfoClick() {
                if (petInfo == null || activity == null) return;
                PetNavigator.openDetail(activity, petInfo.getPetId(), petInfo.getOwnerId());

            }

            @Override
            public void onPetClick() {
                if (petInfo == null) {
                    return;
                }
                // Other users tapping the pet open its home, while the owner opens the detail
                // page; message taps split the same way.
                if (!MasterManager.isMaster(petInfo.getOwnerId())) {
                    PetNavigator.openHome(activity, petInfo.getPetId());
                } else {
                    PetNavigator.openDetail(activity, petInfo.getPetId(), petInfo.getOwnerId());
                }
            }

            @Override
            public void onMessageClick() {
                if (petInfo == null) {
                    return;
                }

                if (!MasterManager.isMaster(petInfo.getOwnerId())) {
                    PetNavigator.openMessage(petInfo.getPetId());
                } else {
                    PetNavigator.openDetail(activity, petInfo.getPetId(), petInfo.getOwnerId());
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        petLayout.addView(petWidget, lp);
        petWidget.setPetInfo(new PetBaseInfo(petInfo.getPetId(), petInfo.getPetType(), petInfo.getPetLevel()));

        // roomState 1 shows the pet inside; any other value shows it outside.
        if (roomState == 1) {
            petWidget.showInside();
        } else {
            petWidget.showOutside();
        }
        petWidget.bindPetInfo(petInfo);
        // Room status starts at -1 until a status message supplies a real one.
        petWidget.setRoomStatus(-1);
    }



    //加载宠物界面
    public void loadPet() {
        // Without pet info the container is emptied and the widget dropped; with info, roomState
        // resets to outside before the resource check.
        petInfo = PetInfoManager.getPetInfo();
        if (petInfo != null) {
            roomState = 0;
            queryPetRoom();
        } else {
            petLayout.removeAllViews();//删除宠物
            petWidget = null;
        }
    }

    private void onPetAction(int act) {
        AppLogger.d("pet", "pet onAction");
        switch (act) {
            case 0: {
                AppLogger.d("pet", "pet have room");
                petInfo = PetInfoManager.getPetInfo();
                roomState = 0;
                queryPetRoom();
            }
            break;
            case 1: {
                AppLogger.d("pet", "pet in room");
                petInfo = PetInfoManager.getPetInfo();
                // The chat message is sent before roomState becomes 1, using the freshly loaded
                // info.
                sendPetMessage();
                roomState = 1;
                queryPetRoom();
            }
            break;
            case 2: {
                AppLogger.d("pet", "pet out room");
                // Only the widget's leaveRoom runs here; since petInfo is now null, the rebind
                // below is skipped.
                petInfo = null;
                if (petWidget != null) {
                    petWidget.leaveRoom();
                }
            }
            break;
            case 3: {
                AppLogger.d("pet", "pet update gift");
            }
            break;
        }

        // After any action that leaves pet info set, the existing widget is rebound to it; act 3
        // only logs and then rebinds.
        if (petInfo != null) {
            if (petWidget != null) {
                petWidget.bindPetInfo(petInfo);
            }
        }
    }

    //发送宠物聊天信息
    private void sendPetMessage() {
        // Sends only when the pet's state and talk state are both 1, and, below, only while no
        // music is being listened to in the room.
        if (petInfo == null || petInfo.getState() != 1 || !(petInfo.getTalkState() == 1)) {
            return;
        }

        if (!RoomUiManager.isListeningMusic()) {
            GiftMessage msg = new GiftMessage();
            msg.setPetType(petInfo.getPetType());
            msg.setPetId(petInfo.getPetId());
            // The GiftMessage is sent as type 3 through message 40320019.
            msg.setType(3);
            MessageProxy.sendMessage(40320019, msg);
        }
    }


    private void queryPetRoom() {
        if (petInfo != null) {
            // The callback reads petInfo again, because onPetAction may clear it while the check
            // is running.
            PetResourceManager.checkResource(petInfo.getPetType(), petInfo.getPetLevel(), success -> {
                if (success) {
                    if (petInfo != null) {
                        PetResourceManager.loadResource(petInfo.getPetType(), petInfo.getPetLevel());
                    }
                } else {
                    // When the check fails, the view is built directly with the current info.
                    showPetView();
                }
            });
        }
    }
}
