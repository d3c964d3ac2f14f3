/*
 * Finds the moment behind a track entry on the dispatcher's common thread. It tries the in-memory
 * moment cache first, then the database table, and only then the server, whose reply goes through
 * MomentFetchCallback. Whichever source answers, the moment reaches adapter.loadMomentImage
 * together with the holder given at construction.
 */
package friend.adapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import app.webapi.MomentApi;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import friend.model.MomentTrackInfo;

import moment.data.MomentManager;
import moment.model.MomentInfo;

class MomentLoadTask implements Runnable {
    final MomentTrackAdapter adapter;
    final MomentTrackInfo trackInfo;
    /**
     * A holder made only for this load, whose identity lets loadMomentImage tell whether the row
     * has since been rebound.
     */
    final MomentTrackAdapter.MomentTrackHolder holder;

    MomentLoadTask(MomentTrackAdapter adapter, MomentTrackInfo trackInfo, MomentTrackAdapter.MomentTrackHolder holder) {
        this.adapter = adapter;
        this.trackInfo = trackInfo;
        this.holder = holder;
    }

    @Override
    public void run() {
        MomentInfo info = MomentManager.findUserMoment(trackInfo.getUserId(),
                trackInfo.getMomentId());


        if (info == null) {
            info = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class)
                    .getMoment(trackInfo.getUserId(), trackInfo.getMomentId());
        }

        if (info == null) {
            MomentApi.getMomentDetail(trackInfo.getUserId(), trackInfo.getMomentId(), new MomentFetchCallback(this));

        } else {
            adapter.loadMomentImage(info, holder);
        }
    }
}
