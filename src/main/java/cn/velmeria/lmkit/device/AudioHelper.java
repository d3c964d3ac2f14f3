/*
 * Static helpers around the Android audio service: ringer-mode queries, Bluetooth SCO start and
 * stop driven by headset connection broadcasts, and duration or metadata reads through
 * MediaMetadataRetriever. Callers register for headset changes with
 * addBluetoothHeadsetFilterIfCan, then pass each received intent to
 * adjustBluetoothHeadsetIfNeeded, which starts SCO on connect and stops it on disconnect. The
 * metadata readers do not throw on unreadable files; they log and return 0 or null, and each
 * releases its retriever in a finally block.
 */
package cn.velmeria.lmkit.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AudioHelper {
	
	public static boolean isSilentMode(Context context){
		return ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
	}
	
	public static boolean isVibrateMode(Context context){
		return ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}
	
	public static boolean isNormalMode(Context context){
		return ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
	
	/**
	 * True in normal or vibrate mode and false only in silent mode; the ringer mode is queried
	 * twice, so the two reads can see different modes.
	 */
	public static boolean canVibrate(Context context){
		return isNormalMode(context)||isVibrateMode(context);
	}
	
	public static void startBluetoothScoIfNeeded(Context context){
		if(context!=null){
			startBluetoothScoIfNeeded((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
		}
	}
	
	public static void startBluetoothScoIfNeeded(final AudioManager am){
		// Acts only when SCO is available outside a call; the restart runs on a new Timer thread
		// after this method has already returned, and a NullPointerException there is only logged.
		if(am!=null && am.isBluetoothScoAvailableOffCall()){
			// 先停止SCO，延时500毫秒后重新启动
            am.stopBluetoothSco();
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						am.startBluetoothSco();
					}catch(NullPointerException e){
						e.printStackTrace();
					}
				}
			}, 500);
		}
	}

	public static void stopBluetoothScoIfNeeded(Context context){
		if(context!=null){
			stopBluetoothScoIfNeeded((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
		}
	}
	
	public static void stopBluetoothScoIfNeeded(AudioManager am){
		// Does nothing unless SCO is currently on; the SCO flag is cleared before the connection
		// is stopped.
		if(am!=null && am.isBluetoothScoOn()){
            am.setBluetoothScoOn(false);
			am.stopBluetoothSco();
		}
	}
	
	@TargetApi(11)
	public static void addBluetoothHeadsetFilterIfCan(IntentFilter itf){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			itf.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		}
	}
	
	@TargetApi(11)
	public static boolean adjustBluetoothHeadsetIfNeeded(Context context, Intent intent){
		// Returns true for any headset connection-state intent on API 11 or later, even when the
		// state is connecting, disconnecting, or -1 because the extra is missing; in those cases
		// audio is left untouched. False tells the caller the intent was not handled here.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
			AudioManager am=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int state=intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
			switch(state){
			case BluetoothProfile.STATE_CONNECTED:
				startBluetoothScoIfNeeded(am);
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				stopBluetoothScoIfNeeded(am);
				break;
			}
			return true;
		}
		return false;
	}
	
	public static int getAudioFileTotalSeconds(String filepath){
		int ret=0;
		MediaMetadataRetriever retriever=null;
		try {
			retriever= new MediaMetadataRetriever();
			retriever.setDataSource(filepath);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Duration metadata is a millisecond string, and integer division drops the remainder,
			// e.g. "125900" gives 125. A null or non-numeric value throws NumberFormatException,
			// caught below, so the result stays 0.
			ret=Integer.valueOf(duration).intValue() / 1000;
		} catch(RuntimeException e) {  
	        e.printStackTrace();  
		}finally{  
	        if (retriever != null) {  
	        	try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }  
	        }  
	    }  
		return ret;
	}
	
	public static int getAudioFileTotalSeconds(Context context, Uri uri){
		// Truncates the millisecond value, so a file shorter than one second, or one that could
		// not be read, reports 0.
		return (int)(getAudioFileTotalMillis(context, uri)/1000);
	}
	
	public static long getAudioFileTotalMillis(Context context, Uri uri){
		long ret=0;
		MediaMetadataRetriever retriever=null;
		try {
			retriever= new MediaMetadataRetriever();
			retriever.setDataSource(context, uri);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Kept in milliseconds; a parse failure leaves 0, the same value an unreadable source
			// gives.
			ret=Integer.valueOf(duration).intValue();
		} catch(RuntimeException e) {  
	        e.printStackTrace();  
		}finally{  
	        if (retriever != null) {  
	        	try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }  
	        }  
	    }  
		return ret;
	}
	
	@SuppressLint("UseSparseArrays")
    public static Map<Integer, String> getMediaExtractMetaData(String filepath, int[] keylist) throws IOException{
		Map<Integer, String> retMap = null;  
		MediaMetadataRetriever retriever=null;
		try {
			retMap=new HashMap<Integer, String>();
			retriever= new MediaMetadataRetriever();
			retriever.setDataSource(filepath);
			// Each key maps to its value, or to null when the file lacks that field, and a
			// repeated key keeps the last value read. Any runtime failure discards the partial map
			// and returns null.
			for(int i=0; i<keylist.length; i++){
				String value=retriever.extractMetadata(keylist[i]);
				retMap.put(keylist[i], value);
			}
		} catch(RuntimeException e) {  
	        e.printStackTrace();
	        retMap=null;
		}finally{  
	        if (retriever != null) {  
	        	try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }  
	        }  
	    }  
        return retMap;
    }  
}
