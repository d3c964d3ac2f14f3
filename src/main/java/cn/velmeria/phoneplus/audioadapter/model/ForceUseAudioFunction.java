/*
 * Performs the setForceUse step by reflection on android.media.AudioSystem, passing the parm as
 * the forced device code. Failures are logged rather than thrown, so the rest of the module still
 * runs.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

import java.lang.reflect.Method;

/**
 * 调用AudioSystem.setForceUse
 * AudioSystem不是公开的API, 通过反射调用.
 *
 */
public class ForceUseAudioFunction extends AudioFunction
{

	public ForceUseAudioFunction(String name, int parm)
	{
		super(name, parm);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager)
	{
		try
		{
			// Any reflection failure lands in the catch: a missing class, a missing method, or an
			// error inside the call.
			AudioAdapter.log("doFunction--->invoke:"+getParm());invoke(getParm());
		}catch(Exception e)
		{
			AudioAdapter.logE("doFunction--->invoke,Error:"+getParm());
			e.printStackTrace();
		}
		
	}
	/**
	 * A null receiver works because setForceUse is static. The first argument is fixed at 0 and
	 * the parm is the second.
	 */
	private final void invoke(int parm) throws Exception{
		Class _audioSystem = Class.forName("android.media.AudioSystem");
		Method methodSetForceUse = _audioSystem.getMethod("setForceUse", 
				new Class[] { int.class, int.class});
		methodSetForceUse.invoke(null, 0,parm);
	}
}
