package cn.velmeria.pengpeng;

/**
 * Permission name constants; each is a string under the cn.velmeria.pengpeng namespace.
 */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "cn.velmeria.pengpeng.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "cn.velmeria.pengpeng.permission.JPUSH_MESSAGE";
		public static final String MESSAGE = "cn.velmeria.pengpeng.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "cn.velmeria.pengpeng.permission.MIPUSH_RECEIVE";
	}
}
