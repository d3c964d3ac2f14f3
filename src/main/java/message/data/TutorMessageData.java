/*
 * Holds a tutoring message (ids, price, status, deadline, grade, texts and a list of tasks) and
 * turns it into JSON with short keys, then back again; it is built with 42 for MessageData.
 * buildJson writes every scalar field and an ld array of task objects. parseJson reads the scalars
 * with opt methods, so missing keys give 0 or an empty string, and then requires ld. The setters
 * at the end are other names that write grade, tutorUserId, sessionPrice and extraInfo.
 */
package message.data;

import java.util.ArrayList;
import java.util.List;

import common.log.LogUtil;
import org.json.JSONArray;
import org.json.JSONObject;

public class TutorMessageData extends MessageData {

    /**
     * Starts empty, so buildJson writes an empty ld array when no tasks were added; parseJson
     * appends to this list.
     */
    private List<TaskItem> tasks = new ArrayList<>();
    private int grade;
    private int sessionPrice;
    private int tutorId;
    private int tutorUserId;
    private int deadlineTime;
    private int receiverId;
    private int status;

    private String finishTime;
    private String title;
    private String content;
    private String extraInfo;
    private int lessonState;

    public TutorMessageData() {
        super(42);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tud", tutorUserId);
            jsonObject.put("rid", receiverId);
            jsonObject.put("tid", tutorId);
            jsonObject.put("sp", sessionPrice);
            jsonObject.put("st", status);
            jsonObject.put("ldt", deadlineTime);
            jsonObject.put("g", grade);
            // org.json leaves out a key whose value is null, so unset strings are not written and
            // come back from parseJson as empty strings.
            jsonObject.put("t", title);
            jsonObject.put("ft", finishTime);
            jsonObject.put("cont", content);
            jsonObject.put("exi", extraInfo);
            jsonObject.put("ls", lessonState);

            JSONArray taskArray = new JSONArray();
            // Each TaskItem becomes an object with task_id, content and reward_content; null texts
            // are left out like the fields above.
            for (int i = 0; i < tasks.size(); i++) {
                JSONObject taskJson = new JSONObject();
                taskJson.put("task_id", tasks.get(i).getTaskId());
                taskJson.put("content", tasks.get(i).getContent());
                taskJson.put("reward_content", tasks.get(i).getRewardContent());
                taskArray.put(taskJson);
            }
            jsonObject.put("ld", taskArray);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build TutorMessageData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt and optString do not throw for a missing key, so a message with only some
            // keys still fills the rest with 0 or an empty string.
            tutorUserId = jsonObject.optInt("tud");
            receiverId = jsonObject.optInt("rid");
            tutorId = jsonObject.optInt("tid");
            sessionPrice = jsonObject.optInt("sp");
            status = jsonObject.optInt("st");
            deadlineTime = jsonObject.optInt("ldt");
            grade = jsonObject.optInt("g");
            title = jsonObject.optString("t");
            finishTime = jsonObject.optString("ft");
            content = jsonObject.optString("cont");
            extraInfo = jsonObject.optString("exi");
            lessonState = jsonObject.optInt("ls");
            // Unlike the fields above, ld is required: without it getJSONArray throws, and the
            // catch is reached after all scalar fields were already set, with no tasks added.
            JSONArray taskArray = jsonObject.getJSONArray("ld");
            for (int i = 0; i < taskArray.length(); i++) {
                JSONObject taskJson = taskArray.getJSONObject(i);
                TaskItem item = new TaskItem();
                // A missing task_id becomes 1, not 0; for example {"content":"x"} gives taskId 1,
                // content "x" and reward content "".
                item.setTaskId(taskJson.optInt("task_id", 1));
                item.setContent(taskJson.optString("content"));
                item.setRewardContent(taskJson.optString("reward_content"));
                // Items are appended without clearing the list, so parsing twice into one object,
                // or after setTasks, keeps the older items ahead of the new ones.
                tasks.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse TutorMessageData Error", false);
        }
    }

    public String getContent() {
        return content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public List<TaskItem> getTasks() {
        // Returns the live list, so callers that change it change what buildJson writes.
        return tasks;
    }

    public int getLessonState() {
        return lessonState;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setTasks(List<TaskItem> tasks) {
        // The given list is used directly; a null here makes buildJson return an empty string.
        this.tasks = tasks;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setLessonState(int lessonState) {
        this.lessonState = lessonState;
    }

    public void setSessionPrice(int sessionPrice) {
        this.sessionPrice = sessionPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutorUserId(int tutorUserId) {
        this.tutorUserId = tutorUserId;
    }

    public void setLevel(int level) {
        // The level is stored as grade and written under g.
        this.grade = level;
    }

    /** The task's rank is the chat (tutor) it belongs to. */
    public void setRank(int rank) {
        setTutorUserId(rank);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAward(int award) {
        // The award is stored as sessionPrice and written under sp.
        setSessionPrice(award);
    }

    public void setExtra(String extra) {
        setExtraInfo(extra);
    }
}
