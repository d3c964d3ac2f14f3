/*
 * Lists room connection values read from DebugManager and lets the user pick a sound pitch and a
 * reverberation setting from label lists. onInitView binds the item views and click listeners, and
 * onInitData fills those views, so it depends on the views being bound first. Each pick stores the
 * chosen index in DebugManager and then rereads the label from it, so the shown text comes from
 * DebugManager rather than from the dialog.
 */
package chatroom.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import app.request.VersionApi;

import chatroom.debug.model.DebugInfo;
import chatroom.debug.settings.DebugManager;

/**
 * 房间内调试信息页面
 */
public class RoomDebugInfoUI extends BaseActivity2 {

    private DebugItemView pcsAddressItem;

    private DebugItemView rtpPortItem;

    private DebugItemView rtmpChannelItem;

    private DebugItemView volumeLevelItem;

    private DebugItemView soundPitchItem;

    private DebugItemView reverberationItem;

    private DebugItemView realPcsIpItem;

    private DebugItemView realCmdPortItem;

    private DebugItemView realRtpPortItem;

    private DebugItemView pcmsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_debug_info);
    }

    @Override
    protected void onInitData() {
        // When no debug info is available the connection items keep their layout content; volume,
        // pitch and reverberation are filled either way.
        DebugInfo debugInfo = DebugManager.fetchDebugInfo();
        if (debugInfo != null) {
            // The address is shown as ip and port joined by a colon.
            pcsAddressItem.setContent(debugInfo.pcsIp + ":" + debugInfo.pcsPort);
            rtpPortItem.setContent(String.valueOf(debugInfo.rtpPort));
            rtmpChannelItem.setContent(debugInfo.rtmpChannel);
            realPcsIpItem.setContent(debugInfo.serverPcsIp);
            realCmdPortItem.setContent(String.valueOf(debugInfo.cmdPort));
            realRtpPortItem.setContent(String.valueOf(debugInfo.serverRtpPort));
            pcmsItem.setContent(debugInfo.pcmsProxyInfo);
        }

        volumeLevelItem.setContent(VersionApi.getVolumeLevel());

        refreshSoundPitch();

        refreshReverberation();

        // Without debug config enabled the two picker rows are hidden, though their labels were
        // still refreshed above.
        if (!DebugConfig.isEnabled()) {
            soundPitchItem.setVisibility(View.GONE);
            reverberationItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText("Room Debug");

        pcsAddressItem = findViewById(R.id.room_debug_pcs_address);
        rtpPortItem = findViewById(R.id.room_debug_rtp_port);
        rtmpChannelItem = findViewById(R.id.room_debug_rtmp_channel);
        volumeLevelItem = findViewById(R.id.room_debug_volume_level);
        soundPitchItem = findViewById(R.id.room_debug_sound_pitch);
        reverberationItem = findViewById(R.id.room_debug_reverberation);
        realPcsIpItem = findViewById(R.id.room_debug_real_pcs_ip);
        realCmdPortItem = findViewById(R.id.room_debug_real_cmd_port);
        realRtpPortItem = findViewById(R.id.room_debug_real_rtp_port);
        pcmsItem = findViewById(R.id.room_debug_pcms);

        bindListeners();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here; false is returned for every one.
        return false;
    }

    private void bindListeners() {
        soundPitchItem.setOnClickListener(this::showSoundPitchDialog);
        reverberationItem.setOnClickListener(this::showReverberationDialog);
    }

    private void showSoundPitchDialog(View v) {
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getContext());
        // The tapped row's position arrives as which and is stored as the gender index.
        dialog.setItems(DebugManager.getGenderLabels(), this::onSoundPitchSelected);
        dialog.create().show();
    }

    private void showReverberationDialog(View v) {
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(getContext());
        // Same flow as the pitch picker, using the room labels and the room index.
        dialog.setItems(DebugManager.getRoomLabels(), this::onReverberationSelected);
        dialog.create().show();
    }

    private void onSoundPitchSelected(DialogInterface dialog, int which) {
        DebugManager.setGenderIndex(which);
        refreshSoundPitch();
    }

    private void onReverberationSelected(DialogInterface dialog, int which) {
        DebugManager.setRoomIndex(which);
        refreshReverberation();
    }

    /**
     * Reads the current label from DebugManager, so it reflects the stored index after a pick.
     */
    private void refreshReverberation() {
        reverberationItem.setContent(DebugManager.getRoomLabel());
    }

    private void refreshSoundPitch() {
        soundPitchItem.setContent(DebugManager.getGenderLabel());
    }

}
