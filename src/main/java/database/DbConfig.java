/*
 * Names the shared configuration SQLite database and lists the table definitions it holds. The
 * file name carries no user id, so its tables are shared by whoever is logged in, unlike the
 * per-user file in FunctionDb. getTables builds new table objects on each call and returns them in
 * a fixed order.
 */
package database;

import android.content.Context;

import cn.velmeria.common.torvedor.base.db.TableMessageSeq;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import database.gift.GiftBeanTable;
import database.gift.GiftGeneratorTable;
import database.gift.GiftProductTable;
import database.gift.GiftShopTable;
import database.gift.HotWordTable;
import database.gift.MedalInfoTable;
import database.gift.OfficialChatMenuTable;
import database.gift.SignInRewardTable;
import database.gift.TokenTable;
import database.gift.TradeReasonTable;
import database.gift.AccountTable;
import database.gift.CoinsDiscountTable;
import database.cache.OrnamentTable;
import database.cache.BubbleTable;
import database.cache.BubbleBeanTable;
import database.table.route.PlaylistDataTable;

import java.util.ArrayList;
import java.util.List;

public class DbConfig extends Database {
    public DbConfig(Context context){
        // The literal 67 is the schema version handed to Database; FunctionDb passes the same
        // number.
        super(context, "_pengpeng_config.sqlite", 67);
    }

    @Override
    public List<DatabaseTable> getTables() {
        // Capacity 0 only sets the initial backing size; the list grows as the seventeen tables
        // are added.
        List<DatabaseTable> tables = new ArrayList<>(0);
        tables.add(new TokenTable());
        tables.add(new HotWordTable());
        tables.add(new TradeReasonTable());
        tables.add(new OfficialChatMenuTable());
        tables.add(new CoinsDiscountTable());
        tables.add(new GiftBeanTable());
        tables.add(new GiftGeneratorTable());
        tables.add(new GiftProductTable());
        tables.add(new GiftShopTable());
        tables.add(new SignInRewardTable());
        tables.add(new MedalInfoTable());
        tables.add(new TableMessageSeq());
        tables.add(new OrnamentTable());
        tables.add(new BubbleTable());
        tables.add(new BubbleBeanTable());
        tables.add(new AccountTable());
        tables.add(new PlaylistDataTable());
        return tables;
    }
}
