/*
 * Drives MainActivity in Robolectric and checks its pages, favorites, ads, prompts and stats. Each
 * test seeds stored data through pm before start(), then acts through the helpers, which run the
 * main looper after every step. Stored state is read back through the same PrefsManager. Ad and
 * stats events are checked in ShadowLog, because the stub kits write them to the log.
 */
package com.sybevan.donaldtrumpsoundboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can pause, stop, restart or destroy the same activity and then start a new
     * one.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    PrefsManager pm;

    @Before
    public void setUp() {
        // Gives every clip source default media info, so the players from createMP can be started
        // on the host.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // This reads the same preferences file as the app, so values set here are seen on the next
        // start().
        pm = new PrefsManager(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through creation to resumed. idle() then runs posted main-thread
     * work, such as the stub interstitial's finished load.
     */
    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    void idle() {
        shadowOf(activity.getMainLooper()).idle();
    }

    void showPage(int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    /**
     * Only fragments held by the fragment manager are found, so a page must have been shown or
     * attached first.
     */
    ListView list(Class<? extends FragmentSounds> page) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) ((FragmentSounds) fragment).getView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }

    /**
     * Reads adapter items rather than row views, so rows that are not laid out still count.
     */
    List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Sound) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    void longPress(ListView list, int position) {
        // The listener is called directly with a null view; FragmentSounds uses only the position
        // to find the ID.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        idle();
    }

    /**
     * The dialog is returned so the caller can check whether the click dismissed it.
     */
    AlertDialog clickInLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsNineTabsOverThePagerAtFullVolume() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Nine tabs: the favorites tab with an icon, then the eight category pages.
        assertEquals(9, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertEquals("INTRO", tabs.getTabAt(1).getText());
        assertEquals("VICTORY", tabs.getTabAt(8).getText());
        assertEquals(9, activity.viewPager.getAdapter().getCount());
        assertEquals(1, pm.getNbrStarts());
        assertTrue(activity.getFavs().isEmpty());
        // The stub load posted during setup has finished by now, because start() idles the looper.
        assertTrue(activity.mInterstitialAd.isLoaded());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aTabListsItsCategoryInMapOrderInTheCustomFont() {
        start();
        showPage(5);
        ListView list = list(FragmentMoney.class);
        // FragmentMoney passes 5, so these twelve items come from getSoundsForFragment(5).
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Really rich", "A small loan of 1 million dollars"), titles(list).subList(0, 2));
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Really rich", first.getText().toString());
        assertEquals(activity.customFont, first.getTypeface());
    }

    @Test
    public void aTapPlaysTheSoundsClip() {
        start();
        showPage(1);
        ListView list = list(FragmentIntro.class);
        // Position 2 on the intro page is the "Country in trouble" clip, which has sound ID 3.
        list.performItemClick(list.getChildAt(2), 2, 0);
        ShadowMediaPlayer player = shadowOf(activity.mp);
        assertEquals(R.raw.i_country_in_trouble, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        list.performItemClick(list.getChildAt(3), 3, 0);
        // A second tap moves the first player to END, so only the newest player keeps playing.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aLongPressAddsAFavoriteOnce() {
        start();
        showPage(1);
        longPress(list(FragmentIntro.class), 2);
        assertEquals(Arrays.asList("Country in trouble"), titles(list(FragmentFavs.class)));
        assertEquals(Arrays.asList(3), pm.getFavsList());

        // The second press of the same row adds nothing: the list still has one item and the
        // stored string one ID.
        longPress(list(FragmentIntro.class), 2);
        assertEquals(1, list(FragmentFavs.class).getAdapter().getCount());
        assertEquals(Arrays.asList(3), pm.getFavsList());
    }

    @Test
    public void favoritesComeBackInStoredOrderAndALongPressRemovesOne() {
        // Seeded before start() so the activity reads these favorites as it is created.
        pm.setFavs("41;3;120");
        start();
        assertEquals(Arrays.asList(41, 3, 120), activity.getFavs());
        ListView favs = list(FragmentFavs.class);
        assertEquals(Arrays.asList("Thank you", "Country in trouble", "She does not have the stamina"), titles(favs));

        // Position 0 holds ID 41. FragmentFavs removes it and refreshes the same ListView, so favs
        // shows the new contents.
        longPress(favs, 0);
        assertEquals(Arrays.asList("Country in trouble", "She does not have the stamina"), titles(favs));
        assertEquals(Arrays.asList(3, 120), pm.getFavsList());
    }

    @Test
    public void theNextStartReopensTheLastPage() {
        start();
        showPage(4);
        // The activity is fully destroyed, so the page shown on the next start can come only from
        // the stored page.
        controller.pause().stop().destroy();
        start();
        assertEquals(4, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aPageChangeShowsTheLoadedInterstitialAndRequestsTheNext() {
        start();
        showPage(2);
        // After show() the stub is no longer loaded. isLoaded being true again means a new load
        // was requested and finished during idle.
        assertTrue(logged(MainActivity.TAG, "AD: isLoaded"));
        assertTrue(logged("Answers", "ADs {Type=Show Ad}"));
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void aPageChangeBeforeTheFirstLoadClearsTheDueAd() {
        // With a stored page of 3, start() changes the page before the stub's posted load has run.
        // The page-change handler therefore finds no ad and clears the due-ad count.
        pm.setPage(3);
        start();
        assertTrue(logged(MainActivity.TAG, "AD: isNOTLoaded"));
        assertFalse(pm.getShowNewAd());
    }

    @Test
    public void theRatePromptShowsOnTheThirdStartOnly() {
        // One start is seeded, so the first start() here is the second start. The prompt appears
        // only on the third start, and the fourth shows none.
        pm.increaseNbrStarts();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();

        start();
        clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sybevan.donaldtrumpsoundboard", store.getDataString());
        controller.pause().stop().destroy();

        // Without the reset, the third start's dialog would still be the latest one.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() {
        start();
        // True means the back key is consumed: the activity asks in a dialog instead of closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(clickInLatestDialog(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The neutral button opens the store page, as the rate prompt's positive button does.
        clickInLatestDialog(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.sybevan.donaldtrumpsoundboard", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closingStatsAreSentOnTheFirstStopOfAStartOnly() {
        // One favorite is seeded so the stats event reports Favorites=1.
        pm.setFavs("41");
        start();
        controller.pause().stop();
        assertTrue(logged("Answers", "Stats {Favorites=1, Starts=1}"));

        // A restart reuses the same start, so the start count is unchanged and sendNewClosingStats
        // returns false. The stats event stays at one.
        controller.restart().resume().pause().stop();
        assertEquals(1, ShadowLog.getLogsForTag("Answers").stream().filter(item -> item.msg.startsWith("Stats")).count());
        assertTrue(logged(MainActivity.TAG, "STATS: not send"));
    }
}
