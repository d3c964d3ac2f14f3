/*
 * Holds an event report's type, package, event id, global id, task id, property text and creation
 * time, and serialises them to a JSON string. The type defaults to 4096, and the time is taken at
 * construction in epoch milliseconds.
 */
package push.message;

import android.text.TextUtils;

import com.heytap.mcssdk.f.c;

import org.json.JSONObject;

public class EventMessage {

    private int messageType = 4096;

    private String appPackage;

    private String eventId;

    private String globalId;

    private String taskId;

    private String property;

    /**
     * Set at construction and never changed by any setter, so toJson reports when the object was
     * created.
     */
    private long eventTime = System.currentTimeMillis();

    public EventMessage() {
    }

    public EventMessage(int messageType, String appPackage, String globalId, String taskId, String eventId, String property) {
        setMessageType(messageType);
        setAppPackage(appPackage);
        setGlobalId(globalId);
        setTaskId(taskId);
        setEventId(eventId);
        setProperty(property);
    }

    /**
     * Shorthand that fixes the type at 4096 and leaves globalId and taskId null, so toJson omits
     * them.
     */
    public EventMessage(String appPackage, String eventId, String property) {
        this(4096, appPackage, null, null, eventId, property);
    }


    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * messageType, eventID, appPackage and eventTime are always attempted, but putOpt skips null
     * values, so a null eventID or appPackage is left out. globalID, taskID and property are
     * written only when non-empty.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("messageType", messageType);
            object.putOpt("eventID", eventId);
            object.putOpt("appPackage", appPackage);
            object.putOpt("eventTime", eventTime);
            if(!TextUtils.isEmpty(globalId)) {
                object.putOpt("globalID", globalId);
            }

            if(!TextUtils.isEmpty(taskId)) {
                object.putOpt("taskID", taskId);
            }

            if(!TextUtils.isEmpty(property)) {
                object.putOpt("property", property);
            }
        } catch (Exception e) {
            // On an exception the message is passed to c.b, and the fields added so far are still
            // returned.
            c.b(e.getLocalizedMessage());
        }
        return object.toString();
    }
}
