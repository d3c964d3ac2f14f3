package message.data;

/**
 * One task entry with an id, content and reward text. TutorMessageData writes and reads these.
 */
public class TaskItem
{
    private int taskId;
    private String content;
    private String rewardContent;

    public String getContent()
    {
        return content;
    }

    public String getRewardContent()
    {
        return rewardContent;
    }

    public int getTaskId()
    {
        return taskId;
    }

    public void setContent(String s)
    {
        content = s;
    }

    public void setRewardContent(String s)
    {
        rewardContent = s;
    }

    public void setTaskId(int i)
    {
        taskId = i;
    }
}
