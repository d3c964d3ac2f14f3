package message.data;

/**
 * Plain holder for rank, wins, losses, draws and streak. No totals are derived and no ranges are
 * checked.
 */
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
}
