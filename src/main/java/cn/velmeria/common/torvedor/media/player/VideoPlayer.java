/*
 * Declares a final video player class that has no members.
 */
package cn.velmeria.common.torvedor.media.player;

public final class VideoPlayer {

}
