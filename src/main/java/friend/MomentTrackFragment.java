/*
 * Track list of type 2 whose rows open moment details. On the common thread, a tapped record's
 * moment is looked up first in MomentManager, then in the moment cache table, then through
 * MomentApi. The details screen is launched with the record's source id as track id. One extra
 * message is registered, and it reloads the first page.
 */
package friend;

import android.os.Bundle;
import android.os.Message;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import friend.adapter.MomentTrackAdapter;
import friend.focus.FriendRecordHelper;
import friend.model.MomentTrackInfo;
import friend.model.TrackInfo;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import moment.data.MomentManager;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

public class MomentTrackFragment extends TrackBaseFragment {
    @Override
    protected BaseListAdapter createAdapter() {
        trackType = 2;
        return new MomentTrackAdapter(getActivity());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060019:
            case 40060020:
                FriendRecordHelper.loadFriendRecords(0, trackType);
                return true;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void onTrackItemClick(final TrackInfo trackInfo) {
        if (trackInfo instanceof MomentTrackInfo) {
            // Lookups run on the common thread, and only MomentTrackInfo records open anything.
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    MomentTrackInfo momentTrackInfo = (MomentTrackInfo) trackInfo;
                    MomentInfo momentInfo = MomentManager.findUserMoment(momentTrackInfo.getUserId(), momentTrackInfo.getMomentId());
                    if (momentInfo == null) {
                        //get data from cache
                        momentInfo = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class).getMoment(momentTrackInfo.getUserId(), momentTrackInfo.getMomentId());
                    }
                    if (momentInfo == null) {
                        //get data from net
                        MomentApi.getMomentDetail(momentTrackInfo.getUserId(), momentTrackInfo.getMomentId(), new ResultCallback<MomentInfo>() {
                            @Override
                            public void onResult(ApiResult<MomentInfo> data) {
                                // The error code is read before the success check but is only used
                                // on failure.
                                int errorCode = (int) data.getMessage();
                                if (data.isSuccess()) {
                                    MomentInfo momentInfo = data.getResult();
                                    // A moment fetched from the network is written with its
                                    // attachments into the cache table before the launch.
                                    DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class).replaceMomentWithAttachments(momentInfo);
                                    MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(momentInfo);
                                    launcher.setTrackId(momentTrackInfo.getSrcId());
                                    MomentDetailsNewUI.launch(getContext(), launcher);
                                } else if (errorCode == -118) {
                                    showToast(R.string.moment_operation_delete_moment_failure_tip);
                                    FriendRecordHelper.updateRecordState(momentTrackInfo.getSrcId(), 2);
                                }
                            }
                        });
                    } else {
                        MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(momentInfo);
                        launcher.setTrackId(momentTrackInfo.getSrcId());
                        MomentDetailsNewUI.launch(getContext(), launcher);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, which has already registered the base codes, including
        // 40060020.
        registerMessages(new int[]{
                40060019
        });
    }
}
