/*
 * Extends a route configuration with parsed state for its master and two slave endpoints. Each
 * endpoint is a RouteState holding the address string, host, numeric IP, port and a health-check
 * provider. buildRouteEx must be called after construction to fill these in; until then each
 * RouteState keeps empty strings, zero numbers and no provider. Parse and load failures are logged
 * rather than thrown, so a returned RouteEx may be only partly built.
 */
package cn.velmeria.smartrou;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.lmkit.utils.IpUtil;
import cn.velmeria.smartrou.check.ICheckProvider;

import common.config.entity.RouteConfig;

/** 
 * Description:配置信息的扩展
 */
public class RouteEx extends RouteConfig {

	public RouteState Master = new RouteState();
	public RouteState Slave1 = new RouteState();
	public RouteState Slave2 = new RouteState();

	/**
	 * 通过此构造函数进行配置项的&主服报备扩展
	 * [实例化之后必须调用RouteEx.buildRouteEx()进行实际的通道检测对象初始化工作]
	 */
	public RouteEx(RouteConfig config) {
		super(config.getTag(),config.getMaster(), config.getSlave1(), config.getSlave2(),config.getProvider());
		// Slave port indices are copied in a separate call because the superclass constructor used
		// here does not take them.
		setSlavePortIndex(config.getSpidx1(), config.getSpidx2());
	}

	/**
	 * 初始化相关属性并返回报备对象
	 */
	public RouteEx buildRouteEx(Context context){
		build(context);

		return this;
	}

	private void build(Context context){
		try {
			// 初始化相关属性
            if (!TextUtils.isEmpty(getMaster())) {
                String[] temp = getMaster().split(":");
                Master.Key = getMaster();
                Master.IpStr = temp[0];
                Master.Ip = IpUtil.ipToLong(temp[0]);
                Master.Port = Integer.parseInt(temp[1]);
            }

            if (!TextUtils.isEmpty(getSlave1())) {
                String[] temp = getSlave1().split(":");
                Slave1.Key = getSlave1();
                Slave1.IpStr = temp[0];
                Slave1.Ip = IpUtil.ipToLong(temp[0]);
                Slave1.Port = Integer.parseInt(temp[1]);
            }

            if (!TextUtils.isEmpty(getSlave2())) {
                String[] temp = getSlave2().split(":");
                Slave2.Key = getSlave2();
                Slave2.IpStr = temp[0];
                Slave2.Ip = IpUtil.ipToLong(temp[0]);
                Slave2.Port = Integer.parseInt(temp[1]);
            }

			// 组装通道实现
			Master = buildProvider(context, Master);
			Slave1 = buildProvider(context, Slave1);
			Slave2 = buildProvider(context, Slave2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private RouteState buildProvider(Context context, RouteState routeState) {
		try {
			// The provider is a class name, loaded through the context's class loader and created
			// with its no-argument constructor. Lookup, instantiation or access failures leave
			// CheckProvider null. A class that does not implement ICheckProvider throws
			// ClassCastException, which the catch in build handles.
			Class cls = context.getClassLoader().loadClass(getProvider());
			routeState.CheckProvider = (ICheckProvider) cls.newInstance();
			routeState.CheckProvider.setRoute(routeState);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return routeState;
	}
}
