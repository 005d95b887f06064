/*
 * Shows the home screen of tiles. Each click either records a tab index in
 * PrimeDMPlayerBase.myLibraryTabPosition and asks the host activity to switch through setFragment,
 * or starts another activity. When the view is created, the fragment also checks storage and
 * phone-state permission. Once both are held, it registers a listener with PrimePhoneMediaCtrl and
 * loads every music row into songList. When the grant has to be asked for at runtime, the
 * permission result callback completes that path.
 */
package com.garrilia.studio.apps.music.equalizer.primeFragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jzz.the.it.solution.market.library.activity.PromotionalApps;
import com.garrilia.studio.apps.music.equalizer.R;
import com.garrilia.studio.apps.music.equalizer.primeActivities.PrimeDMPlayerBase;
import com.garrilia.studio.apps.music.equalizer.primeManager.PrimeMediaController;
import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeSongDetailModel;
import com.garrilia.studio.apps.music.equalizer.primePhonemidea.PrimePhoneMediaCtrl;

import java.util.ArrayList;

public class PrimeFragmentHomeScreen extends Fragment {


    /**
     * Replaced as a whole, not filled in place, when loadSongsComplete delivers the list.
     */
    private ArrayList<PrimeSongDetailModel> songList = new ArrayList<>();
    /**
     * Package-private reference to the host; it is null after a no-argument construction until
     * onCreateView runs.
     */
    PrimeDMPlayerBase parentActivity;

    public PrimeFragmentHomeScreen() {
    }

    /**
     * Sets parentActivity, which every navigation click below calls into; onCreateView sets it
     * again from the host, as the system recreates this fragment without it.
     */
    public PrimeFragmentHomeScreen(PrimeDMPlayerBase parentActivity) {
        this.parentActivity = parentActivity;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The cast assumes the host is PrimeDMPlayerBase. This line also covers a fragment made
        // through the no-argument constructor, whose clicks would otherwise have no activity to
        // call.
        parentActivity = (PrimeDMPlayerBase) getActivity();
        View v = inflater.inflate(R.layout.primefragment_home_screen, null);

        v.findViewById(R.id.libraryLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab position is stored before setFragment runs, so it is already updated
                // when the switch happens.
                PrimeDMPlayerBase.myLibraryTabPosition = 0;
                parentActivity.setFragment(1);
            }
        });

        v.findViewById(R.id.favouriteLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the library tiles, this one leaves myLibraryTabPosition as it was.
                parentActivity.setFragment(2);
            }
        });
        v.findViewById(R.id.mostPlayedLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Most played uses tab 3, while the library and recent tiles both use tab 0.
                PrimeDMPlayerBase.myLibraryTabPosition = 3;
                parentActivity.setFragment(1);

            }
        });
        v.findViewById(R.id.recentLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrimeDMPlayerBase.myLibraryTabPosition = 0;
                parentActivity.setFragment(1);

            }
        });
        v.findViewById(R.id.folderLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrimeDMPlayerBase.myLibraryTabPosition = 4;
                // This tile leads to the folder list that PrimeDMPlayerBase builds from the media
                // store.
                parentActivity.setFragment(8);
            }
        });

        v.findViewById(R.id.allSongLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                parentActivity.setFragment(0);
            }
        });

        v.findViewById(R.id.moreAppsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the promotional screen as a new activity, so the home screen stays
                // beneath it.
                startActivity(new Intent(getActivity(), PromotionalApps.class));
            }
        });
        v.findViewById(R.id.rateUsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app. If no app handles it, the web store
                    // page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        v.findViewById(R.id.equilizerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catch treats any failure, such as no player existing yet, the same as
                // nothing playing.
                try {
                    // Only a player that reports isPlaying as true opens the equalizer; a paused
                    // or stopped player takes the toast path.
                    if (PrimeMediaController.audioPlayer.isPlaying()) {

                        // Tab 4 is stored before setFragment(4), the same value the folder tile
                        // uses.
                        PrimeDMPlayerBase.myLibraryTabPosition = 4;
                        parentActivity.setFragment(4);
                    } else {
                        Toast.makeText(getActivity(), "Please Play a Song first", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "Please Play a Song first", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Runtime permission checks apply from API 23. Older versions grant permissions at
        // install, so songs load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            // Both results matter: loadAllSongs runs only when each is PERMISSION_GRANTED, so one
            // missing grant triggers a request for both.
            int hasStoragePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasPhonePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_PHONE_STATE);

            if (hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasPhonePermission == PackageManager.PERMISSION_GRANTED) {

                loadAllSongs();
            } else {

                // Request code 0 must match the case handled in onRequestPermissionsResult, which
                // loads songs once both are granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, 0);

            }

        } else {

            loadAllSongs();
        }


        // The view is returned even while a permission request is open, and songList stays empty
        // until the answer arrives.
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Because PrimePhoneMediaCtrl holds one listener, a later registration elsewhere, such as the
     * folder tile's, stops this fragment from receiving further loads.
     */
    private void loadAllSongs() {

        // The listener is registered before loadMusicList so the loaded list reaches this
        // fragment.
        PrimePhoneMediaCtrl.setPhoneMediaControlInterface(new PrimePhoneMediaCtrl.PhoneMediaControlInterface() {
            @Override
            public void loadSongsComplete(ArrayList<PrimeSongDetailModel> songsList_) {

                songList = songsList_;

            }
        });

        // Uses getActivity() as the context, so this must run while the fragment is attached.
        PrimePhoneMediaCtrl.getInstance().loadMusicList(getActivity(), -1, PrimePhoneMediaCtrl.SongLoadFor.All, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 0 is handled; any other code passes through the switch with no effect.
        switch (requestCode) {
            case 0:
                // Index 0 is storage and index 1 is phone state, matching the order of the request
                // below. Songs load only when both are granted.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED
                        && grantResults.length > 0 && grantResults[1]
                        == PackageManager.PERMISSION_GRANTED) {

                    loadAllSongs();

                } else {

                    // A denial of either permission only shows a warning and leaves songList
                    // empty; the request is not repeated here.
                    Toast.makeText(getActivity(), "Music Player may not work properly ", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

}
