package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import group.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local cache of group details, one row per group keyed by "id", stored in "t_group_info".
 */
public class GroupInfoTable extends DatabaseTable {

    /**
     * Maps one cursor row to a GroupInfo; the result is marked not dirty because it matches what
     * is stored.
     */
    private GroupInfo parseGroupInfo(Cursor c) {
        int groupId = c.getInt(c.getColumnIndex("id"));
        int userId = c.getInt(c.getColumnIndex("user_id"));
        int maxMemberCount = c.getInt(c.getColumnIndex("max_member_count"));
        int currentMemberCount = c.getInt(c.getColumnIndex("current_member_count"));
        int isMember = c.getInt(c.getColumnIndex("is_member"));
        int isCreate = c.getInt(c.getColumnIndex("is_create"));
        int isDistrubSet = c.getInt(c.getColumnIndex("is_distrub_set"));
        long createTime = c.getLong(c.getColumnIndex("create_time"));
        int categoryId = c.getInt(c.getColumnIndex("category"));
        String name = c.getString(c.getColumnIndex("name"));
        String area = c.getString(c.getColumnIndex("area"));
        String introduce = c.getString(c.getColumnIndex("introduce"));
        int maleCount = c.getInt(c.getColumnIndex("male_count"));
        int femaleCount = c.getInt(c.getColumnIndex("female_count"));
        int avatarToken = c.getInt(c.getColumnIndex("group_avatar"));
        String nickName = c.getString(c.getColumnIndex("nick_name"));
        String managerList = c.getString(c.getColumnIndex("manager_list"));

        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId(groupId);
        groupInfo.setUserId(userId);
        groupInfo.setMaxMemberCount(maxMemberCount);
        groupInfo.setCurrentMemberCount(currentMemberCount);
        // Flags are stored as 0/1 integers; any value other than 1 reads as false.
        groupInfo.setMember(isMember == 1);
        groupInfo.setCreate(isCreate == 1);
        groupInfo.setDisturbSet(isDistrubSet);
        groupInfo.setCreateTime(createTime);
        groupInfo.setCategoryId(categoryId);
        groupInfo.setName(name);
        groupInfo.setArea(area);
        groupInfo.setIntroduce(introduce);
        groupInfo.setMaleCount(maleCount);
        groupInfo.setFemaleCount(femaleCount);
        groupInfo.setAvatarToken(avatarToken);
        groupInfo.setNickName(nickName);
        groupInfo.setDirty(false);

        // manager_list holds a JSON array of objects such as [{"user_id":12},{"user_id":34}], read
        // back as [12, 34].
        List<Integer> mManagerList = new ArrayList<>();
        try {
            // Rows added by the V47 upgrade default manager_list to '', which yields an empty list
            // rather than a parse error.
            if (!TextUtils.isEmpty(managerList)) {
                JSONArray jsonArray = new JSONArray(managerList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    mManagerList.add(jsonArray.getJSONObject(i).optInt("user_id"));
                }
            }
            // On malformed JSON this line is skipped, so the manager list is left as GroupInfo set
            // it.
            groupInfo.setManagerList(mManagerList);
        } catch (JSONException e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupInfo", true);
        }
        return groupInfo;
    }

    /**
     * Reads every remaining row from the cursor's current position onward.
     */
    private List readGroupInfos(Cursor c) {
        final List infos = new ArrayList(0);
        while (c.moveToNext())
            infos.add(parseGroupInfo(c));
        return infos;
    }

    public void deleteById(int groupId) {
        execDelete("id = ?", new String[]{String.valueOf(groupId)});
    }

    /**
     * Removes every cached group except the given one.
     */
    public void deleteOthers(int groupId) {
        execDelete("id != ?", new String[]{String.valueOf(groupId)});
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues fields = new ContentValues();
        fields.put("id", "INTEGER");
        fields.put("max_member_count", "INTEGER");
        fields.put("current_member_count", "INTEGER");
        fields.put("is_member", "TINYINT");
        fields.put("is_create", "TINYINT");
        fields.put("is_distrub_set", "TINYINT");
        fields.put("create_time", "BIGINT");
        fields.put("category", "SMALLINT");
        fields.put("name", "TEXT");
        fields.put("area", "TEXT");
        fields.put("introduce", "TEXT");
        fields.put("male_count", "SMALLINT");
        fields.put("female_count", "SMALLINT");
        fields.put("group_avatar", "SMALLINT");
        fields.put("nick_name", "TEXT");
        fields.put("user_id", "INTEGER");
        fields.put("manager_list", "TEXT");
        // "id" is the primary key, so save() replaces a group's row instead of adding another.
        execCreateTable(db, fields, "id");
    }

    public List<GroupInfo> queryAll() {
        return execQuery(null, null, this::readGroupInfos);
    }

    /**
     * Writes the whole group as one row, overwriting any existing row with the same id; a null
     * group is ignored.
     */
    public void save(GroupInfo groupInfo) {

        if (groupInfo == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("id", groupInfo.getGroupId());
        cv.put("user_id", groupInfo.getUserId());
        JSONArray managerListArr = new JSONArray();
        try {
            // Each manager id is wrapped as {"user_id":id}, the same shape parseGroupInfo reads
            // back.
            for (int i = 0; i < groupInfo.getManagerList().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", groupInfo.getManagerList().get(i));
                managerListArr.put(jsonObject);
            }
        } catch (JSONException e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupInfo", true);
        }
        // An empty list is stored as "[]", which parseGroupInfo reads as an empty list.
        cv.put("manager_list", managerListArr.toString());
        cv.put("max_member_count", groupInfo.getMaxMemberCount());
        cv.put("current_member_count", groupInfo.getCurrentMemberCountValue());
        cv.put("is_member", groupInfo.isMember() ? 1 : 0);
        cv.put("is_create", groupInfo.isCreate() ? 1 : 0);
        cv.put("is_distrub_set", groupInfo.getDisturbSet());
        cv.put("create_time", groupInfo.getCreateTime());
        cv.put("category", groupInfo.getCategoryId());
        cv.put("name", groupInfo.getName());
        cv.put("area", groupInfo.getArea());
        cv.put("introduce", groupInfo.getIntroduce());
        cv.put("male_count", groupInfo.getMaleCount());
        cv.put("female_count", groupInfo.getFemaleCount());
        cv.put("group_avatar", groupInfo.getAvatarToken());
        cv.put("nick_name", groupInfo.getNickName());
        execReplace(cv);
    }

    /**
     * All columns are added in one try block, so the first failing ALTER skips the ones after it.
     */
    @Override
    public void upgradeTableToV18(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_group_info add column create_time bigint default 0");
            db.execSQL("alter table t_group_info add column category integer default 0");
            db.execSQL("alter table t_group_info add column name text default ''");
            db.execSQL("alter table t_group_info add column area text default ''");
            db.execSQL("alter table t_group_info add column introduce text default ''");
            db.execSQL("alter table t_group_info add column male_count integer default 0");
            db.execSQL("alter table t_group_info add column female_count integer default 0");
            db.execSQL("alter table t_group_info add column group_avatar integer default 0");
            db.execSQL("alter table t_group_info add column nick_name text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupInfo", true);
        }
    }

    @Override
    public void upgradeTableToV47(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_group_info add column user_id integer default 0");
            db.execSQL("alter table t_group_info add column manager_list text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupInfo", true);
        }
    }

    @Override
    public void upgradeTableToV8(SQLiteDatabase db) {
        // Creates the table from the current schema, including columns that later upgrades also
        // add.
        createTable(db);
    }

    @Override
    public void upgradeTableToV9(SQLiteDatabase db) {
        try {
            // The V9 upgrade adds the creator and disturb-setting columns that existed before they
            // were read here.
            db.execSQL("alter table t_group_info add column is_create integer default 0");
            db.execSQL("alter table t_group_info add column is_distrub_set integer default 0");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupInfo", true);
        }
    }

    @Override
    public String getTableName() {
        return "t_group_info";
    }
}
