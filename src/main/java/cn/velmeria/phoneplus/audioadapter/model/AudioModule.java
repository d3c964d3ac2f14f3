/*
 * One named step of audio setup, such as ringBack or speakerOn. It holds an ordered list of
 * AudioFunctions. The parser creates it from a module element and fills it from the nested
 * function elements. A caller runs the whole list against one AudioConfig and AudioManager.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

import java.util.ArrayList;

/**
 * 
 * audioAdapter包中的 业务单元 model.
 * 
 *
 */
public class AudioModule
{
	public static final String NAME_PROCESSINCALL = "processIncall";
	public static final String NAME_AFTERVOICE = "afterVoice";
	public static final String NAME_RINGBACK = "ringBack";
	public static final String NAME_SPEAKERON = "speakerOn";
	public static final String NAME_SPEAKEROFF = "speakerOff";
	public static final String NAME_RESET = "reset";
	
	
	
	private String name; 	//模块名；一般为processIncall/afterVoice/ringBack/speakerOn/speakerOff/reset/
	/**
	 * The list keeps insertion order, which is the order the function elements appear in the XML.
	 */
	private ArrayList<AudioFunction> audioFunctions;  //模块包含的方法们，方法有顺序

	public AudioModule(String name)
	{
		this.name = name;
		audioFunctions = new ArrayList<AudioFunction>();
	}

	public void addFunction(AudioFunction function)
	{
		audioFunctions.add(function);
	}

	/**
	 * 依次执行方法.
	 */
	public void doFunctions(AudioConfig config, AudioManager audioManager)
	{

		// An exception thrown by one function stops the rest of the list. The speaker and
		// force-use functions catch their own exceptions, so they do not stop the loop.
		for (AudioFunction audioFunction : audioFunctions)
		{
			audioFunction.doFunction(config, audioManager);
		}
	}

	/**
	 * Returns the list itself, so changes through it alter this module.
	 */
	public ArrayList<AudioFunction> getAllFunction()
	{
		return audioFunctions;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return audioFunctions.toString();
	}
}
