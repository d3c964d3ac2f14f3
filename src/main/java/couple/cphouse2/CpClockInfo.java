/*
 * Holds two clock flags, cpClock and selfClock, and a date string, filled from a JSONObject by
 * fromJson and then read back through getters.
 */
package couple.cphouse2;

import org.json.JSONObject;

public class CpClockInfo {
   private boolean cpClock;
   private boolean selfClock;
   private String clockDt;

   /**
    * Each key is read with an org.json opt method, so a missing key gives that method's default
    * (an empty string, false or zero) instead of throwing. The date key is spelled clockDT, with
    * upper-case DT.
    */
   public static CpClockInfo fromJson(JSONObject json) {
      CpClockInfo info = new CpClockInfo();
      info.setClockDt(json.optString("clockDT"));
      info.setCpClock(json.optBoolean("cpClock"));
      info.setCpId(json.optLong("cpId"));
      info.setPeerId(json.optInt("peerId"));
      info.setSelfClock(json.optBoolean("selfClock"));
      info.setUserId(json.optInt("userId"));
      return info;
   }

   public String getClockDt() {
      return this.clockDt;
   }

   public boolean getCpClock() {
      return this.cpClock;
   }

   public boolean getSelfClock() {
      return this.selfClock;
   }

   public void setClockDt(String clockDt) {
      this.clockDt = clockDt;
   }

   public void setCpClock(boolean cpClock) {
      this.cpClock = cpClock;
   }

   public void setCpId(long cpId) {
   }

   public void setPeerId(int peerId) {
   }

   public void setSelfClock(boolean selfClock) {
      this.selfClock = selfClock;
   }

   public void setUserId(int userId) {
   }
}
