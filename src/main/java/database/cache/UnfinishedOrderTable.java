/*
 * Keeps unfinished orders in t_orderinfo_unfinished, keyed by order_id. saveOrder maps OrderInfo
 * getters onto columns whose names do not match them. getUnfinished reads every row back into
 * OrderInfo through the same mapping in reverse. deleteOrder removes one order by id and payment
 * type. The version 3 upgrade creates the table, and the version 14 upgrade adds prepay_id.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import shop.model.OrderInfo;

public class UnfinishedOrderTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_orderinfo_unfinished";
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("order_id", "TEXT");// 订单号
        values.put("product_id", "TEXT");// 内部id
        values.put("price", "INTEGER");// 金额
        values.put("payment_type", "TEXT");// 支付方式
        values.put("trade_id", "TEXT");// 交易id
        values.put("number", "INTEGER");
        values.put("gold_number", "INTEGER");
        values.put("pay_code", "TEXT");
        values.put("vac_code", "TEXT");
        values.put("ctc_pay_code", "TEXT");
        values.put("phone_imsi", "TEXT");
        values.put("prepay_id", "TEXT");
        // order_id is the key column, and saveOrder relies on it for execReplace.
        execCreateTable(database, values, "order_id");
    }

    @Override
    public void upgradeTableToV14(SQLiteDatabase database) {
        try {
            // Tables built by createTable already have prepay_id, so this alter can be rejected.
            // The error is reported and logged, and the log line below is printed either way.
            database.execSQL("alter table t_orderinfo_unfinished add column prepay_id text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableOrder", true);
        }
        LogUtil.d3("TableOrder", "t_orderinfo_unfinished upgrade from v3 to v14.");
    }

    @Override
    public void upgradeTableToV3(SQLiteDatabase database) {
        // The version 3 upgrade builds the full table, including prepay_id.
        createTable(database);
        LogUtil.d3("TableOrder", " upgrade from v2 to v3.");
    }

    public void saveOrder(OrderInfo order) {
        // A null order is only logged, and nothing is written.
        if (order == null) {
            LogUtil.d3("TableOrder", "save order failed, order is null");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("order_id", order.getOrderId());
        // Columns do not follow the getters. product_id holds getMerchantId, trade_id holds
        // getPrepayId and gold_number holds getState. The mapping goes on for pay_code, vac_code,
        // ctc_pay_code, phone_imsi and prepay_id. Any change here must be mirrored in
        // getUnfinished.
        values.put("product_id", order.getMerchantId());
        values.put("price", order.getPrice());
        values.put("payment_type", order.getPaymentType());
        values.put("trade_id", order.getPrepayId());// 交易id
        values.put("number", order.getQuantity());
        values.put("gold_number", order.getState());
        values.put("pay_code", order.getChannelName());
        values.put("vac_code", order.getSubject());
        values.put("ctc_pay_code", order.getOrderTime());
        values.put("phone_imsi", order.getNotifyUrl());
        values.put("prepay_id", order.getDescription());
        // Replacing means saving the same order id again overwrites the stored row.
        execReplace(values);
    }

    public void deleteOrder(String orderId, String paymentType) {
        // Both order id and payment type must match for the row to be removed.
        String whereClause = "order_id =? and payment_type =?";
        String[] whereArgs = new String[]{orderId, paymentType};
        execDelete(whereClause, whereArgs);
    }

    // 返回OrderInfo
    public List<OrderInfo> getUnfinished() {
        return execRawQuery("select * from t_orderinfo_unfinished", cursor -> {
            List<OrderInfo> orders = new ArrayList<>(0);
            while (cursor.moveToNext()) {
                String orderId = cursor.getString(cursor.getColumnIndex("order_id"));
                String productId = cursor.getString(cursor.getColumnIndex("product_id"));
                // price is stored as INTEGER but read back as a double.
                double price = cursor.getDouble(cursor.getColumnIndex("price"));
                String paymentType = cursor.getString(cursor.getColumnIndex("payment_type"));
                String tradeId = cursor.getString(cursor.getColumnIndex("trade_id"));
                String payCode = cursor.getString(cursor.getColumnIndex("pay_code"));
                String vacCode = cursor.getString(cursor.getColumnIndex("vac_code"));
                String ctcPayCode = cursor.getString(cursor.getColumnIndex("ctc_pay_code"));
                String phoneImsi = cursor.getString(cursor.getColumnIndex("phone_imsi"));
                String prepayId = cursor.getString(cursor.getColumnIndex("prepay_id"));
                int number = cursor.getInt(cursor.getColumnIndex("number"));
                int goldNumber = cursor.getInt(cursor.getColumnIndex("gold_number"));
                // Values go to the constructor by position, in an order that differs from the
                // columns. The prepay_id column is restored through setDescription, matching
                // saveOrder's use of getDescription.
                OrderInfo orderInfo = new OrderInfo(orderId, productId, paymentType, price, tradeId, number, payCode,
                        goldNumber, vacCode, ctcPayCode, phoneImsi);
                orderInfo.setDescription(prepayId);
                orders.add(orderInfo);
            }
            return orders;
        });
    }
}
