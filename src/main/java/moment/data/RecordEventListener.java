/*
 * Routes MomentCallback events to the recording code: a count change ends the recording, a refresh
 * starts the music again, and a moment update is added as news unless MasterManager.isMaster
 * matches its user.
 */
package moment.data;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import moment.model.MomentNews;

public class RecordEventListener implements MomentCallback {
    @Override
    public void onCountChanged(int extra, int elapsedDuration) {
        RecordManager.stopRecording(elapsedDuration);
    }

    @Override
    public void onRefresh() {
        RecordManager.restartPlayback();
    }

    @Override
    public void onMomentUpdated(MomentNews simpleMomentInfo) {
        if (!MasterManager.isMaster(simpleMomentInfo.getUserId())) {
            MomentManager.addMomentNews(simpleMomentInfo);
        }
    }

}
