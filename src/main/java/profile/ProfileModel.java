package profile;

import message.data.ExpectTextData;

/**
 * Entry data of one profile page, built from the fragment arguments: whose profile it is and how
 * it was opened. The entry source (userCardFrom) picks the chat and add-friend paths, and the
 * profile type is the source value passed on with them.
 */
public final class ProfileModel {
    private final int userId;
    private final int callModule;
    private final int userCardFrom;
    private final int profileType;
    private final ExpectTextData expectTextData;
    private final int meetOrder;

    public ProfileModel(int userId, int callModule, int userCardFrom, int profileType,
                        ExpectTextData expectTextData, int meetOrder) {
        this.userId = userId;
        this.callModule = callModule;
        this.userCardFrom = userCardFrom;
        this.profileType = profileType;
        this.expectTextData = expectTextData;
        this.meetOrder = meetOrder;
    }

    /** A profile without arguments: no user, opened from the default card source 1. */
    public ProfileModel() {
        this(0, 0, 1, 10000, null, 0);
    }

    public int getUserId() {
        return userId;
    }

    public int getProfileType() {
        return profileType;
    }

    /** The card source; 15 marks a card that praises with the special flag. */
    public int getUserType() {
        return userCardFrom;
    }

    /** The entry source that selects the chat module and the add-friend source. */
    public int getChatType() {
        return userCardFrom;
    }

    /** The source value passed on when adding a friend from this profile. */
    public int getChatValue() {
        return profileType;
    }

    /** The meet order passed on when opening the experience chat. */
    public int getChatExperience() {
        return meetOrder;
    }

    public ExpectTextData getExpectTextData() {
        return expectTextData;
    }
}
