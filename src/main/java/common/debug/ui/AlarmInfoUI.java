/*
 * Shows alarm and stream settings reported for the session in a debug fragment of read-only rows.
 * onCreateView binds the seven rows, then registers for message 40000022 and asks SessionCommands
 * to report its init data. When that message arrives, handleMessage copies each field of the
 * IpcBean it carries into the matching row. The rows stay at their layout defaults until a reply
 * arrives.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.process.IpcBean;
import common.ui.BaseFragment;

import app.session.SessionCommands;

/**
 * 告警信息
 */
public class AlarmInfoUI extends BaseFragment {

    private DebugItemView alarmType, alarmInterval, heartbeatInterval, alarmTypeTest, recordSourceType, configAlarmType, streamType;

    @Override
    protected boolean handleMessage(Message msg) {
        // Only message 40000022 is handled, and its obj must be an IpcBean. Each numeric field is
        // turned into text with String.valueOf, so a value of 3 shows as "3".
        if (40000022 == msg.what) {
            IpcBean bean = (IpcBean) msg.obj;
            configAlarmType.setContent(String.valueOf(bean.configAlarmType));
            alarmType.setContent(String.valueOf(bean.alarmType));
            alarmInterval.setContent(String.valueOf(bean.alarmInterval));
            heartbeatInterval.setContent(String.valueOf(bean.heartbeatInterval));
            alarmTypeTest.setContent(String.valueOf(bean.alarmTypeTest));
            recordSourceType.setContent(String.valueOf(bean.recordSourceType));
            streamType.setContent(String.valueOf(bean.streamType));
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_debug_alarm_info, container, false);
        configAlarmType = v.findViewById(R.id.debug_config_alarm_type);
        alarmType = v.findViewById(R.id.debug_alarm_type);
        alarmInterval = v.findViewById(R.id.debug_alarm_interval);
        heartbeatInterval = v.findViewById(R.id.debug_hearbeat_interval);
        alarmTypeTest = v.findViewById(R.id.debug_alarm_type_test);
        recordSourceType = v.findViewById(R.id.debug_record_source_type);
        streamType = v.findViewById(R.id.debug_stream_type);
        requestAlarmInfo();
        return v;
    }

    private void requestAlarmInfo() {
        // Registration comes before the report request, so a reply posted in response to
        // reportInitData can reach handleMessage. Both run after onCreateView has bound every row,
        // so none of them is null when the reply is applied.
        registerMessages(new int[] {40000022});
        SessionCommands.reportInitData();
    }
}
