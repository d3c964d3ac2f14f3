/*
 * Maps a function name from the XML to the AudioFunction subclass that performs it. The parser
 * calls it once per function element.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

/**
 * AudioFunction功能方法工厂.
 * 根据方法名创建对应的AudioFunction, 未知的方法名得到一个不做任何事的AudioFunction.
 */
public class AudioFunctionFactory
{
	/**
	 * The name must not be null, because equals is called on it. The result is never null; for
	 * example, "setMode" with 2 yields a ModeAudioFunction holding 2.
	 */
	public static AudioFunction create(String name, int parm)
	{
		if (name.equals(AudioFunction.NAME_SETMODE))
		{
			return new ModeAudioFunction(name, parm);
		}
		else if (name.equals(AudioFunction.NAME_SETSPEAKERPHONEON))
		{
			return new SpeakerAudioFunction(name, parm);
		}
		else if (name.equals(AudioFunction.NAME_REQUESTAUDIOFOCUS))
		{
			return new FocusAudioFunction(name, parm);
		}
		else if (name.equals(AudioFunction.NAME_SETSTREAMSOLO))
		{
			return new SoloAudioFunction(name, parm);
		}
		else if (name.equals(AudioFunction.NAME_SETFORCEUSE))
		{
			return new ForceUseAudioFunction(name, parm);
		}
		// An unknown name still gets a function, with a doFunction that does nothing. The function
		// stays in the module list and is skipped harmlessly when the module runs.
		return new AudioFunction(name, parm){
			@Override
			public void doFunction(AudioConfig config, AudioManager audioManager)
			{
				
			}};
	}
}
