/*
 * Holds an AudioConfig of named modules, each applying AudioManager calls, and runs one module on
 * request through setRightMode. The constructor builds a built-in config. readConfig and the
 * stream-taking initData overloads replace it with one parsed from a file or stream, which can be
 * decrypted first. The class also wraps audio focus requests and a static logging switch.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class  AudioAdapter{
    public static final int LOG_LEVEL_NOLOG=-1;
    public static final  int LOG_LEVEL_ADAPTER=0;
    public static final  int LOG_LEVEL_ACTIVITY=1;
    public static final  int LOG_LEVEL_MANAGER=2;
	public static final  int LOG_LEVEL_DATABASE=3;
	public static final  int LOG_LEVEL_ALL=4;
    
	private static String TAG="AudioAdapter";
	/**
	 * Static, so the most recently constructed adapter turns logging on or off for all of them.
	 */
	private static boolean isPrintLog;
	private AudioManager m_AudioManager;
	private AudioConfig m_AaudioConfig;
	
	public static void log(String msg){
		if(isPrintLog){
			Log.i(TAG, msg);
		}
	}
	
	public static void logE(String msg){
		if(isPrintLog){
			Log.e(TAG, msg);
		}
	}
	
	public AudioAdapter(Context context, int logLevel){
		m_AudioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Any level other than -1 (LOG_LEVEL_NOLOG) turns logging on; the finer levels are not
		// told apart.
		if(logLevel!=-1){
			isPrintLog=true;
		}else{
			isPrintLog=false;
		}
		initData();
		
	}
	
	/**
	 * 释放音频焦点
	 */
	public void abandonAudioFocus(){
		 // Audio focus exists from API 8 (FROYO), so older systems skip the call. With the null
		 // listener, focus changes are not reported back.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			m_AudioManager.abandonAudioFocus(null);
		 }
		
	}
	/**
	 * 得到音频配置
	 */
	public AudioConfig getAudioConfig(){
		return  m_AaudioConfig;
	}
	
	/**
	 * 得到IS中的xml文件内容
	 */
	protected String getXMLContent(InputStream ips) throws IOException{
		// Reads line by line and adds a newline after each line, so every line ending becomes a
		// newline and a non-empty result ends with one. An empty stream gives an empty string. The
		// stream is not closed here.
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(ips));
		String s= "";
		while((s = br.readLine()) !=null){
			sb.append(s + "\n");
		}
		return sb.toString();
	}
	
	/**
	 * 通过inputStream初始化数据
	 * @param inputStream
	 * @return
	 */
	public boolean initData(InputStream inputStream){
		boolean bReturn=false;
		try {
			// The config is assigned only after parse returns, so on any exception the previous
			// config stays in place and false is returned.
			m_AaudioConfig=ParserConfig.parse(inputStream);
			bReturn=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bReturn;
		
	}
	
	/**
	 * 通过inputStream初始化数据
	 * @param inputStream
	 * @param password
	 * @return
	 */
	public boolean initData(InputStream inputStream,String password){
		boolean bReturn=false;
		try {
			// Reads the whole stream into bytes, decrypts them with password, and parses the
			// result. Only the decrypted stream is closed here, and not when reading or decryption
			// throws.
			inputStream=Encryption.getInputStream((Encryption.decrypt(password,Encryption.getByteArray(inputStream))));
			bReturn=initData(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bReturn;
		
	}
	
	/**
	 * 获取配置文件信息
	 * @param FilePath 文件Path
	 * @param FileName 文件名
	 * @return
	 */
	public boolean readConfig(final String FilePath, final String FileName){
		
		// FilePath and FileName are joined with no separator, as in "/sdcard/cfg/" + "audio.xml",
		// so FilePath must end with one. Returns false when the path is not an existing regular
		// file or parsing fails.
		File file=new File(FilePath+FileName);
		FileInputStream fileInputStream=null;
		if(file.exists()&&file.isFile()){
			try {
				fileInputStream=new FileInputStream(file);
				if(!this.initData(fileInputStream)){
					Log.d("readConfig", "readConfig1:mode配置失败！");
					return false;
				}
			} catch (FileNotFoundException e) {
				Log.d("readConfig", "readConfig2:mode配置失败！");
				e.printStackTrace();
			}finally{
				if(fileInputStream!=null){
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			Log.d("readConfig", "readConfig3:mode配置失败！");
			return false;
		}
		
		return true;
		
	}
	
	
	/**
	 * 请求音频焦点
	 */
	public void requestAudioFocus(){
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// Asks for transient focus on the voice-call stream; abandonAudioFocus, also with a
			// null listener, is its counterpart.
			m_AudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		 }
	}
	/**
	 * 根据type设置音频模式
	 * @param type
	 */
	public void setRightMode(String type){
		log("setRightMode:"+type);
		// Looks up the module named type in the current config and lets it apply its functions
		// through the AudioManager; for the built-in config, type is one of the module names set
		// up in initData().
		m_AaudioConfig.getAudioModule(type).doFunctions(m_AaudioConfig, m_AudioManager);
	}
	
	/**
	 * 配置初始化
	 * @return
	 */
	public boolean initData(){
		// Built-in config: speakerOn and speakerOff call setSpeakerphoneOn with 1 and 0, and reset
		// calls setMode with 0 and then setSpeakerphoneOn with 0. afterVoice, processIncall and
		// ringBack are added with no functions.
		AudioConfig audioConfig=new AudioConfig();
		AudioModule afterVoiceModule=new AudioModule("afterVoice");
		
		audioConfig.addModule(afterVoiceModule);
		
		AudioModule processIncallModule=new AudioModule("processIncall");
		
		audioConfig.addModule(processIncallModule);
	    
	    //***************扬声器************************************/
		AudioModule speakerOnModule=new AudioModule("speakerOn");
		
		AudioFunction speakerOnFunction= AudioFunctionFactory.create("setSpeakerphoneOn", 1);
		
		speakerOnModule.addFunction(speakerOnFunction);
		
	    audioConfig.addModule(speakerOnModule);
	    
	    AudioModule speakerOffModule=new AudioModule("speakerOff");
		AudioFunction speakerOffFunction=AudioFunctionFactory.create("setSpeakerphoneOn", 0);
		speakerOffModule.addFunction(speakerOffFunction);
		
		audioConfig.addModule(speakerOffModule);
	    
	    //*******************通用模式************************/
	    AudioModule commonModule=new AudioModule("reset");
		AudioFunction routeNormalFunction=AudioFunctionFactory.create("setMode", 0);
		commonModule.addFunction(routeNormalFunction);
		AudioFunction speakerOffFunction2=AudioFunctionFactory.create("setSpeakerphoneOn", 0);
		commonModule.addFunction(speakerOffFunction2);
		
		audioConfig.addModule(commonModule);
	    /**************ringBack模式****************/
	    AudioModule ringBackModule=new AudioModule("ringBack");
		
		audioConfig.addModule(ringBackModule);
	   
		this.m_AaudioConfig=audioConfig;
		return true;
		
	}

   
}
