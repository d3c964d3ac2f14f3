/*
 * Performs the requestAudioFocus step: parm 1 requests focus for the config's stream type, and
 * parm 0 only logs.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

/**
 * 调用requestAudioFocus
 *
 */
public class FocusAudioFunction extends AudioFunction
{

	public FocusAudioFunction(String name, int parm)
	{
		super(name, parm);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager)
	{
		if (getParm() == PARM_REQUESTAUDIOFOCUS_TRUE)
		{
			AudioAdapter.log("doFunction--->audioManager.requestAudioFocus:true");
			// The listener is null, so focus changes are not reported back, and the return value
			// is not checked.
			audioManager.requestAudioFocus(null, config.getStreamType(), AudioManager.AUDIOFOCUS_GAIN);
		}
		else if (getParm() == PARM_REQUESTAUDIOFOCUS_FALSE)
		{
			AudioAdapter.log("doFunction--->audioManager.requestAudioFocus:false");
		}
	}

}
