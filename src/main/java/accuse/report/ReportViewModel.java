package accuse.report;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import common.SingleEvent;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * The upload state is the LiveData shared by AccuseManager, so every observer sees the same report
 * outcome; SingleEvent wraps each value so it is taken only once.
 */
public final class ReportViewModel extends ViewModel {

    private final MutableLiveData<SingleEvent<Integer>> uploadState =
        AccuseManager.INSTANCE.getAccuseResult();

    public final void startUpload(int reportedUserId, @NotNull String proof,
        @NotNull List<String> pendingUploadPaths, @NotNull List<String> cropPaths) {
        Intrinsics.checkNotNullParameter(proof, "proof");
        Intrinsics.checkNotNullParameter(pendingUploadPaths, "pendingUploadPaths");
        Intrinsics.checkNotNullParameter(cropPaths, "cropPaths");
        // The work runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        AccuseManager.INSTANCE.startAccuse(ViewModelKt.getViewModelScope(this), reportedUserId,
            proof, pendingUploadPaths, cropPaths);
    }

    public final void removeFiles(@NotNull List<String> paths) {
        Intrinsics.checkNotNullParameter(paths, "paths");
        AccuseManager.INSTANCE.deleteFilesInBackground(paths);
    }

    @NotNull
    public final MutableLiveData<SingleEvent<Integer>> getUploadState() {
        return this.uploadState;
    }
}
