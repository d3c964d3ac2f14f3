/*
 * Debug fragment that shows the version strings of several bundled libraries. onCreateView binds
 * six rows and fills each from the matching VersionApi getter. The values are read once and are
 * not refreshed.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

import app.request.VersionApi;

/**
 * 库信息
 */
public class LibraryInfoUI extends BaseFragment {
    private DebugItemView ppcpInfo, chatRoomMgrInfo, pccProxyInfo, maskedBallMgrInfo, valbeVoMgrInfo, werewolfMgrInfo;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Each row takes the string its VersionApi getter returns, unchanged. The valbeVoMgrInfo row
     * is bound to the debug_lib_drawguessmgr view.
     */
    private void refreshLibraryInfo() {
        ppcpInfo.setContent(VersionApi.getPPCPVersion());
        chatRoomMgrInfo.setContent(VersionApi.getChatroomVersion());
        pccProxyInfo.setContent(VersionApi.getPccVersion());
        maskedBallMgrInfo.setContent(VersionApi.getMaskedBallVersion());
        valbeVoMgrInfo.setContent(VersionApi.getValbeVoVersion());
        werewolfMgrInfo.setContent(VersionApi.getWerewolfVersion());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_debug_library_info, container, false);
        ppcpInfo = v.findViewById(R.id.debug_lib_ppcp);
        chatRoomMgrInfo = v.findViewById(R.id.debug_lib_chatroommgr);
        pccProxyInfo = v.findViewById(R.id.debug_lib_pccproxy);
        maskedBallMgrInfo = v.findViewById(R.id.debug_lib_maskedballmgr);
        valbeVoMgrInfo = v.findViewById(R.id.debug_lib_drawguessmgr);
        werewolfMgrInfo = v.findViewById(R.id.debug_lib_werewolfmgr);

        // Called only after all six rows are bound, since it writes to each of them.
        refreshLibraryInfo();
        return v;
    }
}
