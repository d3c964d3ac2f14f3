/*
 * Holds one device's audio adaptation settings: stream, record-source, sampling, equalizer, alarm
 * and echo and gain values, plus the named AudioModules to run. ParserConfig creates it through
 * the protected constructor, which sets defaults. The parser then overwrites those defaults from
 * type and token elements and registers each module as its end tag is read. Callers then read the
 * values through the getters. Callers also fetch a module by name and call doFunctions on it with
 * an AudioManager.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.util.HashMap;

/**
 * 某一个声音配置
 * 
 *
 */
public class AudioConfig
{
	/**
	 * These values match the AudioManager STREAM_ codes. A stored stream type can therefore be
	 * passed straight to calls such as requestAudioFocus and setStreamSolo in the function
	 * classes.
	 */
	public static final int TYPE_STREAM_VOICE_CALL = 0; //语音呼叫
	public static final int TYPE_STREAM_SYSTEM = 1; //系统
	public static final int TYPE_STREAM_RING = 2; //振铃声
	public static final int TYPE_STREAM_MUSIC = 3; //音乐回放
	public static final int TYPE_STREAM_ALARM = 4; //警报声
	public static final int TYPE_STREAM_NOTIFICATION = 5; //通知声音
	public static final int TYPE_STREAM_DTMF = 8; //双音多频,即按键音
	
	/**
	 * The equalizer setting is kept as text. The parser copies the attribute text unchanged, so
	 * values other than these two can be stored.
	 */
	public static final String TYPE_EQUALIZERVALUE_OFF = ""; //不开启soundEffects
	public static final String TYPE_EQUALIZERVALUE_ON = "2:6:7:2:0:0:4:-1:0:0"; //开启soundEffects
	
	/**
	 * These values match the AlarmManager type codes. The two WAKEUP variants differ from their
	 * plain forms in waking the device.
	 */
	public static final int TYPE_ALARMTYPE_RTC_WAKEUP=0; //System.currentTimeMillis()timebase
	public static final int TYPE_ALARMTYPE_RTC=1; //System.currentTimeMillis()timebase
	public static final int TYPE_ALARMTYPE_ELAPSED_REALTIME_WAKEUP=2; //SystemClock.elapsedRealtime()timebase,倒计时
	public static final int TYPE_ALARMTYPE_ELAPSED_REALTIME=3; //SystemClock.elapsedRealtime()timebase,倒计时
	
	/**
	 * These values match the MediaRecorder.AudioSource codes. The parser stores the parsed integer
	 * as is, without checking it against this list.
	 */
	public static final int TYPE_RECORDSOURCE_DEFAULT=0; //默认录音来源
	public static final int TYPE_RECORDSOURCE_MIC=1; //主麦克风录音来源
	public static final int TYPE_RECORDSOURCE_VOICE_UPLINK=2; //Only captures the voice which the other end will receive during call throw the device.
	public static final int TYPE_RECORDSOURCE_VOICE_DOWNLINK=3;
	public static final int TYPE_RECORDSOURCE_VOICE_CALL=4; //Only captures the audio stream during a phone call.
	public static final int TYPE_RECORDSOURCE_CAMCORDER=5; //具有相同方向的相机录音来源
	public static final int TYPE_RECORDSOURCE_VOICE_RECOGNITION=6;
	public static final int TYPE_RECORDSOURCE_VOICE_COMMUNICATION=7; //音频源,是取决于音频处理模块中的实现。
	
	/**
	 * The parser stores the samplingRates attribute text as is. Lists other than these constants
	 * can therefore reach getSamplingRates.
	 */
	public static final String TYPE_SAMPLINGRATES_DEFAULT = ""; //默认录音采样率
	public static final String TYPE_SAMPLINGRATES_0 = "8,16,24";
	public static final String TYPE_SAMPLINGRATES_1 = "8,16,32"; //8000,16000,32000
	public static final String TYPE_SAMPLINGRATES_2 = "8,24,32"; //8000,24000,32000
	public static final String TYPE_SAMPLINGRATES_3 = "16,24,32"; //16000,24000,32000
	
	/**
	 * These keys are matched against a type element's name attribute in ParserConfig, and each one
	 * selects a single setter. A type element whose name matches none of them is ignored.
	 */
	public static final String NAME_RINGSTREAMTYPE = "ringStreamType";
	public static final String NAME_EQUALIZERVALUE = "equalizer";
	public static final String NAME_STREAMTYPE = "streamType";
	public static final String NAME_RECORDSOURCETYPE = "recordSourceType";
	public static final String NAME_SAMPLINGRATESTYPE = "samplingRates";
	public static final String NAME_ALARMTYPE = "alarmType";
	public static final String NAME_ALARMINTERVAL = "alarmInterval";
	public static final String NAME_EC_TAIL_MS = "ecTailMs";
	public static final String NAME_ENABLE_AGC = "enableAgc";
	public static final String NAME_USE_WEBRTC_AEC = "useWebRtcAec";
	public static final String NAME_USE_BLUETOOTH_SCO_RECORD = "useBluetoothScoRecord";
	
	/**
	 * This field is set from the id attribute of a token element. If the XML has no token element,
	 * the constructor's value stays in place.
	 */
	private int m_Ttoken;
	private String m_samplingRates;
	private int m_RingStreamType;
	
	private String m_EqualizerValue;
	private int m_StreamType;
	private int m_RecordSourceType;
	// AlarmManager.type
	private int m_alarmType;
	private int m_alarmInterval;

	private int m_ecTailMs;
	private int m_enableAgc;
	private int m_useWebrtcAec;
	private int m_useBluetoothScoRecord;
	
	/**
	 * Modules are keyed by name, so a later module with the same name replaces an earlier one.
	 */
	private HashMap<String, AudioModule> modulesMap = new HashMap<String, AudioModule>();
	
	/**
	 * These defaults hold for any value the XML does not set. For example, with no streamType
	 * element, getStreamType returns TYPE_STREAM_VOICE_CALL (0).
	 */
	protected AudioConfig()
	{
		m_RingStreamType = TYPE_STREAM_VOICE_CALL;
		m_EqualizerValue = TYPE_EQUALIZERVALUE_ON;
		m_StreamType = TYPE_STREAM_VOICE_CALL;
		m_RecordSourceType = TYPE_RECORDSOURCE_MIC;
		m_samplingRates = TYPE_SAMPLINGRATES_DEFAULT;
		
		m_Ttoken = 632;
		m_EqualizerValue = TYPE_EQUALIZERVALUE_ON;
		m_alarmType = TYPE_ALARMTYPE_RTC_WAKEUP;
		m_alarmInterval = 60 ;
		m_ecTailMs = 20;
		m_enableAgc = 0;
		m_useWebrtcAec = 3;
		m_useBluetoothScoRecord = 0;
	}
	
	/**
	 * 加入音频模块
	 * @param module
	 */
	public void addModule(AudioModule module)
	{
		//如果存在了相同名称的module，替换它！
		modulesMap.put(module.getName(), module);
	}
	public int getAlarmInterval()
	{
		return m_alarmInterval;
	}
	public int getAlarmType()
	{
		return m_alarmType;
	}
	/**
	 * Returns the map itself, not a copy, so changes through it alter this config.
	 */
	public HashMap<String, AudioModule> getAllAudioModule()
	{
		return modulesMap;
	}

	/**
	 * 根据name，获得AudioModule音频模块
	 * @param name
	 * @return
	 */
	public AudioModule getAudioModule(String name)
	{
		// An unknown name yields a new empty module that is not stored in the map. Running it does
		// nothing, so callers need no null check.
		AudioModule module = modulesMap.get(name);
		if (module == null)
		{
			return new AudioModule(name);
		}
		return module;
	}

	/**
	 * Returns the m_ecTailMs
	 * @return the m_ecTailMs
	 */
	public int getEcTailMs()
	{
		return m_ecTailMs;
	}

	public int getEnableAgc()
	{
		return m_enableAgc;
	}

	public String getEqualizerValue()
	{
		return m_EqualizerValue;
	}

	public int getRecordSourceType()
	{
		return m_RecordSourceType;
	}

	public int getRingStreamType()
	{
		return m_RingStreamType;
	}

	public String getSamplingRates()
	{
		return m_samplingRates;
	}

	public int getStreamType()
	{
		return m_StreamType;
	}

	public int getToken()
	{
		return m_Ttoken;
	}

	public int getUseBluetoothScoRecord()
	{
		return m_useBluetoothScoRecord;
	}

	public int getUseWebRtcAec()
	{
		return m_useWebrtcAec;
	}

	/**
	 * @param alarmInterval the m_alarmInterval to set
	 */
	public void setAlarmInterval(int alarmInterval)
	{
		this.m_alarmInterval = alarmInterval;
	}

	/**
	 * @param alarmType the m_alarmType to set
	 */
	public void setAlarmType(int alarmType)
	{
		this.m_alarmType = alarmType;
	}

	/**
	 * @param ecTailMs the m_ecTailMs to set
	 */
	public void setEcTailMs(int ecTailMs)
	{
		this.m_ecTailMs = ecTailMs;
	}

	public void setEnableAgc(int enableAgc)
	{
		this.m_enableAgc = enableAgc;
	}

	public void setEqualizerValue(String equalizerValue)
	{
		this.m_EqualizerValue = equalizerValue;
	}

	public void setRecordSourceType(int recordSourceType)
	{
		this.m_RecordSourceType = recordSourceType;
	}

	public void setRingStreamType(int ringStreamType)
	{
		this.m_RingStreamType = ringStreamType;
	}

	/**
	 * Sets the m_samplingRates
	 * @param _samplingRates the _samplingRates to set
	 */
	public void setSamplingRates(String _samplingRates)
	{
		this.m_samplingRates = _samplingRates;
	}

	public void setStreamType(int streamType)
	{
		this.m_StreamType = streamType;
	}

	public void setToken(int token)
	{
		this.m_Ttoken = token;
	}

	public void setUseBluetoothScoRecord(int useBluetoothScoRecord)
	{
		this.m_useBluetoothScoRecord = useBluetoothScoRecord;
	}

	public void setUseWebRtcAec(int useWebrtcAec)
	{
		this.m_useWebrtcAec = useWebrtcAec;
	}

	@Override
	public String toString()
	{
		// Modules print through HashMap.toString. Each AudioModule prints as its list of
		// functions.
		String s = "AudioConfig: " +
				"Ttoken:" + m_Ttoken
				+ ", RingStreamType:" + m_RingStreamType
				+ ", StreamType:" + m_StreamType
				+ ", RecordSourceType:" + m_RecordSourceType
				+", samplingRates:" + m_samplingRates
				+ ", EqualizerValue:" + m_EqualizerValue
				+ ", alarmType:" + m_alarmType
				+ ", alarmInterval:" + m_alarmInterval
				+ ", modules:" + modulesMap.toString();
		return s;
	}
}
