/*
 * Holds the one shared MediaPlayer, which the home screen's equalizer tile checks.
 */
package com.garrilia.studio.apps.music.equalizer.primeManager;

import android.media.MediaPlayer;

public class PrimeMediaController {

    /**
     * The song player; null until something plays.
     */
    public static MediaPlayer audioPlayer;
}
