/*
 * Performs the setStreamSolo step on the config's stream type: parm 1 turns solo on, parm 0 turns
 * it off, and any other value does nothing.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

/**
 * 调用setStreamSolo
 *
 */
public class SoloAudioFunction extends AudioFunction
{

	public SoloAudioFunction(String name, int parm)
	{
		super(name, parm);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager)
	{
		// The stream type is read from the config each time this runs, so it uses whatever value
		// the parser last set.
		if (getParm() == PARM_SETSTREAMSOLO_TRUE)
		{
			AudioAdapter.log("doFunction--->audioManager.setStreamSolo:true");
			audioManager.setStreamSolo(config.getStreamType(), true);
		}
		else if (getParm() == PARM_SETSTREAMSOLO_FALSE)
		{
			AudioAdapter.log("doFunction--->audioManager.setStreamSolo:false");
			audioManager.setStreamSolo(config.getStreamType(), false);
		}
	}

}
