/*
 * Two lifecycle callbacks a use case can implement; BaseUseCase leaves both empty.
 */
package profile.base;

public interface UseCaseHooks {
    void onStart3();

    void onStop2();
}
