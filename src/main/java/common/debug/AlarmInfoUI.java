/*
 * A debug screen that shows the alarm settings reported by the session layer. When its view is
 * created it binds seven item rows, registers for message 40000022 and calls
 * SessionCommands.reportInitData. When that message arrives, handleMessage2 reads an AlarmInfo
 * from msg.obj and writes each of its fields into its row as text.
 */
package common.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.SessionCommands;
import cn.velmeria.pengpeng.R;

import common.debug.data.AlarmInfo;
import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

/**
 * 报警信息
 *
 */
public class AlarmInfoUI extends BaseFragment {

    private DebugItemView configAlarmTypeView;
    private DebugItemView alarmTypeView;
    private DebugItemView alarmIntervalView;
    private DebugItemView heartbeatIntervalView;
    private DebugItemView alarmTypeTestView;
    private DebugItemView recordSourceTypeView;
    private DebugItemView streamTypeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_alarm_info, container, false);
        configAlarmTypeView = (DebugItemView) view.findViewById(R.id.debug_config_alarm_type);
        alarmTypeView = (DebugItemView) view.findViewById(R.id.debug_alarm_type);
        alarmIntervalView = (DebugItemView) view.findViewById(R.id.debug_alarm_interval);
        heartbeatIntervalView = (DebugItemView) view.findViewById(R.id.debug_hearbeat_interval);
        alarmTypeTestView = (DebugItemView) view.findViewById(R.id.debug_alarm_type_test);
        recordSourceTypeView = (DebugItemView) view.findViewById(R.id.debug_record_source_type);
        streamTypeView = (DebugItemView) view.findViewById(R.id.debug_stream_type);
        // The request runs only after every row field is assigned, because the reply handler
        // writes into all seven of them.
        requestAlarmInfo();
        return view;
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        // Only message 40000022 is acted on, and msg.obj is cast to AlarmInfo without a type
        // check.
        if (40000022 == msg.what) {
            AlarmInfo alarmInfo = (AlarmInfo) msg.obj;

            configAlarmTypeView.setContent(String.valueOf(alarmInfo.configAlarmType));
            alarmTypeView.setContent(String.valueOf(alarmInfo.alarmType));
            alarmIntervalView.setContent(String.valueOf(alarmInfo.alarmInterval));
            heartbeatIntervalView.setContent(String.valueOf(alarmInfo.heartbeatInterval));
            alarmTypeTestView.setContent(String.valueOf(alarmInfo.alarmTypeTest));
            recordSourceTypeView.setContent(String.valueOf(alarmInfo.recordSourceType));
            streamTypeView.setContent(String.valueOf(alarmInfo.streamType));
        }
        // Returns false whether or not the message was used.
        return false;
    }

    /*
     * 需求报警信息
     */
    private void requestAlarmInfo() {
        // Registers for the reply before triggering the report, so the handler is listening before
        // the data is requested.
        registerMessages(new int[]{40000022});
        SessionCommands.reportInitData();

    }
}
