/*
 * Serializable login account holding id, display name, account string and type, password, phone
 * number and activation key. Three constructors set the identity fields, and a no-arg one leaves
 * the defaults. Only account, activeAuthKey and id have setters. equals matches accounts by login
 * identity rather than by every field.
 */
package common.model;

import java.io.Serializable;

/**
 * 帐号信息
 */
public class LoginAccount implements Serializable {
    private int id = 0;
    protected String name;
    /**
     * account and password keep their "" defaults only with the no-arg constructor. The others
     * assign whatever they are given, null included.
     */
    private String account = "";
    private int accountType = 0;
    private String password = "";
    private String phoneNum;
    private String activeAuthKey;

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getActiveAuthKey() {
        return activeAuthKey;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public boolean equals(Object object) {
        // Null or a foreign type falls through to Object.equals, which gives false for both.
        if (object == null || object instanceof LoginAccount == false) {
            return super.equals(object);
        }
        LoginAccount that = (LoginAccount) object;
        // Two accounts match on the same account string and type, or failing that on the same non-zero id.
        // This throws if the other object's account is null. The default id 0 is never matched
        // on its own. hashCode is not overridden, so hash-based collections will
        // not group equal accounts.
        if (that.getAccount().equals(account) && that.getAccountType() == accountType) {
            return true;
        }
        if (id != 0 && that.getId() == id) {
            return true;
        }
        // Neither rule matched, so only the very same instance is equal.
        return super.equals(object);
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActiveAuthKey(String activeAuthKey) {
        this.activeAuthKey = activeAuthKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Account{" +
                "mID=" + id +
                ", mName='" + name + '\'' +
                ", mAccount='" + account + '\'' +
                ", mAccountType=" + accountType +
                ", mPwd='" + password + '\'' +
                ", mPhoneNum='" + phoneNum + '\'' +
                ", mActiveAuthKey='" + activeAuthKey + '\'' +
                '}';
    }

    /**
     * Leaves id 0 and name null, so such an account can only match another by account string and
     * type.
     */
    public LoginAccount(String account, int accountType, String password) {
        this.account = account;
        this.accountType = accountType;
        this.password = password;
    }

    public LoginAccount(int id, String name, String account, int accountType, String password) {
        this.id = id;
        this.name = name;
        this.account = account;
        this.accountType = accountType;
        this.password = password;
    }

    public LoginAccount(int id, String name, String account, int accountType, String password, String phoneNum) {
        this.id = id;
        this.name = name;
        this.account = account;
        this.accountType = accountType;
        this.password = password;
        this.phoneNum = phoneNum;
    }

    /**
     * Two instances built this way are equal, since both have account "" and type 0.
     */
    public LoginAccount() {
    }
}
