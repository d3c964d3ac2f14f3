/*
 * Performs the setSpeakerphoneOn step: parm 1 turns the speaker on, parm 0 turns it off, and any
 * other value does nothing. Exceptions are caught so the module's remaining functions still run.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

/**
 * 调用setSpeakerphoneOn
 *
 */
public class SpeakerAudioFunction extends AudioFunction
{

	public SpeakerAudioFunction(String name, int parm)
	{
		super(name, parm);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager)
	{
		// The catch keeps an exception from setSpeakerphoneOn from stopping
		// AudioModule.doFunctions.
		try
		{
			if (getParm() == PARM_SETSPEAKERPHONEON_TRUE)
			{
				AudioAdapter.log("doFunction--->audioManager.setSpeakerphoneOn:true");
				audioManager.setSpeakerphoneOn(true);
			}
			else if (getParm() == PARM_SETSPEAKERPHONEON_FALSE)
			{
				AudioAdapter.log("doFunction--->audioManager.setSpeakerphoneOn:false");
				audioManager.setSpeakerphoneOn(false);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
