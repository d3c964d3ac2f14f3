/*
 * Hosts the accompany room screen, with AccompanyMsgPresenter as its main presenter and a set of
 * sub-components that each own one part of the room UI. Other code reaches the fragment through
 * message ids, which are routed to private handlers registered in provideMessages3. In
 * onViewCreated the root view is set up, view stubs are registered and each component is
 * initialised by looking it up by class through getComponent. Touch, back-key and
 * keyboard-visibility handling share the keyboardShown flag. The msgList of mentioned users is
 * shared with ReferHelper by both the text watcher and the at-mention handler.
 */
package chatroom.accompanyroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.presenter.AccompanyGiftAnimPresenter;
import chatroom.accompanyroom.presenter.AccompanyMsgPresenter;
import chatroom.accompanyroom.presenter.AccompanySeatPresenter;
import chatroom.accompanyroom.presenter.InputBoxPresenter;
import chatroom.accompanyroom.presenter.TopicBarPresenter;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.core.BaseRoomFragment;
import chatroom.core.ReferSelectListUI;
import chatroom.core.allroommsg.AllRoomMsgSubPresenter;
import chatroom.core.allroommsg.MagicFingerPanel;
import chatroom.core.allroommsg.MusicEntryPanel;
import chatroom.core.allroommsg.PetRoomPresenter;
import chatroom.core.allroommsg.RoomLikeOverlay;
import chatroom.core.allroommsg.RoomMountsOverlay;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ReferHelper;
import chatroom.core.room.RoomUiManager;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RankUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomRankViewBinding;

import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.ui.ViewHost;
import common.util.StoragePaths;

import androidx.viewbinding.ViewBinding;

import app.FileUtil;
import app.video.VideoRoomState;

import group.model.GroupSummary;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import room.event.RoomEventViewBinder;

import moment.model.AtUser;

public class AccompanyRoomFragment extends BaseRoomFragment<AccompanyMsgPresenter, ViewDataBinding> implements AccompanyRoomFrameworkUI.KeyDownHandler {

  /**
   * Assigned in onViewCreated; the tap gestures and showMainContainer toggle its visibility, so
   * those handlers expect the view to exist.
   */
  private View mainContainer;
  private boolean keyboardShown;
  /**
   * Users mentioned in the input box; ReferHelper reads and updates this same list from the text
   * watcher and from handleAtMention.
   */
  private final List<AtUser> msgList = new ArrayList<>();
  /**
   * Bound to the view lifecycle owner in onViewCreated rather than the fragment's own lifecycle,
   * so observation follows the view's lifetime.
   */
  private final RoomEventViewBinder lifecycleBinder = new RoomEventViewBinder();
  private final List<UseCase<ViewBinding>> useCases = new ArrayList<>();

  @Override
  protected AccompanyMsgPresenter createPresenter() {
    return new AccompanyMsgPresenter(this);
  }

  /**
   * Each entry maps a message id to a handler method on this fragment.
   */
  @Override
  protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
    builder.add(40120242, this::handleRoomRefresh);
    builder.add(40120314, this::handleScreenshot);
    builder.add(40120342, this::handleAtMention);
    builder.add(40122005, this::showMainContainer);
    builder.add(40120363, this::refreshRoomState);
    return builder.getEntries();
  }

  /**
   * Every component receives this fragment as host, so host must be an AccompanyRoomFragment or
   * the casts fail. Components added here are later fetched by class through getComponent.
   */
  @Override
  protected List<BasePresenterBinder> createComponents(ViewHost host) {
    return new ArrayList<BasePresenterBinder>() {
      {
        add(new InputBoxPresenter((AccompanyRoomFragment) host));
        add(new MagicFingerPanel((AccompanyRoomFragment) host));
        add(new MusicEntryPanel((BaseRoomFragment<?, ?>) host));
        add(new RoomLikeOverlay((PresenterFragment<?>) host));
        add(new AccompanySeatPresenter((AccompanyRoomFragment) host));
        add(new AccompanyGiftAnimPresenter((AccompanyRoomFragment) host));
        add(new TopicBarPresenter((AccompanyRoomFragment) host));
        add(new PetRoomPresenter((BaseRoomFragment<?, ?>) host));
        add(new RoomMountsOverlay((BaseRoomFragment<?, ?>) host));
        add(new AllRoomMsgSubPresenter((BaseRoomFragment) host));
      }
    };
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    // Events are observed against the view lifecycle, which ends in onDestroyView, not in
    // onDestroy.
    lifecycleBinder.observeEvent(view, lifecycleOwner);

    initRootView(view);
    initUseCases();
    registerViewStub(R.id.stub_chat_room_warning);
    registerViewStub(R.id.stub_chat_room_gift_anim_layer);
    registerViewStub(R.id.stub_all_room_receive_gift_anim);
    registerViewStub(R.id.stubAllRoomMsgAnimContainer);
    // Runs after the stubs are registered and looks up components by class, so those components
    // must already exist from createComponents.
    initChatViews();

    // Making the root focusable and requesting focus lets it receive key events; the key listener
    // returns false, so it never consumes them itself.
    view.setFocusableInTouchMode(true);
    view.setFocusable(true);
    view.requestFocus();
    view.setOnKeyListener((v, keyCode, event) -> false);

    mainContainer = view.findViewById(R.id.main_container);
    // Double tap hides the main container, single tap shows it again
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        // The hide only happens while VideoRoomState reports a pending state; otherwise the double
        // tap does nothing here.
        if (VideoRoomState.isPending()) {
          mainContainer.setVisibility(View.GONE);
        }
        return super.onDoubleTap(e);
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        if (VideoRoomState.isPending()) {
          mainContainer.setVisibility(View.VISIBLE);
        }
        return super.onSingleTapUp(e);
      }
    });
    // Touches go through onInputTouch, which feeds the gesture detector only when keyboardShown is
    // false.
    view.setOnTouchListener((v, event) -> onInputTouch(gestureDetector, v, event));
  }

  private void initUseCases() {
    useCases.clear();
    useCases.addAll(new ArrayList<UseCase<ViewBinding>>() {
      {
        new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.accompany_header_layout)), AccompanyRoomFragment.this, AccompanyRoomFragment.this);
        new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.chat_room_dynamic_msg)), AccompanyRoomFragment.this, AccompanyRoomFragment.this);
        new RankUseCase(LayoutRoomRankViewBinding.bind($(R.id.chat_room_rank)), AccompanyRoomFragment.this, AccompanyRoomFragment.this);
      }
    });
  }

  private void initRootView(View view) {
    setView(view);
    view.setClickable(true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ui_accompany_room;
  }

  private void initChatViews() {
    ((AccompanySeatPresenter) getComponent(AccompanySeatPresenter.class)).getSeatView().onSeatReset();
    ((AccompanySeatPresenter) getComponent(AccompanySeatPresenter.class)).setPasterVisible(true);

    ((InputBoxPresenter) getComponent(InputBoxPresenter.class)).updateFunctionBar();
    ((InputBoxPresenter) getComponent(InputBoxPresenter.class)).openFunctionBar();
    ((InputBoxPresenter) getComponent(InputBoxPresenter.class)).closeFunctionBar();
    ((MagicFingerPanel) getComponent(MagicFingerPanel.class)).getMagicFingerView().loadDrawables();
    ((MagicFingerPanel) getComponent(MagicFingerPanel.class)).getMagicFingerView().refreshState();
    ((MagicFingerPanel) getComponent(MagicFingerPanel.class)).registerBulletin();
    ((TopicBarPresenter) getComponent(TopicBarPresenter.class)).refreshTopic();
    ((PetRoomPresenter) getComponent(PetRoomPresenter.class)).refreshPetRoom();
    ((InputBoxPresenter)getComponent(InputBoxPresenter.class)).getInputBox().setOnKeyBoardShowListener(new AccompanyRoomInputBox.OnKeyBoardShowListener() {
      @Override
      public void onKeyboardShown() {
        keyboardShown = false;
      }

      @Override
      public void onKeyboardHidden() {
        keyboardShown = true;
      }
    });
    // The callback ignores the selected value and just opens the reference list screen, using the
    // same msgList as handleAtMention.
    ReferHelper.addReferTextWatcher(((InputBoxPresenter)getComponent(InputBoxPresenter.class)).getInputBox().getEditText(), msgList, selected -> openReferSelectList(selected));
  }

  /**
   * Only ACTION_DOWN of the back key is handled: with keyboardShown set it resets the input box,
   * otherwise it minimizes the room, and both return true. Any other key in ACTION_DOWN falls
   * through to default and returns false.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (event.getAction()) {
      case KeyEvent.ACTION_DOWN:
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if(keyboardShown){
            ((InputBoxPresenter)getComponent(InputBoxPresenter.class)).getInputBox().resetInputState();
            return true;
          }else {
            minimizeRoom();
            return true;
          }
        }
        default:
          return false;
    }
  }

  @Override
  public void onPause() {
    // Marks the room UI as in background and pauses ChatRoomManager; onResume clears only the flag
    // and does not call the manager.
    super.onPause();
    RoomUiManager.setInBackground(true);
    ChatRoomManager.getInstance().pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    RoomUiManager.setInBackground(false);
  }

  @Override
  public void onStart() {
    super.onStart();
    ((InputBoxPresenter) getComponent(InputBoxPresenter.class)).closeFunctionBar();
  }

  @Override
  public void onDestroyView() {
    // Clears the focus requested in onViewCreated before the view is torn down; getView can be
    // null here, hence the check.
    if (getView() != null) {
      getView().clearFocus();
    }
    super.onDestroyView();

  }

  @Override
  public void onDestroy() {
    // The music panel may not be present, so rotation is stopped only when the lookup returns a
    // component.
    MusicEntryPanel musicEntryComp = getComponent(MusicEntryPanel.class);
    if(musicEntryComp != null){
      musicEntryComp.stopRotation();
    }
    super.onDestroy();

  }



  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each branch requires RESULT_OK; for request 8080 the recorder is prepared before the capture
    // result data is passed on to start screen capture.
    if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
      AccompanyRoomManager.uploadBackground(StoragePaths.accompanyBgDir());
    } else if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
      AudioRecordManager.getInstance().prepareRecord(3);
      ChatRoomHelper.startScreenCapture(requestCode, resultCode, data, getContext());
    }
  }

  /**
   * Rebuilds the chat views and then unregisters 40120242, the id that triggered it, so this
   * refresh runs only for the first such message.
   */
  private void handleRoomRefresh(Message message) {
    initChatViews();
    unregisterMessages(40120242);

    ((AccompanySeatPresenter) getComponent(AccompanySeatPresenter.class)).getSeatView().onSeatReset();
    ((AccompanySeatPresenter) getComponent(AccompanySeatPresenter.class)).getSeatView().clearVideoViews();
  }

  /**
   * Saving the snapshot is moved off the calling thread onto the common dispatcher thread.
   */
  private void handleScreenshot(Message message) {
    Dispatcher.runOnCommonThread(()-> {
      saveScreenshot();
    });
  }

  private void handleAtMention(Message message) {
    AccompanyRoomInputBox inputBox = ((InputBoxPresenter)getComponent(InputBoxPresenter.class)).getInputBox();
    // startInput is posted 100 ms later on the input box, while the references are added right
    // away below.
    inputBox.postDelayed(()->{
      inputBox.startInput();
    },100);

    // message.obj must be a GroupSummary or null; with null the type list stays empty and
    // addRefers gets no types.
    GroupSummary sum = (GroupSummary) message.obj;
    List<Integer> types = new ArrayList<>();
    if(sum != null){
      types.add(sum.getType());
    }

    ReferHelper.addRefers(inputBox.getEditText(), msgList, types, -1);
  }

  private void showMainContainer(Message message) {
    mainContainer.setVisibility(View.VISIBLE);
  }

  private void refreshRoomState(Message message) {
    ((InputBoxPresenter)getComponent(InputBoxPresenter.class)).closeFunctionBar();
  }

  private void openReferSelectList(Object

                              selected) {
    // Returns early while ReferSelectListUI is already running, so repeated triggers do not stack
    // copies of that screen.
    if (ActivityHelper.isActivityRunning(getContext(), ReferSelectListUI.class.getName())) {
      return;
    }

    Intent intent = new Intent(getContext(), ReferSelectListUI.class);
    intent.putExtra("from_type", 1);
    startActivity(intent);
  }

  private void saveScreenshot() {
    String path = StoragePaths.chatroomSnapshotDir();
    // The file name is the current room id, an underscore, then the current time as
    // yyyy_MM_dd_HH_mm_ss.
    String fileName = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
    Bitmap bitmap = ViewHelper.createActivitySnapshot(getActivity());
    FileUtil.saveBitmap(bitmap, path, fileName, 100, true);
    // The message carries the full path, built from directory, separator, file name and a ".jpg"
    // suffix.
    MessageProxy.sendMessage(40120315, path + File.separator + fileName + ".jpg");
  }

  /**
   * Always returns false, so the touch is never consumed here; when keyboardShown is set it hides
   * the soft input and resets the input box instead of passing the event to the detector.
   */
  private boolean onInputTouch(GestureDetector detector, View v, MotionEvent e){
    if(keyboardShown){
      ActivityHelper.hideSoftInput((Activity) getContext());
      ((InputBoxPresenter)getComponent(InputBoxPresenter.class)).getInputBox().resetInputState();
      return false;
    }
    detector.onTouchEvent(e);
    return false;
  }
}
