/*
 * Binds MenuItem entries into grid cells that show a name, an icon and an optional corner badge,
 * and forwards cell clicks to the listener set through setOnItemClickListener. A badge for state 1
 * rotates, and the rotation is replayed every 3000 ms by a Runnable posted on the badge view. That
 * Runnable is kept in the badge view's tag, so each rebind of a recycled cell first cancels the
 * replay and animation left by the previous item.
 */
package common.widget.glidemenu.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.glidemenu.model.MenuClickListener;
import common.widget.glidemenu.model.MenuItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 简单九宫格菜单（图片，文字）适配器
 */
@SuppressWarnings("rawtypes")
public class GlideMenuAdapter extends BaseListAdapter<MenuItem> {

	/**
	 * notifyItemClick calls this directly, so it must be set before the first cell is clicked.
	 */
	private MenuClickListener<MenuItem> listener;

	public GlideMenuAdapter(Context context, List<MenuItem> data) {
		super(context, data);
	}

	/**
	 * Stored as the cell's tag, so a recycled cell reuses these three lookups instead of calling
	 * findViewById again.
	 */
	private static class ViewHolder {
		TextView nameView;
		ImageView iconView;
		ImageView stateView; // 角标
		public ViewHolder(View convertView) {
			nameView = convertView.findViewById(R.id.share_name);
			iconView = convertView.findViewById(R.id.share_icon);
			stateView = convertView.findViewById(R.id.state_icon);
		}

	}

	@Override
	public View getView(final MenuItem data, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_yw_glide_menu_recycle, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(data.getName());
		holder.iconView.setImageResource(data.getIconResId());
		// A recycled cell may still have a replay pending from its previous item. Removing it and
		// clearing the animation keeps a state 0 or 2 badge from rotating.
		Object pending = holder.stateView.getTag();
		if (pending instanceof Runnable) holder.stateView.removeCallbacks((Runnable) pending);
		holder.stateView.clearAnimation();
		// State 0 hides the badge, 1 shows the rotating badge, and any other value shows the
		// static second badge.
		if(data.getState() == 0){//正常
			holder.stateView.setVisibility(View.GONE);
		}else{
			if(data.getState() == 1){
				holder.stateView.setImageResource(R.drawable.room_menu_item_state_1);
				startStateAnimation(new WeakReference<>(holder.stateView));//开始循环动画
			}else{
				holder.stateView.setImageResource(R.drawable.room_menu_item_state_2);
			}
			holder.stateView.setVisibility(View.VISIBLE);
		}
		// convertView is reassigned above, so it is not effectively final; this copy lets the
		// lambda capture it.
		final View view = convertView;
		view.setOnClickListener(v ->
				notifyItemClick(data, view, position, v)
		);
		return convertView;
	}

	private void notifyItemClick(MenuItem data, View view, int position, View v) {
		listener.onItemClick(data, view, position);
	}
	
	public void setOnItemClickListener(final MenuClickListener<MenuItem> listener) {
		this.listener = listener;
	}

	/**
	 * 循环播放角标动画
	 */
	private void loopAnimation(WeakReference r){
		startStateAnimation(r);
	}


	/**
	 * Replays the rotation every 3000 ms until the view is collected. Rebinding a row cancels the
	 * pending replay kept in the view's tag.
	 */
	private void startStateAnimation(WeakReference<ImageView> r){
		// The weak reference lets a detached badge view be collected; once it is gone the chain of
		// replays stops here.
		ImageView v = r.get();
		if(v == null) return;

		v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.room_menu_state_rotate));
		// loopAnimation calls back into this method, so each run starts one rotation and schedules
		// the next.
		Runnable next = () -> loopAnimation(r);
		v.setTag(next);
		v.postDelayed(next,3000);

	}
}
