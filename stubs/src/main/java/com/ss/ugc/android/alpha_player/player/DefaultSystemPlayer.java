package com.ss.ugc.android.alpha_player.player;

/**
 * Stand-in for AlphaPlayer's DefaultSystemPlayer (AlphaPlayer is not served): the choice of the
 * system media player for a controller. The stand-in controller decodes nothing.
 */
public class DefaultSystemPlayer {
}
