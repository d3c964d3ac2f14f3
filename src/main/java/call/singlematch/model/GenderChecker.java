/*
 * Construction only calls getGenderType on UserCardManager's master card, and the class keeps no
 * state.
 */
package call.singlematch.model;

import common.util.UserCardManager;

public class GenderChecker {
    public GenderChecker() {
        UserCardManager.getMasterCard().getGenderType();
    }
}
