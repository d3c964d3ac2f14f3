/*
 * Lists the animation kinds a bottom tab can be set up with.
 */
package home.bottomtab.anim;

public enum AnimType {
    NONE,
    NATIVE,
    LOTTIE,
    SVGA
}
