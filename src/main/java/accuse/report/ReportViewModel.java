/*
 * A ViewModel that starts report work and shares its results through LiveData. uploadState is the
 * same LiveData object AccuseManager exposes, so results from accuse uploads and from prologue
 * reports reach observers through one stream. startUpload and removeFiles pass their work straight
 * to AccuseManager. reportPrologue looks up the reported user first, then calls ReportApi on a new
 * thread and posts the returned code.
 */
package accuse.report;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.webapi.ReportApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.SingleEvent;
import common.ui.FriendUiHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import login.auth.LoginManager;

import org.jetbrains.annotations.NotNull;

public final class ReportViewModel extends ViewModel {

    /**
     * This is AccuseManager's own LiveData, not a copy, so every ViewModel instance and the
     * manager post to and observe the same object.
     */
    private final MutableLiveData<SingleEvent<Integer>> uploadState =
        AccuseManager.INSTANCE.getAccuseResult();

    public final void startUpload(int reportedUserId, @NotNull String proof,
        @NotNull List<String> pendingUploadPaths, @NotNull List<String> cropPaths) {
        Intrinsics.checkNotNullParameter(proof, "proof");
        Intrinsics.checkNotNullParameter(pendingUploadPaths, "pendingUploadPaths");
        Intrinsics.checkNotNullParameter(cropPaths, "cropPaths");
        // Passes viewModelScope, which androidx cancels when this ViewModel is cleared.
        AccuseManager.INSTANCE.startAccuse(ViewModelKt.getViewModelScope(this), reportedUserId,
            proof, pendingUploadPaths, cropPaths);
    }

    /**
     * Reports a meet card's prologue with the reported user's card and honor; the type goes in as
     * the reason and the one report type. The server code, or -1, is posted like an upload's.
     */
    public final void reportPrologue(int reportedUserId, int type, long prologueId, String prologue, @NotNull String content) {
        // The API call runs on a new thread, so the result is delivered with postValue, which is
        // allowed from background threads, unlike setValue.
        FriendUiHelper.queryUserInfo(reportedUserId, (card, honor) -> Dispatcher.runOnNewThread(() ->
                uploadState.postValue(new SingleEvent<>(ReportApi.reportPrologue(type, honor.getGender(), content,
                        honor.getOnlineMinutes(), honor.getWealth(), LoginManager.getRsaKey(), prologueId, prologue,
                        MasterManager.getMasterName(), reportedUserId, card.getUserName(), type)))));
    }

    public final void removeFiles(@NotNull List<String> paths) {
        Intrinsics.checkNotNullParameter(paths, "paths");
        // Deletion runs in the background, so the files may still exist when this returns.
        AccuseManager.INSTANCE.deleteFilesInBackground(paths);
    }

    @NotNull
    public final MutableLiveData<SingleEvent<Integer>> getUploadState() {
        return this.uploadState;
    }
}
