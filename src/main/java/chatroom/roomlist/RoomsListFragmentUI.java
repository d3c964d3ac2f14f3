/*
 * Hosts one loader category and shows either a grid or a list child fragment, as
 * RoomListLoader.getListMode selects, passing reload requests to whichever child is current.
 * onCreate builds both children once with the same loader id bundle, and updateFragmentSelection
 * swaps them when message 40120289 arrives. For loader 13 it also builds location objects that
 * reload rooms when a location result arrives, and tryOpenGps can ask the user to turn on GPS.
 */
package chatroom.roomlist;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import booter.App;

import chatroom.roomlist.loader.RoomListLoader;
import chatroom.roomlist.loader.helper.RoomTypeHelper;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.location.EventManager;
import common.location.LocationCallback;
import common.location.LocationHelper;
import common.location.LocationListener;
import common.location.LocationResult;
import common.ui.BaseFragment;

import home.FrameworkUI;

public class RoomsListFragmentUI extends BaseFragment implements LocationListener, FrameworkUI.Reloadable {

    private RoomPtrGridUI gridFragment;
    private RoomPtrListUI listFragment;

    private RoomListBaseUI currentFragment;
    private int loaderType;

    private LocationHelper locationHelper;
    private LocationCallback locationCallback;

    /**
     * Registered in onCreateView; handleMessage reacts only to these ids.
     */
    private int[] messageIds = {
            40120236,
            40120289,
            40020001,
            40120320,
            40000019,
            40120338,
    };


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120236:
                loadCurrentRooms(false);
                break;
            case 40120289://更新大厅切换模式
                updateFragmentSelection();
                break;
            case 40120320: //尝试开启gps
                tryOpenGps();
                break;
            case 40000019:
                // Applies only to loader 13 when arg1 is 0, bit 4 of arg2 is clear and GPS is on.
                // For example, arg2 6 has that bit set and is skipped, while arg2 3 passes.
                if (loaderType == 13 && msg.arg1 == 0 && (msg.arg2 & 4) == 0) {
                    if (EventManager.isGpsEnabled()) {
                        loadCurrentRooms(true);
                    }
                }
                break;
            case 40120338:
                if (loaderType == 15) {
                    loadCurrentRooms(true);
                }
                break;
            case 40020001:
                if (msg.arg1 == 0) {
                    loadCurrentRooms(true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public static RoomsListFragmentUI newInstance(int loaderType) {
        Bundle args = new Bundle();
        // Uses the same key that onCreate reads back, so the loader type survives fragment
        // recreation through the arguments.
        args.putInt("extra_loader_id", loaderType);
        RoomsListFragmentUI roomsListFragmentUI = new RoomsListFragmentUI();
        roomsListFragmentUI.setArguments(args);
        return roomsListFragmentUI;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each child gets a bundle with the same loader id, so all three fragments load the same
        // category.
        loaderType = getArguments().getInt("extra_loader_id", 1);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_loader_id", loaderType);
        gridFragment = new RoomPtrGridUI();
        listFragment = new RoomPtrListUI();
        gridFragment.setArguments(bundle);
        listFragment.setArguments(bundle);
        Dispatcher.delayRunOnUiThread(() -> tryOpenGps(), 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_renlalia_wrapper, null);
        //更新大厅切换模式
        updateFragmentSelection();

        registerMessages(messageIds);
        // Location objects exist only for loader 13 and are built once. onDestroyView unregisters
        // the callback and nulls it so a later onCreateView builds a new one, while the helper
        // lives until onDestroy.
        if (loaderType == 13) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(getContext(), this);
            }
            if (locationCallback == null) {
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        if (loaderType == 13) {
                            loadCurrentRooms(true);
                        }
                    }

                    @Override
                    public void onLocationError(int errorCode) {
                    }
                };
            }
        }
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment is not hidden and the visible hint is true, then checks
        // again whether to ask for GPS.
        if (!isHidden()) {
            loadOnVisible();
        }
        tryOpenGps();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            stopLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.locationCallback != null) {
            EventManager.unregisterCallback(this.locationCallback);
            this.locationCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.locationHelper != null) {
            this.locationHelper.release();
            this.locationHelper = null;
        }
        App.getRefWatcher(getContext()).watch(this);
    }

    @Override
    public void onFirstShowOnViewPager() {
    }

    @Override
    public void onShowOnViewPager() {
        loadOnVisible();
    }

    @Override
    public void onHideOnViewPager() {
        stopLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    private void loadOnVisible() {
        if (getUserVisibleHint()) {
            loadCurrentRooms(false);
        }
    }

    private void stopLoading() {
    }

    /**
     * Does nothing until a child has been chosen; needLoading is passed on to the child's
     * loadRooms.
     */
    private void loadCurrentRooms(boolean needLoading) {
        if (currentFragment != null) {
            currentFragment.loadRooms(needLoading);
        }
    }

    private void updateFragmentSelection() {
        // Mode 1 shows the list child and any other value shows the grid child.
        int renlaliaStyle = RoomListLoader.getListMode();

        if (renlaliaStyle == 1) {
            showFragment(listFragment);
        } else {
            showFragment(gridFragment);
        }
    }

    public int getLoaderType() {
        return loaderType;
    }

    private void showFragment(RoomListBaseUI targetFragment) {
        // Asking for the child already shown changes nothing. The field is set before the commit,
        // so loadCurrentRooms reaches the new child at once.
        if (currentFragment == targetFragment) {
            return;
        }
        currentFragment = targetFragment;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.renlalia_container, targetFragment);
        transaction.commitAllowingStateLoss();
    }

    public void tryOpenGps() {
        // Asks only when GPS is off, the current tab is 3, the loader is 13 and also the default
        // loader id, and this fragment is visible.
        if (!EventManager.isGpsEnabled() && FrameworkUI.getCurrentTab() == 3) {
            if (loaderType == 13 && loaderType == RoomTypeHelper.getDefaultLoaderId() && isVisible()) {
                EventManager.requestGps(getActivity());
            }
        }
    }

    @Override
    public void scrollToTop() {
        // Forwards only when the current child implements Reloadable; otherwise the call does
        // nothing.
        if (currentFragment instanceof FrameworkUI.Reloadable) {
            ((FrameworkUI.Reloadable) currentFragment).scrollToTop();
        }
    }

    @Override
    public void setLocationListening(boolean listen) {
        // Only true has an effect. The callback is registered only when the "gpsSwitchState_room"
        // transaction is not a repeat, with arguments 30 * 500 = 15000 and 4 * 30 * 1000 = 120000.
        if (listen) {
            if (!TransactionManager.newTransaction("gpsSwitchState_room", null,
                    30 * 500L, 4 * 30 * 1000L, null).isRepeated()) {
                EventManager.registerCallback(locationCallback);
            }
        }
    }
}
