/*
 * Mutable holder pairing a user id with that user's accompany value and the number of users they
 * beat. The constructor sets all three fields, and each field has a plain getter and setter.
 */
package cn.velmeria.withu.model;

public class AccompanyInfo {
    private int mUserId;           //用户Id
    private int mAccompanyValue;   //陪伴值
    private int mDefeatNum;        //击败人数
    public AccompanyInfo(int userId,int value,int num){
        mUserId=userId;
        mAccompanyValue=value;
        mDefeatNum=num;
    }

    public int getAccompanyValue() {
        return mAccompanyValue;
    }

    public int getDefeatNum() {
        return mDefeatNum;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setAccompanyValue(int accompanyValue) {
        mAccompanyValue = accompanyValue;
    }

    public void setDefeatNum(int defeatNum) {
        mDefeatNum = defeatNum;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }
}
