/*
 * Names a SQLite database file for each user and lists the table definitions it holds. The
 * constructor folds the user id into the file name, so every account gets its own file. getTables
 * returns a freshly built list of table objects each time it is called. It passes schema version
 * 67, the same as DbConfig, and extends the same Database base class.
 */
package database;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import database.gift.PrivilegeTable;
import database.cache.MeetUserTable;
import database.cache.MessageTable;
import database.cache.MessageExTable;
import database.cache.PlacedTopTable;
import database.cache.MomentInfoTable;
import database.cache.MomentNewsTable;
import database.cache.MusicCollectMappingTable;
import database.cache.HiddenMusicTable;
import database.cache.MusicCollectPowerTable;
import database.cache.MyTrackTable;
import database.cache.AltGroupTable;
import database.cache.UnfinishedOrderTable;
import database.cache.AttachInfoTable;
import database.cache.BackpackConfigTable;
import database.cache.PingRecordTable;
import database.cache.RecentEmojiTable;
import database.cache.ChatBackgroundTable;
import database.cache.RoomTable;
import database.cache.DraftBoxTable;
import database.cache.RoomInfoTable;
import database.cache.EmojiPkgTable;
import database.cache.SearchHistoryTable;
import database.cache.FavoriteRoomTable;
import database.cache.FriendUpdateTable;
import database.cache.VegetableConfigTable;
import database.cache.FriendRoomTable;
import database.cache.RenlaliaTable;
import database.cache.GiftNotifyTable;
import database.cache.GroupApplyTable;
import database.cache.GroupDeletedMessageTable;
import database.cache.GroupInfoTable;
import database.cache.GroupListTable;
import database.cache.GroupMessageTable;

import java.util.ArrayList;
import java.util.List;

public class FunctionDb extends Database {
    public FunctionDb(Context context,int userId) {
        // The user id is concatenated ahead of the fixed suffix, so user 1234 gets
        // "1234_pengpeng_function.sqlite" and each account's data lives in its own file; the
        // caller must pass the id of the account whose data is wanted, since nothing here checks
        // it.
        super(context,userId+"_pengpeng_function.sqlite", 67);
    }

    @Override
    public List<DatabaseTable> getTables() {
        // Returns thirty-four new table objects in insertion order; PrivilegeTable comes from the
        // database.gift package but is registered here rather than in DbConfig, so its rows are
        // stored per user.
        List<DatabaseTable> tables = new ArrayList<>(0);
        tables.add(new RenlaliaTable());
        tables.add(new UnfinishedOrderTable());
        tables.add(new RoomInfoTable());
        tables.add(new GiftNotifyTable());
        tables.add(new GroupApplyTable());
        tables.add(new GroupInfoTable());
        tables.add(new GroupDeletedMessageTable());
        tables.add(new GroupListTable());
        tables.add(new FavoriteRoomTable());
        tables.add(new FriendRoomTable());
        tables.add(new RecentEmojiTable());
        tables.add(new RoomTable());
        tables.add(new MomentInfoTable());
        tables.add(new AttachInfoTable());
        tables.add(new MomentNewsTable());
        tables.add(new MyTrackTable());
        tables.add(new FriendUpdateTable());
        tables.add(new MessageTable());
        tables.add(new MessageExTable());
        tables.add(new GroupMessageTable());
        tables.add(new MusicCollectMappingTable());
        tables.add(new PrivilegeTable());
        tables.add(new EmojiPkgTable());
        tables.add(new ChatBackgroundTable());
        tables.add(new AltGroupTable());
        tables.add(new MusicCollectPowerTable());
        tables.add(new HiddenMusicTable());
        tables.add(new PlacedTopTable());
        tables.add(new SearchHistoryTable());
        tables.add(new DraftBoxTable());
        tables.add(new PingRecordTable());
        tables.add(new MeetUserTable());
        tables.add(new VegetableConfigTable());
        tables.add(new BackpackConfigTable());
        return tables;
    }
}
