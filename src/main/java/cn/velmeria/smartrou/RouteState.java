/*
 * Mutable per-endpoint record holding the address fields set by RouteEx, its check provider, and
 * the last reported reachability and speed.
 */
package cn.velmeria.smartrou;

import cn.velmeria.smartrou.check.ICheckProvider;

/** 
 * Description: 通道状态信息及其健康检测实现
 */
public class RouteState {
	public String Key = "";
	public String IpStr = "";
	public long Ip;
	public int Port;
	public ICheckProvider CheckProvider;
	private int mSpeed;
	private boolean mUnreachable;


	public boolean isUnreachable() {
		return mUnreachable;
	}

	public int getSpeed() {
		return mSpeed;
	}

	/**
	 * 对连接的路由进行更新
	 */
	public void updateState(boolean state) {
		// Stores the inverse of state, so true marks the route reachable; a fresh instance reads
		// as reachable until it is told otherwise.
		this.mUnreachable = !state;
	}

	/**
	 * 对连接的速度进行更新
	 */
	public void updateSpeed(int speed){
		this.mSpeed = speed;
	}
}
