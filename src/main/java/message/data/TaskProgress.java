/*
 * Plain holder for a task summary: text fields, counters such as done and total, and a list of
 * TaskItem entries, with no JSON handling of its own. Every field starts as null or 0 and no
 * setter checks its value. getAward and getExtra are other names for coins and link, while setFlag
 * and noOp take a value and drop it.
 */
package message.data;

import java.util.List;

public class TaskProgress
{
    private String description;
    private String link;
    private String imageUrl;
    private int done;
    private int total;
    /**
     * Null until setTasks is called.
     */
    private List<TaskItem> tasks;
    private int rank;
    private int status;
    private int coins;
    private int level;
    private String title;
    private int score;

    public String getDescription()
    {
        return description;
    }

    public String getLink()
    {
        return link;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public int getDone()
    {
        return done;
    }

    public int getTotal()
    {
        return total;
    }

    public List<TaskItem> getTasks()
    {
        return tasks;
    }

    public int getRank()
    {
        return rank;
    }

    public int getStatus()
    {
        return status;
    }

    public int getCoins()
    {
        return coins;
    }

    public int getLevel()
    {
        return level;
    }

    public String getTitle()
    {
        return title;
    }

    public int getScore()
    {
        return score;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setDone(int done)
    {
        this.done = done;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setTasks(List<TaskItem> list)
    {
        // The list itself is kept, not a copy, so later changes the caller makes to it show
        // through getTasks.
        tasks = list;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setCoins(int coins)
    {
        this.coins = coins;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setFlag(int flag)
    {
        // the value is accepted but not stored
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    /** The coins the task awards. */
    public int getAward()
    {
        // Reads through getCoins, so setCoins(5) makes getAward() return 5.
        return getCoins();
    }

    /** The task's link, passed on as extra information. */
    public String getExtra()
    {
        // Same value as getLink, null when no link was set.
        return getLink();
    }

    /**
     * Like setFlag, takes the task id without keeping it.
     */
    public void noOp(int taskId)
    {
        // the value is accepted but not stored
    }
}
