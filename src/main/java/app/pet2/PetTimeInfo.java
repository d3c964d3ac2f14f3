/*
 * Four timing values with plain accessors: an int ttl and long start, end and update times. No
 * method relates them, and end is not derived from start and ttl.
 */
package app.pet2;

public class PetTimeInfo {
    private int ttl;         
    private long startTime;  
    private long endTime;    
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public int getTtl() {
        return ttl;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
