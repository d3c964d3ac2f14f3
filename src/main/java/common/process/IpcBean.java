/*
 * Plain holder, in public fields, of alarm, heartbeat, recording source, stream, binder, process
 * and address settings, printed one field per line by toString.
 */
package common.process;

import app.NetUtils;

public class IpcBean {
    public int configAlarmType ;//上次设置定时任务的请求方式
    public int alarmType;//定时任务的启动方式
    public int alarmInterval;//定时任务启动时间间隔
    public long heartbeatInterval;//服务器心跳间隔
    public boolean alarmTypeTest;//闹钟状态测试
    public int recordSourceType;
    public int streamType;
    public boolean binderState;
    public int processId;
    /**
     * Held as a number; toString shows it through NetUtils.longToIp instead of printing the raw
     * value.
     */
    public long ip;
    public int port;

    @Override
    public String toString() {
        // Embedded newlines put each field on its own line, and the labels start with a capital
        // letter, unlike the field names.
        return "IpcBean{" + "\n" +
                "ConfigAlarmType=" + configAlarmType + ", " + "\n" +
                "AlarmType=" + alarmType + ", " + "\n" +
                "AlarmInterval=" + alarmInterval + ", " + "\n" +
                "HeartbeatInterval=" + heartbeatInterval + ", " + "\n" +
                "AlarmTypeTest=" + alarmTypeTest + ", " + "\n" +
                "RecordSourceType=" + recordSourceType + ", " + "\n" +
                "StreamType=" + streamType + ", " + "\n" +
                "BinderState=" + binderState + ", " + "\n" +
                "ProcessId=" + processId + ", " + "\n" +
                "Ip=" + NetUtils.longToIp(ip) + ", " + "\n" +
                "Port=" + port + "}";
    }
}
