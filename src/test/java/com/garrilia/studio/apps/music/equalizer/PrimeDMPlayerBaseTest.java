/*
 * Robolectric tests that start PrimeDMPlayerBase, click the home screen tiles and check the
 * outcome: the started intent, the toast, the static tab index, the songs loaded from a fake media
 * store, and the folder list with its back navigation. Helpers set permissions, add audio rows and
 * read the private songList field by reflection. The tab index and audioPlayer are static, so each
 * test sets the values it reads.
 */
package com.garrilia.studio.apps.music.equalizer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilia.studio.apps.music.equalizer.primeActivities.PrimeDMPlayerBase;
import com.garrilia.studio.apps.music.equalizer.primeFragments.PrimeFragmentHomeScreen;
import com.garrilia.studio.apps.music.equalizer.primeManager.PrimeMediaController;
import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeSongDetailModel;
import com.jzz.the.it.solution.market.library.activity.PromotionalApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrimeDMPlayerBaseTest {

    private static PrimeDMPlayerBase launch(boolean granted) {
        if (granted) {
            // Granted on the application before the activity is built, so onCreateView finds both
            // permissions and loads songs at once instead of requesting them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        }
        // Reset because the field is static and would otherwise keep the value an earlier test
        // left.
        PrimeDMPlayerBase.myLibraryTabPosition = -1;
        // setup() drives the activity through create, start and resume, so the home screen is
        // attached and its view exists when this returns.
        return Robolectric.buildActivity(PrimeDMPlayerBase.class).setup().get();
    }

    private static Object screen(PrimeDMPlayerBase activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static void addAudio(String folder, String name, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name + ".mp3");
        // Tests below expect the stored path to contain /Music/<folder>/<name>, and audioFolders
        // groups songs by that folder.
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/" + folder + "/");
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static List<?> songList(PrimeDMPlayerBase activity) throws Exception {
        // songList is private, so reflection reads it from whichever fragment fills the container;
        // this fails if that fragment is not PrimeFragmentHomeScreen.
        Field songList = PrimeFragmentHomeScreen.class.getDeclaredField("songList");
        songList.setAccessible(true);
        return (List<?>) songList.get(screen(activity));
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Joins a row's title and size text with a space, giving for example "a 2 songs".
        return ((TextView) row.findViewById(R.id.tvAudioTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvAudioItemSize)).getText();
    }

    @Test
    public void startShowsTheHomeScreen() {
        PrimeDMPlayerBase activity = launch(false);
        assertTrue(screen(activity) instanceof PrimeFragmentHomeScreen);
        assertTrue(activity.findViewById(R.id.equilizerBtn).isShown());
    }

    @Test
    public void mostPlayedTileSetsItsTab() {
        PrimeDMPlayerBase activity = launch(false);
        // As the system recreates it: through the constructor without arguments.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new PrimeFragmentHomeScreen()).commitNow();
        // The click works only because onCreateView took the activity from getActivity();
        // setFragment(1) then returns without changing the screen.
        activity.findViewById(R.id.mostPlayedLayout).performClick();
        assertEquals(3, PrimeDMPlayerBase.myLibraryTabPosition);
    }

    @Test
    public void moreAppsOpensPromotionalApps() {
        PrimeDMPlayerBase activity = launch(false);
        activity.findViewById(R.id.moreAppsLayout).performClick();
        assertEquals(PromotionalApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheStoreAppElseItsWebPage() {
        PrimeDMPlayerBase activity = launch(false);
        String id = "details?id=" + activity.getPackageName();
        activity.findViewById(R.id.rateUsLayout).performClick();
        // By default Robolectric starts an intent without resolving it, so the market intent is
        // recorded as it is.
        assertEquals("market://" + id, shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + id));
        // Only the web intent resolves now. With activity checks switched on, the market intent
        // throws ActivityNotFoundException and the web fallback starts.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateUsLayout).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void equalizerOpensOnlyWhileASongPlays() {
        View equalizer = launch(false).findViewById(R.id.equilizerBtn);
        PrimeMediaController.audioPlayer = null;
        // With a null player, isPlaying throws and the catch shows the first toast; the new, idle
        // MediaPlayer below gives the second.
        equalizer.performClick();
        assertEquals("Please Play a Song first", ShadowToast.getTextOfLatestToast());
        PrimeMediaController.audioPlayer = new MediaPlayer();
        equalizer.performClick();
        PrimeMediaController.audioPlayer = new MediaPlayer() {
            @Override
            public boolean isPlaying() {
                return true;
            }
        };
        // The overridden player reports that it is playing, so no toast is added and tab 4 is
        // stored.
        equalizer.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(4, PrimeDMPlayerBase.myLibraryTabPosition);
    }

    @Test
    public void homeScreenLoadsTheMusicRowsOnly() throws Exception {
        addAudio("a", "song", 1);
        // The ringtone row has IS_MUSIC 0, so the query drops it and one song remains.
        addAudio("a", "ringtone", 0);
        List<?> songs = songList(launch(true));
        assertEquals(1, songs.size());
        assertTrue(((PrimeSongDetailModel) songs.get(0)).getPath().contains("/Music/a/song"));
    }

    private static PrimeDMPlayerBase answerRequest(int phoneStateResult) {
        PrimeDMPlayerBase activity = launch(false);
        // Without grants, the home screen asked for both permissions when it was created; this
        // line reads that request back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);
        // A fragment's request reaches the activity with an index packed above the low 16 bits, so
        // only those low bits are compared with the fragment's code 0.
        assertEquals(0, request.requestCode & 0xffff);
        // Answering through the activity passes the result on to the fragment. Storage is always
        // granted, and the phone-state result is the argument.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, phoneStateResult});
        return activity;
    }

    @Test
    public void withoutPermissionsBothAreRequestedAndTheAnswerDecides() throws Exception {
        addAudio("a", "song", 1);
        // Each call launches a fresh activity. With phone state denied, nothing loads and the
        // warning toast shows.
        assertEquals(0, songList(answerRequest(PackageManager.PERMISSION_DENIED)).size());
        assertEquals("Music Player may not work properly ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, songList(answerRequest(PackageManager.PERMISSION_GRANTED)).size());
    }

    @Test
    public void foldersTileListsEachSongFolderAndBackReturnsHome() {
        addAudio("a", "one", 1);
        addAudio("b", "two", 1);
        // Folder a is met first and again after b, so it should come first with a count of 2.
        addAudio("a", "three", 1);
        PrimeDMPlayerBase activity = launch(true);
        activity.findViewById(R.id.folderLayout).performClick();
        // commit() only schedules the transaction, so the main looper is run before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((ListFragment) screen(activity)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a 2 songs", row(list, 0));
        assertEquals("b 1 songs", row(list, 1));
        ImageView art = list.getAdapter().getView(0, null, list).findViewById(R.id.folderImage);
        // The test expects a folder row's picture to be built from the R.drawable.icon resource.
        assertEquals(R.drawable.icon, shadowOf(art.getDrawable()).getCreatedFromResId());

        // The folder list was added to the back stack, so Back pops it and the home screen
        // returns.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof PrimeFragmentHomeScreen);
    }
}
