/*
 * Base type for one configured AudioManager action. Each instance pairs a method name with one int
 * parameter. Subclasses implement doFunction and read the parameter through getParm, using the
 * stream type from the AudioConfig passed in. The constants give the parameter values and names
 * that AudioFunctionFactory and the subclasses compare against.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

/**
 * 一个音频调用的方法，对应配置文件里的一个function
 */
public abstract class AudioFunction
{
	/**
	 * These mirror AudioManager's mode codes, so a function element's value can carry the same
	 * number that ModeAudioFunction passes to setMode.
	 */
	public static final int PARM_SETMODE_MODE_NORMAL = AudioManager.MODE_NORMAL;
	public static final int PARM_SETMODE_MODE_RINGTONE = AudioManager.MODE_RINGTONE;
	public static final int PARM_SETMODE_MODE_IN_CALL = AudioManager.MODE_IN_CALL;
	public static final int PARM_SETMODE_MODE_IN_COMMUNICATION = AudioManager.MODE_IN_COMMUNICATION;
	/**
	 * The 1/0 flags are tested by the speaker, focus and solo subclasses. Any other parm makes
	 * those subclasses do nothing.
	 */
	public static final int PARM_SETSPEAKERPHONEON_TRUE = 1;
	public static final int PARM_SETSPEAKERPHONEON_FALSE = 0;
	public static final int PARM_REQUESTAUDIOFOCUS_TRUE = 1;
	public static final int PARM_REQUESTAUDIOFOCUS_FALSE = 0;
	public static final int PARM_SETSTREAMSOLO_TRUE = 1;
	public static final int PARM_SETSTREAMSOLO_FALSE = 0;
	/**
	 * AudioFunctionFactory.create compares a function element's name attribute against these
	 * names, case-sensitively.
	 */
	public static final String NAME_SETMODE = "setMode";
	public static final String NAME_SETSPEAKERPHONEON = "setSpeakerphoneOn";
	public static final String NAME_REQUESTAUDIOFOCUS = "requestAudioFocus";
	public static final String NAME_SETSTREAMSOLO = "setStreamSolo";
	public static final String NAME_SETFORCEUSE = "setForceUse";
	
	/**
	 * These are force-use codes that ForceUseAudioFunction passes through as its parm. FORCE_NONE
	 * and FORCE_DEFAULT share the value 0.
	 */
	public static final int FORCE_NONE=0;
	public static final int FORCE_DEFAULT=0;
	public static final int FORCE_SPEAKER=1;
	public static final int FORCE_HEADPHONES=2;
	public static final int FORCE_BT_SCO=3;
	public static final int FORCE_BT_A2DP=4;
	public static final int FORCE_WIRED_ACCESSORY=5;
	public static final int FORCE_BT_CAR_DOCK=6;
	public static final int FORCE_BT_DESK_DOCK=7;
	
	private String m_Name = "";		//方法名
	/**
	 * Each function holds exactly one int parameter, taken from the value attribute.
	 */
	private int m_Parm = 0;			//参数,可能复数,目前还是1个
	
	public AudioFunction(String name, int parm)
	{
		this.m_Name = name;
		this.m_Parm = parm;
	}
	
	/**
	 * This is called by AudioModule.doFunctions in list order, with the module's shared config and
	 * AudioManager.
	 */
	abstract public void doFunction(AudioConfig config, AudioManager audioManager);
	
	public String getName()
	{    
		return m_Name;
	}
	
	public int getParm()
	{
		return m_Parm;
	}
	
	public void setName(String name)
	{
		this.m_Name = name;
	}
	
	public void setParm(int parm)
	{
		this.m_Parm = parm;
	}

	
	@Override
	public String toString()
	{
		return "{AudioFunction : " + m_Name + " --> " + m_Parm + "}";
	}

}
