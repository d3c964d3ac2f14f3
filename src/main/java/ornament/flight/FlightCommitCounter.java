/*
 * Counts the outstanding parts of one fly-ornament request. Once all parts finish, it posts
 * emitParticles to the OrnamentFlyView on the UI thread. reset must run first with the part count
 * and a request id. finishPart calls carrying any other id are ignored, so parts from an older
 * request cannot complete a newer one. The committed flag allows one commit per countdown, and the
 * view is held weakly so a released view is skipped.
 */
package ornament.flight;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;

import app.image.WebImageFacade;

import ornament.widget.OrnamentFlyView;

public class FlightCommitCounter {
    /**
     * Parts still pending for the current request id; a commit is only allowed once this reaches
     * zero.
     */
    private int ornamentNum;
    private int drawableCount;
    private boolean committed;
    private int requestId;

    private void tryCommit(WeakReference<OrnamentFlyView> viewRef) {
        if (committed) {
            WebImageFacade.getOrnamentFlyDisplayCompanion().log("commit0 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
            return;
        }

        WebImageFacade.getOrnamentFlyDisplayCompanion().log("commit1: " + drawableCount + ", ornamentNum: " + ornamentNum);
        // Only a finished countdown may commit; any positive remaining count returns here.
        if (ornamentNum > 0) {
            return;
        }

        if (viewRef == null) {
            return;
        }
        // Set before posting, so a second call made before the UI runnable runs logs and returns
        // instead of posting a second emit.
        committed = true;
        WebImageFacade.getOrnamentFlyDisplayCompanion().log("commit2 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
        Dispatcher.runOnUiThread(() -> {
            OrnamentFlyView flyView = viewRef.get();
            // The view may have been released by the time the UI runnable runs; then nothing is
            // emitted.
            if (flyView == null) {
                return;
            }
            WebImageFacade.getOrnamentFlyDisplayCompanion().log("commit3 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
            flyView.post(()->flyView.emitParticles());
        });
    }

    public void finishPart(int requestId, WeakReference<OrnamentFlyView> viewRef) {
        if (requestId != this.requestId) {
            return;
        }

        // Calls after the count reaches zero are ignored, so the count never goes negative and no
        // extra commit follows.
        if (ornamentNum <= 0) {
            return;
        }

        --ornamentNum;
        WebImageFacade.getOrnamentFlyDisplayCompanion().log("finishPart ornamentNum:" + ornamentNum + ", drawableCount:" + drawableCount);
        if (ornamentNum <= 0) {
            // Example: after reset(3, 7), three finishPart(7, ref) calls drop the count to 2, 1
            // and 0, and only the third one commits.
            committed = false;
            WebImageFacade.getOrnamentFlyDisplayCompanion().log("finishPart commit");
            tryCommit(viewRef);
        }
    }

    /**
     * Starts a new countdown under requestId. With ornamentNum 0, finishPart returns early, so
     * that request never emits.
     */
    public void reset(int ornamentNum, int requestId) {
        this.ornamentNum = ornamentNum;
        this.requestId = requestId;
        drawableCount = 0;
        committed = false;
    }
}
