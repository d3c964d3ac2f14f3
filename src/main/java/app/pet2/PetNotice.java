/*
 * A notice type whose constructor takes a code and a text but keeps neither.
 */
package app.pet2;

public class PetNotice {
    public PetNotice(int code, String text) {
    }
}
