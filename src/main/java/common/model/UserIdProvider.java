/*
 * Supplies the user id that UserInfoDispatcher compares against incoming card and honor ids.
 */
package common.model;

public interface UserIdProvider {
    int getUserID();
}
