/*
 * Reads music rows from the media store and hands them to one listener held in a static field.
 * Callers register the listener first, then call loadMusicList on the lazily created instance,
 * which queries the store and calls the listener before returning.
 */
package com.garrilia.studio.apps.music.equalizer.primePhonemidea;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeSongDetailModel;

import java.util.ArrayList;

public class PrimePhoneMediaCtrl {

    private static PrimePhoneMediaCtrl instance;
    /**
     * A single slot for all callers: each setPhoneMediaControlInterface replaces the previous
     * listener, and only the latest one receives a load.
     */
    private static PhoneMediaControlInterface phoneMediaControlInterface;

    public enum SongLoadFor {
        All
    }

    public interface PhoneMediaControlInterface {
        void loadSongsComplete(ArrayList<PrimeSongDetailModel> songsList);
    }

    public static PrimePhoneMediaCtrl getInstance() {
        if (instance == null) {
            instance = new PrimePhoneMediaCtrl();
        }
        return instance;
    }

    public static void setPhoneMediaControlInterface(PhoneMediaControlInterface phoneMediaControlInterface) {
        PrimePhoneMediaCtrl.phoneMediaControlInterface = phoneMediaControlInterface;
    }

    /**
     * Hands the music rows of the media store to the registered listener. For All, id and path
     * select nothing.
     */
    public void loadMusicList(Context context, long id, SongLoadFor loadFor, String path) {
        ArrayList<PrimeSongDetailModel> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new PrimeSongDetailModel(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // Reached with an empty list when the cursor is null or has no rows; a listener must be
        // set before this call.
        phoneMediaControlInterface.loadSongsComplete(songs);
    }
}
