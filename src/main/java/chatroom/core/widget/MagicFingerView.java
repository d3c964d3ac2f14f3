/*
 * Hosts a particle view for a multiplayer particle effect together with a countdown button.
 * loadDrawables builds four image lists and hands them to the MultiplayerParticleManager singleton
 * with the native library directory and a cache file. playMagicFinger then binds this view to that
 * singleton and joins a channel built from the current or last accompany info. The hosting Context
 * is cast to RoomFragmentListener and SwitchableItem, so the view expects to live in an activity
 * that implements both. refreshState and releaseParticles both unbind the singleton, and
 * releaseParticles also releases it.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.RoomFragmentListener;
import chatroom.core.model.SwitchableItem;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import com.torvedor.particle.YWParticleView;
import com.torvedor.particle.MultiplayerParticleManager;

import common.toast.ToastUtil;
import common.util.StoragePaths;

import java.util.ArrayList;

public class MagicFingerView extends RelativeLayout{

	private YWParticleView particleView;
	
	private StateButton timerButton;
	
	/**
	 * Image sets for each effect; they are null until loadDrawables runs and are dropped again in
	 * onDetachedFromWindow.
	 */
	ArrayList<Drawable> heartDrawables;
	ArrayList<Drawable> dreamDrawables;
	ArrayList<Drawable> snowDrawables;
	ArrayList<Drawable> fireDrawables;
	
	public MagicFingerView(Context context) {
		this(context, null);
	}

	public MagicFingerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MagicFingerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_room_magic_finger, this);
		particleView = findViewById(R.id.chat_room_magic_figure_view);
		timerButton = findViewById(R.id.room_magic_finger_timer);
		
	}
	
	public void releaseParticles(){
		MultiplayerParticleManager.getInstance().unbind();
		MultiplayerParticleManager.getInstance().release();
	}
	
	
	public void loadDrawables(){
		// Each call builds fresh lists: 4 dream, 5 snow, 2 heart and 2 fire images.
		heartDrawables = new ArrayList<>();
		dreamDrawables = new ArrayList<>();
		snowDrawables = new ArrayList<>();
		fireDrawables = new ArrayList<>();
		

		
		dreamDrawables.add(getResources().getDrawable(R.drawable.magic_figure_dreame_a));
		dreamDrawables.add(getResources().getDrawable(R.drawable.magic_figure_dreame_b));
		dreamDrawables.add(getResources().getDrawable(R.drawable.magic_figure_dreame_c));
		dreamDrawables.add(getResources().getDrawable(R.drawable.magic_figure_dreame_d));

		
		snowDrawables.add(getResources().getDrawable(R.drawable.magic_figure_snow_a));
		snowDrawables.add(getResources().getDrawable(R.drawable.magic_figure_snow_b));
		snowDrawables.add(getResources().getDrawable(R.drawable.magic_figure_snow_c));
		snowDrawables.add(getResources().getDrawable(R.drawable.magic_figure_snow_d));
		snowDrawables.add(getResources().getDrawable(R.drawable.magic_figure_snow_e));
		
		
		heartDrawables.add(getResources().getDrawable(R.drawable.magic_figure_heart_a));
		heartDrawables.add(getResources().getDrawable(R.drawable.magic_figure_heart_b));
		
		
		fireDrawables.add(getResources().getDrawable(R.drawable.magic_finger_fire_a));
		fireDrawables.add(getResources().getDrawable(R.drawable.magic_finger_fire_b));
		
		// nativeLibraryDir gets a trailing '/' before it is passed to connect along with -1 and
		// the cache file named "dump".
		String soPath = getContext().getApplicationInfo().nativeLibraryDir + "/";
        MultiplayerParticleManager.getInstance().connect(soPath,-1, StoragePaths.cacheFile("dump"));
		// After connecting, each list is registered under its own int key: dream 4, snow 2, heart
		// 1 and fire 5.
		MultiplayerParticleManager.getInstance().setDrawables(4, dreamDrawables);
		MultiplayerParticleManager.getInstance().setDrawables(2, snowDrawables);
		MultiplayerParticleManager.getInstance().setDrawables(1, heartDrawables);
		MultiplayerParticleManager.getInstance().setDrawables(5, fireDrawables);

		
	}

	
	


	public void playMagicFinger(){
		// Prefers the current accompany info and falls back to the last one; with neither, it
		// returns before binding, so no channel is joined.
		AccompanyNoticeInfo currentMagicInfo = RoomUiManager.getAccompanyInfo();
		
		if(currentMagicInfo == null){
			currentMagicInfo = RoomUiManager.getLastAccompanyInfo();
		}
		if(currentMagicInfo == null){
			return;
		}
		MultiplayerParticleManager.getInstance().bind(this, particleView);
		
		MultiplayerParticleManager.getInstance().joinChannel(MasterManager.getMasterId(), currentMagicInfo.getTitle(), currentMagicInfo.getSubtitle(), currentMagicInfo.getImageType());
		
		// When the info's total equals the current user's id, the host fragment is detached, a tip
		// toast shows, step and level are passed to setIds, and the host item is unchecked; for
		// any other value the item is just checked.
		if(currentMagicInfo.getTotal() == MasterManager.getMasterId()){
			((RoomFragmentListener)getContext()).onFragmentDetached();
			ToastUtil.showToast(getContext().getString(R.string.magic_finger_user_use_tips));
			MultiplayerParticleManager.getInstance().setIds(currentMagicInfo.getStep(), currentMagicInfo.getLevel());
			((SwitchableItem)getContext()).setChecked(false);
		}else{
			((SwitchableItem)getContext()).setChecked(true);
			
		}
	}

	
	
	public void refreshState(){
		// Unchecks the host item only when the user is both seated and on mic, and checks it
		// otherwise. The unbind always runs, so playMagicFinger must run again to rebind.
		if(RoomUiManager.isMasterSeated() && RoomUiManager.isMasterOnMic()){
			((SwitchableItem)getContext()).setChecked(false);
		}
		else{
			((SwitchableItem)getContext()).setChecked(true);

		}
		MultiplayerParticleManager.getInstance().unbind();
	}
	
	public void setTimerCount(int count){
	    // A count of 0 hides the timer with INVISIBLE, which keeps its space in the layout; any
	    // other value, negatives included, shows as plain text.
	    if(count == 0){
	    	timerButton.setVisibility(View.INVISIBLE);
	    }else{
	    	timerButton.setVisibility(View.VISIBLE);
	    	timerButton.setText(String.valueOf(count));
	    }
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		heartDrawables = null;
		dreamDrawables = null;
		snowDrawables = null;
		fireDrawables = null;
	}
}
