/*
 * Holds one user's relation record: a user id, a relation type, and a flag that says whether the
 * relation holds. Type defines only BLANK_LIST, and the flag takes the BLANK_LIST_RESULT values NO
 * or YES. Every field starts at -1 until it is set through a setter or the three-argument
 * constructor.
 */
package cn.velmeria.common.torvedor.base.model;

public class UserRelation
{
////////////////////////////////////////////////////////////////////////////////////////////////////
// DEFINES

    public static class Type
    {
        public static final int BLANK_LIST      = 1;
    }
    public static class BLANK_LIST_RESULT
    {
        public static final int NO              = 0;            // 不是黑名单
        public static final int YES             = 1;            // 是黑名单
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// VARIABLES

    private int mUserId         = -1;
    /**
     * The default of -1 matches no defined Type, so a record made by the empty constructor has no
     * type until setType runs.
     */
    private int mType           = -1;
    /**
     * The default of -1 is neither NO (0) nor YES (1), so a fresh record reads as neither result.
     */
    private int mIsTrue         = -1;                           // 值: BLANK_LIST_RESULT

////////////////////////////////////////////////////////////////////////////////////////////////////
// PUBLIC

    public int getIsTrue()
    {
        return mIsTrue;
    }

    public int getType()
    {
        return mType;
    }

    public int getUserId()
    {
        return mUserId;
    }

    public void setIsTrue(int isTrue)
    {
        mIsTrue = isTrue;
    }

    public void setType(int type)
    {
        mType = type;
    }

    public void setUserId(int userId)
    {
        mUserId = userId;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// STRUCT

    public UserRelation()
    {

    }

    /**
     * Stores the arguments exactly as given, with no check against the defined constants.
     */
    public UserRelation(int userId, int type, int isTrue)
    {
        mUserId = userId;
        mType   = type;
        mIsTrue = isTrue;
    }
}
