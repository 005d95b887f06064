/*
 * Hosts every screen in one fragment container. onCreate sets up the shared ImageLoader and shows
 * the home screen, whose tiles call setFragment. Position 8 registers its own listener with
 * PrimePhoneMediaCtrl, which replaces the home screen's listener. It then loads all music rows and
 * shows the folders that audioFolders groups, in a ListFragment on the back stack, so Back returns
 * home.
 */
package com.garrilia.studio.apps.music.equalizer.primeActivities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;

import com.garrilia.studio.apps.music.equalizer.R;
import com.garrilia.studio.apps.music.equalizer.primeAdapter.PrimeAudioFolderAdapter;
import com.garrilia.studio.apps.music.equalizer.primeFragments.PrimeFragmentHomeScreen;
import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeAudioFolder;
import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeSongDetailModel;
import com.garrilia.studio.apps.music.equalizer.primePhonemidea.PrimePhoneMediaCtrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PrimeDMPlayerBase extends FragmentActivity {

    /**
     * Static and shared with the home screen, which writes a tab index before each setFragment
     * call; for example, the folder tile writes 4.
     */
    public static int myLibraryTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_base);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new PrimeFragmentHomeScreen(this)).commit();
    }

    /**
     * Only the folder list (8) is held here; for other positions the current screen stays.
     */
    public void setFragment(int position) {
        if (position != 8) {
            return;
        }
        PrimePhoneMediaCtrl.setPhoneMediaControlInterface(new PrimePhoneMediaCtrl.PhoneMediaControlInterface() {
            @Override
            public void loadSongsComplete(ArrayList<PrimeSongDetailModel> songsList) {
                ListFragment folderList = new ListFragment();
                folderList.setListAdapter(new PrimeAudioFolderAdapter(PrimeDMPlayerBase.this, audioFolders(songsList)));
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, folderList).addToBackStack(null).commit();
            }
        });
        // The listener runs before this call returns, so the folder list is committed during this
        // call.
        PrimePhoneMediaCtrl.getInstance().loadMusicList(this, -1, PrimePhoneMediaCtrl.SongLoadFor.All, "");
    }

    /**
     * The songs' folders in the order first met, each with the media id of its first song.
     */
    private static ArrayList<PrimeAudioFolder> audioFolders(ArrayList<PrimeSongDetailModel> songs) {
        LinkedHashMap<File, PrimeAudioFolder> folders = new LinkedHashMap<>();
        for (PrimeSongDetailModel song : songs) {
            File dir = new File(song.getPath()).getParentFile();
            PrimeAudioFolder seen = folders.get(dir);
            // A LinkedHashMap keeps a key's first position when that key is put again. For
            // /Music/a/one, /Music/b/two and /Music/a/three the result is a with 2 and the id of
            // one, then b with 1.
            folders.put(dir, seen == null ? new PrimeAudioFolder(dir.getName(), 1, song.getId())
                    : new PrimeAudioFolder(seen.getFolderName(), seen.getItemSize() + 1, seen.getId()));
        }
        return new ArrayList<>(folders.values());
    }
}
