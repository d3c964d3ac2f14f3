/*
 * A process-wide singleton that sends rookie and apprentice requests through RookieRequests, keeps
 * one LiveData of the rookie notification state, and shows the apprentice dialog on eligible
 * screens. postNotifyState is the write path into that LiveData. TaskViewModel reads the same
 * instance through NotifyLiveDataInit, so every observer sees each posted state. createViewModel
 * builds a TaskViewModel for a lifecycle owner through the com.androidisland.vita builder. Methods
 * that need the user's gender read it from UserCardManager's master card at call time.
 */
package task.manage;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import com.androidisland.vita.b;
import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import app.AppContextHolder;
import app.request.RookieRequests;

import common.screen.DeviceIdHelper;
import common.util.UserCardManager;

import home.FrameworkUI;

import message.ChatUI;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import task.model2.RookieNotifyState;
import task.model2.RookieUser;
import task.widget.ApprenticeDialog;

public final class TaskHelper {
    public static final TaskHelper INSTANCE = new TaskHelper();
    /**
     * Starts with a null value, so observers attached before the first postNotifyState receive
     * null.
     */
    private static final MutableLiveData<RookieNotifyState> notifyLiveData = new MutableLiveData<>(null);

    private TaskHelper() {
    }

    public static final TaskViewModel createViewModel(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        d_2 vitaBuilder = b.a(TaskHelper.INSTANCE).h(new e_2.c(owner));
        e_2 vitaOwner = vitaBuilder.a();
        ViewModel viewModel;
        // Branches on which of three owner subtypes the builder returns, and any other subtype
        // throws NoWhenBranchMatchedException. Each branch asks its provider for
        // TaskViewModel.class.
        if (vitaOwner instanceof e_2.c) {
            e_2.c singleOwner = (e_2.c) vitaBuilder.a();
            viewModel = b.a(singleOwner).f(singleOwner.a(), null).get(TaskViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "vita.createSingleProvide\u2026, factory)[T::class.java]");
        } else if (vitaOwner instanceof e_2.a) {
            e_2.a multipleOwner = (e_2.a) vitaBuilder.a();
            viewModel = b.a(multipleOwner).e(TaskViewModel.class, multipleOwner.a(), null).get(TaskViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "vita.createMultipleProvi\u2026, factory)[T::class.java]");
        } else {
            if (!(vitaOwner instanceof e_2.b)) {
                throw new NoWhenBranchMatchedException();
            }
            viewModel = b.a((e_2.b) vitaBuilder.a()).d(null).get(TaskViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "vita.createGlobalProvider(factory)[T::class.java]");
        }

        return (TaskViewModel) viewModel;
    }

    public final void release() {
        RookieRequests.discardRookieNotification();
    }

    public final void inviteRookie(RookieUser user) {
        int masterGenderType = UserCardManager.getMasterCard().getGenderType();
        String mac = DeviceIdHelper.getMacAddress(AppContextHolder.getApplication());
        // A null user sends 0 for both userId and genderType.
        int userId = user == null ? 0 : user.getUserId();
        int genderType = user != null ? user.getGenderType() : 0;
        RookieRequests.fetchRookie(masterGenderType, userId, genderType, mac);
    }

    public final MutableLiveData<RookieNotifyState> getNotifyLiveData() {
        return notifyLiveData;
    }

    public final void clearNotify() {
        RookieRequests.queryRookieNotifyState();
    }

    public final void sendTaskRequest(int switchState) {
        int genderType = UserCardManager.getMasterCard().getGenderType();
        RookieRequests.setRookieNotifyState(switchState, genderType);
    }


    public final void showApprenticeDialog(RookieUser rookie) {
        Intrinsics.checkNotNullParameter(rookie, "rookie");
        FragmentActivity activity = AppContextHolder.getTopActivity();
        // With no top activity, the method shows no dialog and raises no error.
        if (activity == null) {
            return;
        }

        // Only these five screens may host the dialog. On any other top activity the call does
        // nothing.
        if (activity instanceof FrameworkUI
                || activity instanceof RoomFrameworkUI
                || activity instanceof MusicRoomFrameworkUI
                || activity instanceof AccompanyRoomFrameworkUI
                || activity instanceof ChatUI) {

            ApprenticeDialog dialog = new ApprenticeDialog();
            dialog.setApprentice(rookie);
            dialog.showSafely(activity, "take_apprentice_dialog");
        }

    }


    public final void postNotifyState(RookieNotifyState notifyState) {
        Intrinsics.checkNotNullParameter(notifyState, "notifyState");
        System.currentTimeMillis();
        // postValue may be called from any thread and delivers on the main thread. If several
        // values are posted before that runs, only the last is dispatched.
        notifyLiveData.postValue(notifyState);
    }
}
