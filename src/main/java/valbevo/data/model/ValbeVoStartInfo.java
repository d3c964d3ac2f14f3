/*
 * Holds a round result filled by setters and read through getters that share fields: getWordId and
 * getRoundIndex both return the drawer id, getTitle and getResultTitle both return the word,
 * getAutoDismissSeconds repeats getDuration, and getShareTitle returns the description.
 */
package valbevo.data.model;

/**
 * The end of a drawing round: who drew, the word, its description and how long the result shows.
 */
public class ValbeVoStartInfo {
    private int userId;
    /**
     * Text fields start empty rather than null, so the getters return an empty string until set.
     */
    private String question = "";
    private String description = "";
    private int duration;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The drawer of the round. */
    public int getWordId() {
        return userId;
    }

    public int getRoundIndex() {
        return userId;
    }

    public String getTitle() {
        return question;
    }

    public String getResultTitle() {
        return question;
    }

    public String getShareTitle() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getAutoDismissSeconds() {
        return duration;
    }

    @Override
    public String toString() {
        // The description is left out of this string.
        return "ValbeVoStartInfo{drawer=" + userId + ", word=" + question + ", duration=" + duration + '}';
    }
}
