/*
 * Performs the setMode step with the parm as the mode. On SDK levels below 11 it skips
 * MODE_IN_COMMUNICATION, which only exists from API 11.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;
import android.os.Build;

/**
 * 调用setMode
 *
 */
public class ModeAudioFunction extends AudioFunction
{

	public ModeAudioFunction(String name, int parm)
	{
		super(name, parm);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager)
	{
		AudioAdapter.log("doFunction--->audioManager.setMode:"+getParm());
		int v = Build.VERSION.SDK_INT; 
		// Only the communication mode is skipped on old SDK levels. Every other mode value is
		// passed to setMode unchanged.
		if(v<11 && getParm() == AudioManager.MODE_IN_COMMUNICATION)
		{
			AudioAdapter.log("doFunction--->audioManager.setMode communication not support v:"+v);
		}else
		{
			audioManager.setMode(getParm());
		}
	}

}
