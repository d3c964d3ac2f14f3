/*
 * Plays call-related sound on Android: ringtones by default URI or raw resource, tones through a
 * ToneGenerator, and a recorded media message from a file, with optional looping vibration. The
 * constructor picks the audio stream from the play type, creates a MediaPlayer or a ToneGenerator,
 * and points the Activity's volume keys at that stream. stop only halts output so the object can
 * play again, while release frees the players and restores the old volume stream. The ringtone
 * methods read the ringer mode and end in playSound(Uri), which resets and reuses the one
 * MediaPlayer.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.app.Activity;
import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AnySoundPlayer {
	public static final int ANY_PLAY_RINGTONE_CALL 	= 1; //呼叫方铃声

	/**音源播放类型*/
	public static final int ANY_PLAY_TYPE_RINGTONE = 1; //音源类型为定义铃声 
	public static final int ANY_PLAY_TYPE_DTMF = 2; 	//音源类型为tone
	public static final int ANY_PLAY_TYPE_RESOURCE = 3; //音源类型为系统资源media
	public static final int ANY_PLAY_TYPE_MEDIAMSG = 4; //音源类型为文本消息

	/**DTMF（双音多频，Dual Tone Multi Frequency），这里代表播放的tone类型 */
	public static final int ANY_PLAY_DTMF_NONE = -1; 	//no tone
	/**
	 * These values are passed unchanged to ToneGenerator.startTone by playDtmf, so each must be a
	 * valid ToneGenerator tone id.
	 */
	public static final int ANY_PLAY_DTMF_0 = 0; 		//0
	public static final int ANY_PLAY_DTMF_1 = 1; 		//1
	public static final int ANY_PLAY_DTMF_2 = 2; 		//2
	public static final int ANY_PLAY_DTMF_3 = 3; 		//3
	public static final int ANY_PLAY_DTMF_4 = 4; 		//4
	public static final int ANY_PLAY_DTMF_5 = 5; 		//5
	public static final int ANY_PLAY_DTMF_6 = 6; 		//6
	public static final int ANY_PLAY_DTMF_7 = 7; 		//7
	public static final int ANY_PLAY_DTMF_8 = 8; 		//8
	public static final int ANY_PLAY_DTMF_9 = 9; 		//9
	public static final int ANY_PLAY_DTMF_A = 12; 		//A
	public static final int ANY_PLAY_DTMF_B = 13; 		//B
	public static final int ANY_PLAY_DTMF_BUSY = 17; 	//忙音
	public static final int ANY_PLAY_DTMF_RINGBACK = 23;//回铃音
	
	private AsyncPlayer _asyncPlayer = null;
	private ToneGenerator _toneGenerator = null;
	/**
	 * The constructor creates either this or _toneGenerator, depending on the play type; the
	 * methods that use the MediaPlayer test it for null first.
	 */
	private MediaPlayer _mediaPlayer = null;
	private Ringtone _ringtone = null;
	private Vibrator _vibrator = null;
	
	/**
	 * Holds the Activity's volume-control stream from before construction so release can put it
	 * back; the STREAM_MUSIC default is always overwritten by the constructor.
	 */
	private int _lastStreamType = AudioManager.STREAM_MUSIC;//外放 	

	/**
	 * The stream every player is set to, and the one the volume keys control while this object is
	 * alive; playDtmf may switch it to STREAM_RING.
	 */
	private int _defaultStreamType = AudioManager.STREAM_VOICE_CALL;
	private Context _context = null;
	
	/**
	 * Length in ms of the file loaded by setMediaMsgSource; stop sets it back to 0.
	 */
	private int _mediaMsgDuration = 0;

	/**
	 * 构造方法
	 * @param context		Activity类
	 * @param nPlayType		ANY_PLAY_TYPE_RINGTONE/ANY_PLAY_TYPE_DTMF/ANY_PLAY_TYPE_RESOURCE
	 */
	public AnySoundPlayer(Context context, int nPlayType, AudioAdapter audioAdapter){		
		super();
		_context = context;
		mAudioAdapter = audioAdapter;

		// RINGTONE and DTMF use STREAM_RING. RESOURCE takes the ring stream from the adapter's
		// config. Any other value, including ANY_PLAY_TYPE_MEDIAMSG, takes the config's general
		// stream type.
		if (nPlayType == ANY_PLAY_TYPE_RINGTONE) {
			_defaultStreamType = AudioManager.STREAM_RING;
			_mediaPlayer = new MediaPlayer();
			
		}
		
		else if(nPlayType == ANY_PLAY_TYPE_DTMF){// DTMF以50音量播放
			
			_defaultStreamType = AudioManager.STREAM_RING;
			
			try{
				// Volume 50 is half of ToneGenerator's 0 to 100 scale. If creation throws, the
				// error is only logged and _toneGenerator stays null, so playDtmf tries again
				// later.
				_toneGenerator = new ToneGenerator(_defaultStreamType, 50);				
			}
			catch(RuntimeException e){
				Log.d("<<>>", "AnySoundPlayer create ToneGenerator failed");
			}

		}
		else if(nPlayType == ANY_PLAY_TYPE_RESOURCE){
			_defaultStreamType = audioAdapter.getAudioConfig().getRingStreamType();
			_mediaPlayer = new MediaPlayer();
		}
		else{
			_defaultStreamType = audioAdapter.getAudioConfig().getStreamType();
			_mediaPlayer = new MediaPlayer();
		}
		
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here. The old stream is read before the switch so release can restore it.
		_lastStreamType = ((Activity) _context).getVolumeControlStream();	//原来系统设置		
		((Activity) _context).setVolumeControlStream(_defaultStreamType);
		
		Log.d("<<>>", "commit Volume control:" + _lastStreamType + "-->" + _defaultStreamType);
	}
	
	
	public int getMediaMsgDuration()
	{
		return _mediaMsgDuration;
	}
	
	/**
	 * Returns 0 without asking the player when nothing is playing, for example after stop or
	 * before a source is set.
	 */
	public int getMediaMsgPosition()
	{
		int ms = 0;
		if (!isPlayingMediaMsg()) return ms;
		ms = _mediaPlayer.getCurrentPosition();
		
		Log.d("<<>>", "getCurrentPosition: " + ms);
		return ms;
	}
	
	public boolean isPlayingMediaMsg() {
		if (_mediaPlayer != null) {
			return _mediaPlayer.isPlaying();
		}

		return false;
	}
	
	
	
	/**
	 * 播放DTMF 
	 * @param nToneType		选择播放的tone类型	ANY_PLAY_DTMF_XXXX
	 * @param ms			播放的时间ms，-1为默认时长，0为不播放
	 * @param nType	大于0时短暂震动
	 */
	public int playDtmf(int nToneType, int ms, int nType) {		
		
		// Lazy creation covers a failed constructor attempt or a non-DTMF play type. Unlike in the
		// constructor, a RuntimeException here is not caught and reaches the caller. It also
		// switches _defaultStreamType to STREAM_RING, which later playSound calls use.
		if (null == _toneGenerator) {
			_defaultStreamType = AudioManager.STREAM_RING;
			
			if (null == _toneGenerator) {
				_toneGenerator = new ToneGenerator(_defaultStreamType, 50);  

			}
		}
		
		// ms == 0 skips the tone but still allows the vibration below. -1 calls startTone with no
		// duration, and any other value is passed as the length in ms. -1 is returned only when
		// startTone reports failure.
		if (_toneGenerator != null && ms != 0) {

			if (ms == -1) {
				if (!_toneGenerator.startTone(nToneType)) {//播放tone，或者是DTMF tone
					
					
					return -1;
				}
			}
			else {
				if (!_toneGenerator.startTone(nToneType, ms)) {
					return -1;
				}
			}
		}

		// Any positive nType gives one 20 ms vibration, whether or not a tone played; the Vibrator
		// is fetched once and cached.
		if( nType > 0 )
		{
			if (_vibrator == null )
			{
				_vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);	//只能在这里初始化，不能在构造中初始化
			}
			_vibrator.vibrate(20);
		}
		return 0;
	}
	
	/**
	 * 默认播放System铃声
	 * @param nRingToneType	选择播放的铃声类型RingtoneManager.TYPE_XXX
	 * @param bIsAlone		是否播放铃声及震动
	 */
	public int playRingToneByDefault(int nRingToneType, boolean bIsAlone) {
		
		/*
		TYPE_RINGTONE:       PhoneMgr默认铃声
		TYPE_NOTIFICATION：  消息通知声音
		TYPE_ALARM：         闹铃周期声音
		TYPE_ALL:            系统所有声音
		*/
		
		
		AudioManager audioManager = (AudioManager) _context.getSystemService(Activity.AUDIO_SERVICE);
		
		int nRingerMode = audioManager.getRingerMode();		
		boolean bPlaySound = bIsAlone;
		boolean bVibrateOnce = bIsAlone;

		// The ringer mode gates both outputs, with bIsAlone as the upper limit. Normal mode keeps
		// the sound and vibrates only if the ringer vibrate setting is neither OFF nor
		// ONLY_SILENT. Vibrate mode drops the sound but keeps vibration at bIsAlone. Silent or
		// unknown modes drop both. With bIsAlone false, nothing happens in any mode.
		switch (nRingerMode) {

		case AudioManager.RINGER_MODE_NORMAL:
			if( audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF
					&& audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
					!= AudioManager.VIBRATE_SETTING_ONLY_SILENT){
				bVibrateOnce = bIsAlone;
			}else{
				bVibrateOnce = false;
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			bPlaySound = false;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		default:
			bPlaySound = bVibrateOnce = false;
			break;
		}

		if (bPlaySound) {//根据系统设置system确定铃声是否播放
			// The result of playSound is ignored, so the method returns 0 even when the URI is
			// null or playback fails.
			Uri baseUri = RingtoneManager.getDefaultUri(nRingToneType);
			playSound(baseUri, true);//播放ringtone
		}
		
		
		if (bVibrateOnce) {//振动模式   触发振动
			if (_vibrator == null) {
				_vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			// The first 100 ms are off and the next 3000 ms on. Repeat index 2 then loops 2000 ms
			// off and 3000 ms on until cancel() in stop or release.
			long[] pattern = { 100, 3000, 2000, 3000, 2000, 3000, 2000, 3000, 2000, 3000 };  // OFF/ON/OFF/ON...
			_vibrator.vibrate(pattern, 2);	//从下标2开始循环重复震动
		}
		
		return 0;
	}
	
	
	/**
	 * 默认播放指定资源的音乐铃声
	 * @param resId		铃声资源ID
	 * @param bIsAlone		是否播放铃声及震动
	 */
	public int playRingToneByResource(int resId, boolean bIsAlone) {
		AudioManager audioManager = (AudioManager) _context.getSystemService(Activity.AUDIO_SERVICE);
		
		int nRingerMode = audioManager.getRingerMode();		
		boolean bPlaySound = bIsAlone;
		boolean bVibrateOnce = bIsAlone;

		// Same ringer-mode rules as playRingToneByDefault, but the sound is a raw resource id,
		// played looping through playSound(int, boolean).
		switch (nRingerMode) {

		case AudioManager.RINGER_MODE_NORMAL:
			if( audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF
					&& audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
					!= AudioManager.VIBRATE_SETTING_ONLY_SILENT){
				bVibrateOnce = bIsAlone;
			}else{
				bVibrateOnce = false;
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			bPlaySound = false;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		default:
			bPlaySound = bVibrateOnce = false;
			break;
		}

		if (bPlaySound) {//根据系统设置system确定铃声是否播放
			playSound(resId, true);//播放ringtone
		}
		
		
		if (bVibrateOnce) {//振动模式   触发振动
			if (_vibrator == null) {
				_vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			long[] pattern = { 100, 3000, 2000, 3000, 2000, 3000, 2000, 3000, 2000, 3000 };  // OFF/ON/OFF/ON...
			_vibrator.vibrate(pattern, 2);	//从下标2开始循环重复震动
		}
		
		return 0;
	}
	
	
	/**播放多媒体消息*/
	public void playMediaMsg() {
		if (_mediaPlayer != null) {
			_mediaPlayer.start();
		}
	}
	
	/**
	 * 单次震动
	 * @param context
	 */
	static public void vibrateOnce(Context context, int duration) {
		// Static, so it needs no player; a null context does nothing, and duration is in ms.
		if (null != context) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(duration);
		}
	}
	
	/**
	 * 按系统铃声模式播放默认铃声
	 * @param nRingToneType	铃声类型RingtoneManager.TYPE_XXX
	 */
	public int playRingTong(int nRingToneType) {
		AudioManager audioManager = (AudioManager) _context.getSystemService(Activity.AUDIO_SERVICE);
		
		int nRingerMode = audioManager.getRingerMode();		
		boolean bPlaySound = false;
		boolean bVibrateOnce = false;

		// Unlike the two methods above, there is no bIsAlone gate. Normal mode always plays and
		// vibrates per the ringer vibrate setting, and vibrate mode always vibrates.
		switch (nRingerMode) {

		case AudioManager.RINGER_MODE_NORMAL:
			bPlaySound = true;
			if( audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF
					&& audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
					!= AudioManager.VIBRATE_SETTING_ONLY_SILENT){
				bVibrateOnce = true;
			}else{
				bVibrateOnce = false;
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			bPlaySound = false;
			bVibrateOnce = true;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		default:
			bPlaySound = bVibrateOnce = false;
			break;
		}

		if (bPlaySound) {//根据系统设置system确定铃声是否播放
			Uri baseUri = RingtoneManager.getDefaultUri(nRingToneType);
			playSound(baseUri, true);
		}
		
		if (bVibrateOnce) {//振动模式
			if (_vibrator == null) {
				_vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			long[] pattern = { 100, 3000, 2000, 3000, 2000, 3000, 2000, 3000, 2000, 3000 };  // OFF/ON/OFF/ON...
			_vibrator.vibrate(pattern, 2);	//从下标2开始循环重复震动
		}
		
		return 0;
	}
	
	public int playSound(Uri uri, boolean bIsLoop) {
		
		// reset returns the shared player to idle so a new source can be set while one is loaded
		// or playing; the stream type must be set before prepare. A null uri still goes through
		// reset, which stops any current sound, and then returns -1.
		if (_mediaPlayer != null) {
			_mediaPlayer.reset();
			_mediaPlayer.setAudioStreamType(_defaultStreamType);
			_mediaPlayer.setLooping(bIsLoop);
			if (uri == null) return -1;
			
            try {
                _mediaPlayer.setDataSource(_context, uri);
                // prepare is synchronous, so this blocks until the source is ready. Any exception,
                // such as a missing resource, returns -1 with the player left unprepared.
                _mediaPlayer.prepare();
                _mediaPlayer.start();
                
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
		}
		else 
			return -1;
		
		return 0;
	}

	/**默认播放资源铃声资源
	 * 仅在正常铃声模式下循环播放指定声音
	 * @param resId		播放声音资源ID
	 * @param bIsLoop	是否播放
	 */
	
	public void playSoundByResource(int resId, boolean bIsLoop) {
		
		AudioManager audioManager = (AudioManager) _context.getSystemService(Activity.AUDIO_SERVICE);
		int nRingerMode = audioManager.getRingerMode();
		boolean bPlaySound = false;
		// Only RINGER_MODE_NORMAL can play, and only when bIsLoop is true. bIsLoop does not set
		// looping, because playSound is always called with true. No vibration happens in any mode.
		switch (nRingerMode) {
		case AudioManager.RINGER_MODE_SILENT:
			bPlaySound = false;
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			bPlaySound = bIsLoop;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			bPlaySound = false;
			break;
		default:
			break;
		}
		if (bPlaySound) {
			playSound(resId, true);
		}
		
	}
	
	public void release() {
		
		// Each player is stopped before it is released, and each field is then nulled. Afterwards
		// playSound returns -1 and setMediaMsgSource does nothing, but playDtmf creates a new
		// ToneGenerator.
		if (_mediaPlayer != null) {
			_mediaPlayer.stop();
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
		
		if (_asyncPlayer != null) {
			_asyncPlayer.stop();
			_asyncPlayer = null;
		}
		
		if (_toneGenerator != null) {
			_toneGenerator.stopTone();
			_toneGenerator.release();
			_toneGenerator = null;
		}

		if (_ringtone != null)
		{
			// A ringtone in a bad state can throw IllegalStateException; it is ignored so the rest
			// of release still runs.
			try {
				if (_ringtone.isPlaying()) {
					_ringtone.stop();
				}
			}
			catch(IllegalStateException e)
			{
			}
			_ringtone = null;
		}
		
		if (_vibrator != null) {
			_vibrator.cancel();
			_vibrator = null;
		}
		
		// Puts back the volume-key stream saved in the constructor; this again needs _context to
		// be an Activity.
		Log.d("<<>>", "rollback Volume controll " + _defaultStreamType + "-->" + _lastStreamType);
		
		
		//恢复原来默认设置
		((Activity) _context).setVolumeControlStream(_lastStreamType);
	}
	
	private AudioAdapter mAudioAdapter;
	public void setMediaMsgSource(String filepath) {
		
		Log.d("<<>>", "mediaMsgfilepath: " + filepath);
		
		if (_mediaPlayer != null) {
			
			// The steps run in order: reset, set the file descriptor as source, set the stream,
			// prepare, then read the duration. Each step's exceptions are only logged, so a
			// missing file does not stop the later steps. The input stream is closed in finally
			// right after setDataSource.
			_mediaPlayer.reset();
			
			FileInputStream fis = null;
			try {
				File file = new File(filepath);
				fis = new FileInputStream(file);
				_mediaPlayer.setDataSource(fis.getFD());
				Log.d("<<>>", "setDataSource:---->" + fis.getFD());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
						
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} 
			_mediaPlayer.setAudioStreamType(_defaultStreamType);
			
			try {
				_mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Cached so getMediaMsgDuration needs no player call; it keeps this value until the
			// next load or stop.
			_mediaMsgDuration = _mediaPlayer.getDuration();
			Log.d("<<>>", "Get duration: " + _mediaMsgDuration);
		}
	}
	
	public void stop() {
		// Halts output but keeps the players and the Vibrator for reuse, unlike release, and does
		// not restore the volume stream. A stopped MediaPlayer must be prepared again, so
		// playMediaMsg needs a fresh setMediaMsgSource after this.
		_mediaMsgDuration = 0;
		if (_mediaPlayer != null) {
			_mediaPlayer.stop();
		}
		
		if (_asyncPlayer != null) {
			_asyncPlayer.stop();
		}
		
		if (_toneGenerator != null) {
			_toneGenerator.stopTone();
		}

		if (_ringtone != null)
		{
			try {
				if (_ringtone.isPlaying()) {
					_ringtone.stop();
				}
			}
			catch(IllegalStateException e)
			{
			}
		}
		
		if (_vibrator != null) {
			_vibrator.cancel();
		}
	}
	
	public int playSound(int resId, boolean bIsLoop) {
		return playSound(Uri.parse("android.resource://" + _context.getPackageName() + "/" + resId), bIsLoop);	//resId为媒体对象在/res/raw ,/res/drawable,/res/values...中的ID
	}
	

}
