/*
 * Plain holder for one task's id, content and reward text; TutorMessageData fills it from the
 * entries of its ld array and writes it back to them.
 */
package message.data;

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

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setRewardContent(String rewardContent)
    {
        this.rewardContent = rewardContent;
    }

    public void setTaskId(int taskId)
    {
        this.taskId = taskId;
    }
}
