/*
 * Holds five plain integers reached through two sets of names for the same fields; nothing is
 * computed or checked, and every field starts at 0.
 */
package message.data;

public class RoundStats
{
    private int rank;
    private int losses;
    private int wins;
    private int draws;
    private int streak;

    public int getRank()
    {
        return rank;
    }

    public int getLosses()
    {
        return losses;
    }

    public int getWins()
    {
        return wins;
    }

    public int getDraws()
    {
        return draws;
    }

    public int getStreak()
    {
        return streak;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public void setLosses(int losses)
    {
        this.losses = losses;
    }

    public void setWins(int wins)
    {
        this.wins = wins;
    }

    public void setDraws(int draws)
    {
        this.draws = draws;
    }

    public void setStreak(int streak)
    {
        this.streak = streak;
    }

    // ---- a call record kept in the same five values: time, caller, callee, state, talk time ----

    public void setCallDt(int callDt)
    {
        // callDt is rank, callerId is losses, calleeId is wins, record state is draws and talk
        // duration is streak; so setCallerId(7) makes getLosses() and getFromId() both return 7.
        this.rank = callDt;
    }

    public int getTime()
    {
        return rank;
    }

    public void setCallerId(int callerId)
    {
        this.losses = callerId;
    }

    public int getFromId()
    {
        return losses;
    }

    public void setCalleeId(int calleeId)
    {
        this.wins = calleeId;
    }

    public int getToId()
    {
        return wins;
    }

    public void setRecordState(int state)
    {
        // Writing a call state overwrites draws, so one object cannot hold a round result and a
        // call record at the same time.
        this.draws = state;
    }

    public int getStatus()
    {
        return draws;
    }

    public void setTalkDuration(int seconds)
    {
        this.streak = seconds;
    }

    public int getDuration()
    {
        return streak;
    }
}
