/*
 * Holds the current account in process-wide static state: one Master object and an online flag.
 * loadMaster fills the existing Master in place from TableMaster, and saveMaster and updateSid
 * write it back; each does nothing when the table cannot be obtained. resetMaster swaps in a fresh
 * Master, so references taken earlier from getMaster keep the old object. The master's name comes
 * from UserCardManager2, and setUserOnline stores the flag and broadcasts the change.
 */
package cn.velmeria.common.torvedor.base.manager;

import android.content.Intent;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableMaster;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import app.AppState;

import app.device.HashUtil;

/**
 * 主账号
 */
public class MasterManager {

    public static final String CONST_EXTRA_APP_PACKAGE_NAME = "from_app_package";

    private static Master sMaster;
    private static boolean sIsOnline;

    static {
        // sMaster is assigned only here and in resetMaster, both times a new object, so getMaster
        // never returns null.
        sMaster = new Master();
    }

    private MasterManager() {}

    public static Master getMaster() {
        return sMaster;
    }

    public static int getMasterId() {
        return sMaster.getUserId();
    }

    /**
     * Returns an empty string when no card delegate is set or it has no card for the master id;
     * otherwise whatever name the card holds.
     */
    public static String getMasterName() {
        if (UserCardManager2.getUserCard(sMaster.getUserId()) == null) {
            return "";
        }
        UserCard masterCard = UserCardManager2.getUserCard(sMaster.getUserId());
        if (masterCard == null) {
            return "";
        }
        return masterCard.getUserName();
    }

    public static String getSessionId() {
        return sMaster.getSessionId();
    }
    public static boolean isMaster(int userId){
        return userId==sMaster.getUserId();
    }

    public static boolean isNormal() {
        // Only positive ids count as normal; zero or negative ids do not.
        return sMaster.getUserId() > 0;
    }

    public static boolean isUserOnline() {
        return sIsOnline;
    }

    public static void loadMaster() {
        TableMaster tableMaster = DatabaseManager.getDataTable(
                DbCommon.class, TableMaster.class);
        if (tableMaster != null) {
            // Loads into the existing object, so holders of the getMaster reference see the new
            // values.
            tableMaster.loadMaster(sMaster);
        }
    }

    public static void resetMaster() {
        sMaster = new Master();
    }

    public static void saveMaster() {
        TableMaster tableMaster = DatabaseManager.getDataTable(DbCommon.class, TableMaster.class);
        if (tableMaster != null) {
            tableMaster.saveMaster(sMaster);
        }
    }

    public static void setUserOnline(boolean isOnline) {
        // The flag is set before the broadcast, so receivers in this process that call
        // isUserOnline see the new value.
        sIsOnline = isOnline;
        Intent intent = new Intent("ACTION_USER_ONLINE_CHANGED");
        // The extra carries this app's package name as computed by HashUtil, so receivers can tell
        // which app sent the change.
        intent.putExtra(CONST_EXTRA_APP_PACKAGE_NAME, HashUtil.getAppPackageName(AppState.getApplication()));
        AppState.getApplication().sendBroadcast(intent);
    }
    public static void updateSid(){
        TableMaster tableMaster = DatabaseManager.getDataTable(DbCommon.class, TableMaster.class);
        if (tableMaster != null) {
            tableMaster.syncMasterSessionId(sMaster);
        }
    }

}
