/*
 * Shows a room's details as a recycler list with a separate header, handing the views to two use
 * cases and reloads to ProfileRoomViewModel. The room id is the user id of the shared
 * ProfileViewModel found through ProfileFinder. A refresh comes from onStart3, or from that view
 * model's refresh flag while the fragment is user-visible. Each refresh either loads everything
 * or, when showNetworkUnavailableIfNeed returns true, only posts a toast. The two registered
 * message ids are dispatched in handleMessage and reload data only when arg2 matches the room id
 * and arg1 is 0.
 */
package profile.room;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.pengpeng.databinding.LayoutRecyclerViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutUserRoomInfoHeaderBinding;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import profile.ProfileFinder;
import profile.ProfileViewModel;
import profile.base.UseCaseHooks;

public final class ProfileRoomFragment extends BaseFragment implements UseCaseHooks {
    private final Lazy<ProfileRoomViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(ProfileRoomViewModel.class));
    private final Lazy<ProfileViewModel> roomInfo = LazyKt.lazy(() -> ProfileFinder.INSTANCE.findViewModel(this));
    /**
     * Read on first use rather than at construction, so the shared ProfileViewModel is looked up
     * only once the fragment is in use.
     */
    private final Lazy<Integer> roomId = LazyKt.lazy(() -> getRoomInfo().getProfileModel().getUserId());

    /**
     * Holds the use cases for the current view; setupUseCases rebuilds it for each new view.
     */
    private final List<UseCase<? extends ViewBinding>> useCases = new ArrayList<>();
    /**
     * Registered in onCreate; handleMessage switches on these same two ids.
     */
    private final int[] messageIds = new int[]{40150003, 40120037};

    private LayoutRecyclerViewBinding mViewBinding;
    private LayoutUserRoomInfoHeaderBinding mHeaderBinding;

    private ProfileViewModel getRoomInfo() {
        return roomInfo.getValue();
    }

    private int getRoomId() {
        return roomId.getValue();
    }

    private ProfileRoomViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = LayoutRecyclerViewBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the header binding must exist before setupUseCases, because both use
        // cases receive mHeaderBinding or its root.
        initHeaderBinding();
        setupUseCases();
        observeRoomInfo();
    }

    private void initHeaderBinding() {
        // Inflated with no parent; its root is passed to GiftGridListUseCase.
        mHeaderBinding = LayoutUserRoomInfoHeaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    private void setupUseCases() {
        // Clearing first stops use cases built for an earlier view from piling up when
        // onViewCreated runs again.
        useCases.clear();
        useCases.addAll(
                Arrays.asList(
                        new UserRoomInfoHeaderUseCase(mHeaderBinding, this, getViewLifecycleOwner()),
                        new GiftGridListUseCase(mHeaderBinding.getRoot(), mViewBinding, this, getViewLifecycleOwner())
                )
        );
    }

    private void observeRoomInfo() {
        // Tied to the view lifecycle owner, so the observer goes away with the view; the flag's
        // value is ignored and only visibility gates the reload.
        getRoomInfo().getRefreshFlag().observe(getViewLifecycleOwner(), refresh -> {
            if (getUserVisibleHint()) {
                refreshData();
            }
        });
    }

    /**
     * A result of 0 is treated as success; the user id comes from arg2, and only messages for this
     * room's user trigger a reload.
     */
    private void handleRoomMessage(int result, int userId) {
        // The toast is posted for every matching message, even when the result is not 0 or the
        // user id differs.
        getRoomInfo().postToastEvent();
        if (userId == getRoomId() && result == 0) {
            getViewModel().loadRoomDetail(getRoomId());
        }
    }

    private void handleGiftMessage(int result, int userId) {
        // Reloads without forcing a refresh, because loadRoomInfo passes false through to
        // RoomManager.findRoomInfo.
        if (userId == getRoomId() && result == 0) {
            getViewModel().loadRoomInfo(userId, false);
        }
    }

    private void refreshData() {
        // A true result means the network check failed, so nothing is loaded and only the toast is
        // posted.
        if (!showNetworkUnavailableIfNeed()) {
            getViewModel().loadAll(getRoomId());
            // Runs after loadAll has started the room, gift and rank requests for the same id.
            getViewModel().cancelTimer(getRoomId());
        } else {
            getRoomInfo().postToastEvent();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // A null message is ignored and reports false, like every other path here.
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
            case 40120037:
                handleGiftMessage(msg.arg1, msg.arg2);
                break;
            case 40150003:
                handleRoomMessage(msg.arg1, msg.arg2);
                break;
            default:
                break;
        }
        // Returns false for handled and unhandled ids alike.
        return false;
    }

    @Override
    public void onStart3() {
        // Every onStart3 callback triggers a full refresh, with no visibility check.
        refreshData();
    }

    @Override
    public void onStop2() {}
}
