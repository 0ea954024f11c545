/*
 * Runs a tabbed soundboard. onCreate builds eight category maps of Sound objects keyed by integer
 * ID, copies them all into one map, and wires a ViewPager whose nine pages (favorites at position
 * 0, then the categories) fetch their data through getSoundsForFragment and getFavSounds, and
 * fetch players through createMP. The favorites ID list and the soundsFavorites map are shared
 * state: addFavorite and removeFavorite change both together and save the list to PrefsManager.
 * One MediaPlayer field is reused for all playback and released on each replacement and in
 * onDestroy. Page changes save the current page and may show an interstitial ad, and the launch
 * count decides when a rating prompt appears.
 */
package com.sybevan.donaldtrumpsoundboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Tag for every verbose message written through log().
     */
    public static final String TAG = "TabbedActivity";

    /**
     * Set in onCreate and used to load the font asset, create the first player and reach the audio
     * service.
     */
    Context ctxApp;
    PrefsManager pm;
    AdView mAdView;
    Typeface customFont;
    ViewPager viewPager;

    /**
     * Full-screen ad, loaded in onCreate and loaded again each time it is closed; showAds shows it
     * only when isLoaded reports true.
     */
    InterstitialAd mInterstitialAd;

    //Array contains the IDs of the favorites
    ArrayList<Integer> favorites;

    //mp is a general used MediaPlayer bbject
    MediaPlayer mp;

    //Maps containing all the Sound objects
    Map<Integer, Sound> sounds;
    Map<Integer, Sound> soundsIntro;
    Map<Integer, Sound> soundsNames;
    Map<Integer, Sound> soundsReplies;
    Map<Integer, Sound> soundsMexico;
    Map<Integer, Sound> soundsMoney;
    Map<Integer, Sound> soundsPolitical;
    Map<Integer, Sound> soundsOther;
    Map<Integer, Sound> soundsVictory;
    /**
     * Holds only the favorite IDs, each mapped to its Sound from sounds, in the order they were
     * loaded or added; addFavorite and removeFavorite keep it in step with favorites.
     */
    Map<Integer, Sound> soundsFavorites;

    //Reference to FragmentFavs to refresh list
    FragmentFavs favFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Fabric for analytics
        Fabric.with(this, new Crashlytics(), new Answers());

        setContentView(R.layout.activity_main);
        ctxApp = getApplicationContext();

        // Ads
        mAdView = findViewById(R.id.adView);
        // The banner is requested once per activity creation; nothing here reloads it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        // Attached before the first load below so that load's callbacks reach it.
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                log("ADS ad loaded");

            }
            public void onAdOpened(){

            }
            public void onAdFailedToLoad(int errorCode){

            }
            // Starts a fresh load after each close so a later page change can find a ready ad; a
            // failed load leaves onAdFailedToLoad empty and does not retry.
            public void onAdClosed(){
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        //PrefsManager saves app data
        pm = new PrefsManager(getApplicationContext());
        // Counted before getNbrStarts is read further down, so the rating check includes this
        // launch: the third launch reads 3.
        pm.increaseNbrStarts();

        //Fileds for list of favorites
        favorites = pm.getFavsList();


        //Custom font
        customFont = Typeface.createFromAsset(ctxApp.getAssets(), "fonts/cocogoose.otf");

        //List of all sounds
        sounds = new LinkedHashMap<>();

        //Sounds Intro - Adding to list of all sounds
        soundsIntro = new LinkedHashMap<>();

        // Keys are the IDs saved as favorites and looked up again in sounds, so they must be
        // unique across all categories and must not change, or a saved favorite no longer
        // resolves; categories use separate ranges 1-10, 21-32, 40-59 plus 400-402, 60-73, 80-91,
        // 101-118, 120-133 and 140-161.
        soundsIntro.put(1, new Sound("Congratulations", R.raw.i_congrats));
        soundsIntro.put(2, new Sound("Tell you stories", R.raw.i_tell_stories));
        soundsIntro.put(3, new Sound("Country in trouble", R.raw.i_country_in_trouble));
        soundsIntro.put(4, new Sound("No victories", R.raw.i_no_victories));
        soundsIntro.put(5, new Sound("Car Factory", R.raw.i_car_factory));
        soundsIntro.put(6, new Sound("Don't beat China", R.raw.i_dont_beat_china));
        soundsIntro.put(7, new Sound("Don't beat China in trade", R.raw.i_dont_beat_china_in_trade));
        soundsIntro.put(8, new Sound("I beat China", R.raw.i_beat_china));
        soundsIntro.put(9, new Sound("Can't beat Mexico", R.raw.i_cant_beat_mexico));
        soundsIntro.put(10, new Sound("Don't win any more", R.raw.i_dont_win_any_more));

        // Copies each entry into sounds; a key already there would be overwritten, so the later
        // category would win.
        addToAllSounds(soundsIntro);


        soundsNames = new LinkedHashMap<>();
        soundsNames.put(21, new Sound("Donald Trump", R.raw.n_donald_trump));
        soundsNames.put(22, new Sound("President Trump", R.raw.n_president_trump));
        soundsNames.put(23, new Sound("Kay Donnie Don", R.raw.n_kay_donnie_don));
        soundsNames.put(24, new Sound("Tiffany", R.raw.n_tiffany));
        soundsNames.put(25, new Sound("China", R.raw.n_china));
        soundsNames.put(26, new Sound("Japan", R.raw.n_japan));
        soundsNames.put(27, new Sound("Mexican Gov", R.raw.n_mexican_gov));
        soundsNames.put(28, new Sound("Mexico", R.raw.n_mexico));
        soundsNames.put(29, new Sound("Saudi Arabia", R.raw.n_saudi_arabia));
        soundsNames.put(30, new Sound("Rosie O'Donnell", R.raw.n_rosie_o_donnald));
        soundsNames.put(31, new Sound("Melania", R.raw.n_melania));
        soundsNames.put(32, new Sound("Ivanka", R.raw.n_ivanca));

        addToAllSounds(soundsNames);


        soundsReplies = new LinkedHashMap<>();
        soundsReplies.put(40, new Sound("No", R.raw.r_no));
        soundsReplies.put(41, new Sound("Thank you", R.raw.r_thank_you));
        soundsReplies.put(42, new Sound("Thank you 2", R.raw.r_thank_you_2));
        soundsReplies.put(43, new Sound("I'm sorry", R.raw.r_im_sorry));
        soundsReplies.put(44, new Sound("Wo don't know", R.raw.r_we_dont_konw));
        soundsReplies.put(45, new Sound("Does not exist", R.raw.r_does_not_exist));
        soundsReplies.put(46, new Sound("Don't know whats happening", R.raw.r_dont_know_whats_happening));
        soundsReplies.put(47, new Sound("Fully understand", R.raw.r_fully_understand));
        soundsReplies.put(48, new Sound("Have to get going", R.raw.r_have_to_get_going));
        soundsReplies.put(49, new Sound("It can happen", R.raw.r_it_can_happen));
        soundsReplies.put(50, new Sound("Will not happen", R.raw.r_will_not_happen));
        soundsReplies.put(51, new Sound("Makes sense", R.raw.r_makes_sense));
        soundsReplies.put(52, new Sound("Not a nice person", R.raw.r_not_a_nice_person));
        soundsReplies.put(53, new Sound("Something wrong with you", R.raw.r_something_wrong_with_you));
        soundsReplies.put(54, new Sound("Tell you this", R.raw.r_tell_you_this));
        soundsReplies.put(55, new Sound("What I say is what I say", R.raw.r_what_i_say_is_what_i_say));
        soundsReplies.put(56, new Sound("That's right", R.raw.r_thats_right));
        soundsReplies.put(57, new Sound("Did you ask me a question", R.raw.r_did_you_ask_me_a_question));
        soundsReplies.put(58, new Sound("You're fired", R.raw.r_you_re_fired));
        soundsReplies.put(59, new Sound("Wrong", R.raw.r_wrong));
        // Replies continue at 400 because 60-73 belong to the Mexico map; LinkedHashMap still
        // lists these three after 59.
        soundsReplies.put(400, new Sound("Wrong 2", R.raw.r_wrong_2));
        soundsReplies.put(401, new Sound("That's all right", R.raw.r_thats_all_right));
        soundsReplies.put(402, new Sound("Don't worry", R.raw.r_dont_worry));

        addToAllSounds(soundsReplies);


        soundsMexico = new LinkedHashMap<>();
        soundsMexico.put(60, new Sound("Beat Mexico", R.raw.m_beat_mexico));
        soundsMexico.put(61, new Sound("Build a Wall", R.raw.m_build_a_wall));
        soundsMexico.put(62, new Sound("Mexico pay", R.raw.m_mexico_pay));
        soundsMexico.put(63, new Sound("Not our friend", R.raw.m_not_our_friend));
        soundsMexico.put(64, new Sound("Not our friend 2", R.raw.m_not_our_friend_2));
        soundsMexico.put(65, new Sound("At the boarder last week", R.raw.m_at_the_boarder_last_week));
        soundsMexico.put(66, new Sound("Bringing crime", R.raw.m_bringing_crime));
        soundsMexico.put(67, new Sound("bringing drugs", R.raw.m_bringing_drugs));
        soundsMexico.put(68, new Sound("Don't like me", R.raw.m_dont_like_me));
        soundsMexico.put(69, new Sound("From middle east", R.raw.m_from_middle_east));
        soundsMexico.put(70, new Sound("Mexico sends bad people", R.raw.m_mexico_sends_bad_people));
        soundsMexico.put(71, new Sound("No clue", R.raw.m_no_clue));
        soundsMexico.put(72, new Sound("Bad hombres", R.raw.m_bad_hombres));
        soundsMexico.put(73, new Sound("Get em out", R.raw.m_get_em_out));

        addToAllSounds(soundsMexico);


        soundsMoney = new LinkedHashMap<>();
        soundsMoney.put(80, new Sound("Really rich", R.raw.mn_really_rich));
        // Key 91 is inserted second, and LinkedHashMap iterates in insertion order, so this sound
        // comes right after 80 rather than after 90.
        soundsMoney.put(91, new Sound("A small loan of 1 million dollars", R.raw.mn_small_loan_of_a_million_dollars));
        soundsMoney.put(81, new Sound("Love my life", R.raw.mn_love_my_life));
        soundsMoney.put(82, new Sound("Net worth", R.raw.mn_net_worth));
        soundsMoney.put(83, new Sound("employ great people", R.raw.mn_employ_people));
        soundsMoney.put(84, new Sound("Great company", R.raw.mn_great_company));
        soundsMoney.put(85, new Sound("Made lots of money", R.raw.mn_made_lot_of_money));
        soundsMoney.put(86, new Sound("Wonderful family", R.raw.mn_wonderful_family));
        soundsMoney.put(87, new Sound("We owe China", R.raw.mn_we_owe_china));
        soundsMoney.put(88, new Sound("We owe Japan", R.raw.mn_owe_japan));
        soundsMoney.put(89, new Sound("Sold apartment", R.raw.mn_sold_appartment));
        soundsMoney.put(90, new Sound("To somebody from China", R.raw.mn_to_sb_from_china));

        addToAllSounds(soundsMoney);


        soundsPolitical = new LinkedHashMap<>();
        soundsPolitical.put(101, new Sound("Running for president", R.raw.p_running_for_president));
        soundsPolitical.put(102, new Sound("American Dream", R.raw.p_american_dream));
        soundsPolitical.put(103, new Sound("Is dead", R.raw.p_is_dead));
        soundsPolitical.put(104, new Sound("I will bring it back", R.raw.p_i_will_bring_it_back));
        soundsPolitical.put(105, new Sound("Bigger", R.raw.p_bigger));
        soundsPolitical.put(106, new Sound("Better", R.raw.p_better));
        soundsPolitical.put(107, new Sound("And stronger", R.raw.p_and_stronger));
        soundsPolitical.put(108, new Sound("Make America great again", R.raw.p_make_america_great_again));
        soundsPolitical.put(109, new Sound("I will be", R.raw.p_i_will_be));
        soundsPolitical.put(110, new Sound("Greatest president", R.raw.p_greatest_president));
        soundsPolitical.put(111, new Sound("Our country needs", R.raw.p_our_country_needs));
        soundsPolitical.put(112, new Sound("A truly great leader", R.raw.p_a_truly_great_leader));
        soundsPolitical.put(113, new Sound("Stupid politicians", R.raw.p_stupid_politicians));
        soundsPolitical.put(114, new Sound("We have loosers", R.raw.p_we_have_loosers));
        soundsPolitical.put(115, new Sound("How stupid", R.raw.p_how_stupid));
        soundsPolitical.put(116, new Sound("Nobody like me", R.raw.p_nobody_like_me));
        soundsPolitical.put(117, new Sound("Such a nasty woman", R.raw.p_such_a_nasty_woman));
        soundsPolitical.put(118, new Sound("Crooked Hillary", R.raw.p_crooked_hillary_clinton));

        addToAllSounds(soundsPolitical);


        soundsOther = new LinkedHashMap<>();
        soundsOther.put(120, new Sound("She does not have the stamina", R.raw.o_she_does_not_have_the_stamina));
        soundsOther.put(121, new Sound("I said she does not have the stamina", R.raw.o_i_said_she_stamina));
        soundsOther.put(122, new Sound("I don't believe [...] stamina", R.raw.o_i_dont_believe_stamina));
        soundsOther.put(123, new Sound("You need tremendous stamina", R.raw.o_you_need_tremendous_stamina));
        soundsOther.put(124, new Sound("I don't believe Hillary [...] stamina", R.raw.o_i_dont_believe_that_hillary_stamina));
        soundsOther.put(125, new Sound("Stamina", R.raw.o_stamina));
        soundsOther.put(126, new Sound("Turn off the lights", R.raw.o_turn_off_the_lights));
        soundsOther.put(127, new Sound("They're too bright", R.raw.o_they_re_too_bright));
        soundsOther.put(128, new Sound("Turn em off!", R.raw.o_turn_em_off));
        soundsOther.put(129, new Sound("Off!!!", R.raw.o_off));
        soundsOther.put(130, new Sound("No get those light off", R.raw.o_no_get_those_lights_off));
        soundsOther.put(131, new Sound("I love babies", R.raw.o_i_love_babies));
        soundsOther.put(132, new Sound("What a beautiful baby", R.raw.o_what_a_beautiful_baby));
        soundsOther.put(133, new Sound("The stamina", R.raw.o_the_stamina));

        addToAllSounds(soundsOther);


        soundsVictory = new LinkedHashMap<>();
        soundsVictory.put(140, new Sound("This is so important to me", R.raw.v_this_is_so_important_to_me));
        soundsVictory.put(141, new Sound("We have to get together", R.raw.v_we_have_to_get_together));
        soundsVictory.put(142, new Sound("Very long and very hard", R.raw.v_very_long_and_very_hard));
        soundsVictory.put(143, new Sound("Our great country", R.raw.v_our_great_country));
        soundsVictory.put(144, new Sound("Tremendous people", R.raw.v_tremendous_people));
        soundsVictory.put(145, new Sound("It's gonna be a beautiful thing", R.raw.v_its_gonna_be_a_beautiful_thing));
        soundsVictory.put(146, new Sound("It's gonna happen", R.raw.v_its_gonna_happen));
        soundsVictory.put(147, new Sound("Great great relationships", R.raw.v_great_great_relationships));
        soundsVictory.put(148, new Sound("We're going to dream of things", R.raw.v_we_re_going_to_dream_of_things));
        soundsVictory.put(149, new Sound("Beautiful things", R.raw.v_beautiful_things));
        soundsVictory.put(150, new Sound("I had truly great parents", R.raw.v_i_had_truly_great_parents));
        soundsVictory.put(151, new Sound("I love you", R.raw.v_i_love_you));
        soundsVictory.put(152, new Sound("And I thank you", R.raw.v_and_i_thank_you));
        soundsVictory.put(153, new Sound("This was tough", R.raw.v_this_was_tuff));
        soundsVictory.put(154, new Sound("Nasty", R.raw.v_nasty));
        soundsVictory.put(155, new Sound("What a great group", R.raw.v_what_a_great_group));
        soundsVictory.put(156, new Sound("Not so small", R.raw.v_not_so_small));
        soundsVictory.put(157, new Sound("General", R.raw.v_general));
        soundsVictory.put(158, new Sound("Superstar", R.raw.v_superstar));
        soundsVictory.put(159, new Sound("Incredible people", R.raw.v_incredible_people));
        soundsVictory.put(160, new Sound("The secret service", R.raw.v_the_secret_service));
        soundsVictory.put(161, new Sound("We have to get together", R.raw.v_we_have_to_get_together));

        addToAllSounds(soundsVictory);

        soundsFavorites = new LinkedHashMap<>();

        // Rebuilt from the saved ID list on each creation; an ID with no entry in sounds gets a
        // null value here, since Map.get returns null for a missing key.
        for(Integer key : favorites){
            soundsFavorites.put(key, sounds.get(key));
        }

        // Gives mp a non-null player from the start, because createMP calls release() on the current
        // player before replacing it.
        mp = MediaPlayer.create(ctxApp, R.raw.null_sound);


        // Position 0 is the favorites page, marked only by its icon since its text is empty, and
        // positions 1-8 match the cases in getSoundsForFragment and PagerAdapter.getItem, so a new
        // tab needs a case in both.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText("INTRO"));
        tabLayout.addTab(tabLayout.newTab().setText("NAMES"));
        tabLayout.addTab(tabLayout.newTab().setText("REPLIES"));
        tabLayout.addTab(tabLayout.newTab().setText("MEXICO"));
        tabLayout.addTab(tabLayout.newTab().setText("MONEY"));
        tabLayout.addTab(tabLayout.newTab().setText("POLITICAL"));
        tabLayout.addTab(tabLayout.newTab().setText("OTHER"));
        tabLayout.addTab(tabLayout.newTab().setText("VICTORY"));
        tabLayout.getTabAt(0).setIcon(R.drawable.favorites_white);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        pm.setShowNewAdPlusOne();


        viewPager = findViewById(R.id.pager);

        // The page count is taken from the tab count, so there is one page per tab (nine here).
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab strip following swipes; the separate listener set next records the page
        // and may show an ad.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and also for tab taps, because onTabSelected moves the pager
                // with setCurrentItem.
                showAds(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab positions equal page positions, so the tapped tab's index selects the
                // matching page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Reopens the page that showAds last saved through setPage.
        viewPager.setCurrentItem(pm.getPage());
        int nbrOfStarts = pm.getNbrStarts();
        log("NBR OF STARTS " + nbrOfStarts);

        // Prompts only on exactly the third and the tenth launch; every other count shows nothing.
        if(nbrOfStarts == 3 || nbrOfStarts == 10){
            rateAppDialog();
        }

        AudioManager audioManager = (AudioManager) ctxApp.getSystemService(Context.AUDIO_SERVICE);
        int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        log("VOL " + curVol);
        // Raises the music stream to its maximum on each launch; flag 0 means no volume panel is
        // shown, and the logs record the level before and after.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        log("VOL " + curVol);


    }

    /**
     * Starts an asynchronous load with a default request; isLoaded stays false until onAdLoaded
     * fires.
     */
    private void requestNewInterstitial() {

        log("ADS REQUEST NEW INTERSITIAL");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called on every page selection: logs the switch, saves the position and, when PrefsManager
     * reports an ad is due, shows the interstitial if it has finished loading.
     */
    public void showAds(int position){
        log("AD: SWITCH TAB");
        makeToast("SWITCH TAB");
        Answers.getInstance().logCustom(new CustomEvent("Switch Tab"));


        // Saved before the ad check, so the page is restored on the next launch whether or not an
        // ad appears.
        pm.setPage(position);
        boolean showNewAd = pm.getShowNewAd();
        log("ADS show new ad " + showNewAd);
        if(showNewAd){
            log("AD: show new ad");
            if (mInterstitialAd.isLoaded()) {
                log("AD: isLoaded");
                mInterstitialAd.show();
                Answers.getInstance().logCustom(new CustomEvent("ADs")
                        .putCustomAttribute("Type", "Show Ad"));
            } else {
                // When an ad is due but none is ready, nothing is shown, a "Not Loaded" event is
                // sent and the ad state is set to 0.
                log("AD: isNOTLoaded");
                Answers.getInstance().logCustom(new CustomEvent("ADs")
                        .putCustomAttribute("Type", "Not Loaded"));
                pm.setShowNewAd(0);

            }
        }
    }

    /**
     * Puts every entry into sounds in the argument's iteration order; nothing is removed, so
     * calling it once per category builds the full map.
     */
    public void addToAllSounds(Map<Integer, Sound> list) {
        for (Map.Entry<Integer, Sound> entry : list.entrySet()) {
            sounds.put(entry.getKey(), entry.getValue());
        }
    }


    /**
     * Returns the category map itself, not a copy, for numbers 1-8, which match the pager
     * positions; any other number, including 0, gives the map of all sounds. For example 3 gives
     * the replies map with 23 entries (40-59 plus 400-402).
     */
    public Map<Integer, Sound> getSoundsForFragment(int fragmentNo){

        Map<Integer, Sound> soundsFragment;

        switch(fragmentNo){
            case 1:
                soundsFragment = soundsIntro;
                break;
            case 2:
                soundsFragment = soundsNames;
                break;
            case 3:
                soundsFragment = soundsReplies;
                break;
            case 4:
                soundsFragment = soundsMexico;
                break;
            case 5:
                soundsFragment = soundsMoney;
                break;
            case 6:
                soundsFragment = soundsPolitical;
                break;
            case 7:
                soundsFragment = soundsOther;
                break;
            case 8:
                soundsFragment = soundsVictory;
                break;
            default:
                soundsFragment = sounds;
                break;
        }

        return soundsFragment;
    }

    @Override
    public void onDestroy(){
        log("destroy fragment");
        // Frees the player left from the last createMP call, or the placeholder created in
        // onCreate if nothing was played.
        mp.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        log("STATS: onstop");

        // PrefsManager decides whether this stop should report; when it does, one Stats event
        // carries the current favorite count and the launch count.
        boolean newStats = pm.sendNewClosingStats();
        if (newStats) {

            Answers.getInstance().logCustom(new CustomEvent("Stats")
                    .putCustomAttribute("Favorites", favorites.size())
                    .putCustomAttribute("Starts", pm.getNbrStarts()));
            log("STATS: send");
        }
        else{
            log("STATS: not send");
        }


    }

    /**
     * Releases the current player, then replaces mp with a new one for the given raw resource; the
     * returned player is the one onDestroy later releases.
     */
    public MediaPlayer createMP(Context ctx, int sound){
        // A player returned by an earlier call is released here as soon as another sound is
        // requested, so callers must not keep using it.
        mp.release();
        mp = MediaPlayer.create(ctx, sound);
        return mp;
    }

    /**
     * Returns the live map, so a later addFavorite or removeFavorite is visible to whoever holds
     * it.
     */
    public Map<Integer, Sound> getFavSounds(){
        log("GET FAV SOUND " + soundsFavorites.size());
        return soundsFavorites;
    }


    /**
     * Called after the favorites change so page 0 redraws; if that page has not been created yet,
     * favFragment is null and only a log line is written.
     */
    public void refreshViews() {
        log("refresh views");
        log("favorites " + favorites.size());
        log("favoritesSounds " + soundsFavorites.size());
        if(favFragment != null) {
            log("Fragment NOT NULL");
            favFragment.refreshView();
        }
        else{
            log("Fragment NULL");
        }
    }

    /**
     * Returns false and changes nothing if the ID is already a favorite, so the list never gets an
     * ID twice through this method; otherwise it updates the list, the map and saved storage, and
     * returns true.
     */
    public boolean addFavorite(Integer soundID){
        log("add " + soundID);
        log("favorites " + favorites.size());
        log("favoritesSounds " + soundsFavorites.size());
        boolean alreadyContains = favorites.contains(soundID);
        boolean success;
        for(int i = 0; i < favorites.size(); i ++){
            log("FAVS " + i + " " + favorites.get(i));
        }
        log("alreadyContains " + alreadyContains);
        if (alreadyContains) {
            success = false;
        } else {
            favorites.add(soundID);

            // Inserted last, so the favorites page lists a new favorite after the older ones.
            soundsFavorites.put(soundID, sounds.get(soundID));

            // Saves the whole list each time, e.g. [5, 21, 400] becomes "5;21;400", which onCreate
            // later reads back through getFavsList.
            pm.setFavs(TextUtils.join(";", favorites));
            for(int i = 0; i < favorites.size(); i ++){
                log("FAVS " + i + " " + favorites.get(i));
            }
            success = true;
            log("favorites " + favorites.size());
            log("favoritesSounds " + soundsFavorites.size());
        }
        return success;
    }

    /**
     * Returns false for an ID that is not a favorite; otherwise removes it from the list, the map
     * and saved storage, and returns true.
     */
    public boolean removeFavorite(Integer soundID){
        log("remove " + soundID);
        boolean contains = favorites.contains(soundID);
        log("contains " + contains);
        boolean success;
        for(int i = 0; i < favorites.size(); i ++){
            log("FAVS " + i + " " + favorites.get(i));
        }
        if (!contains) {
            success = false;
        } else {
            // indexOf yields an int position, so the remove(int) overload runs; the ID is known to
            // be present because contains was checked above.
            favorites.remove(favorites.indexOf(soundID));
            for(int i = 0; i < favorites.size(); i ++){
                log("FAVS " + i + " " + favorites.get(i));
            }

            // Map.remove takes the key object, so the Integer ID is passed directly.
            soundsFavorites.remove(soundID);

            // Saves the shortened list; removing the last favorite saves an empty joined string.
            pm.setFavs(TextUtils.join(";", favorites));

            success = true;
        }
        return success;
    }

    /**
     * Returns the live list; changes made through it skip soundsFavorites and storage, which only
     * addFavorite and removeFavorite keep in step.
     */
    public List getFavs(){
        return favorites;
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen pages and recreate them later; as an inner
     * class it can write favFragment on the activity.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;

        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new FragmentFavs();
                case 1:
                    return new FragmentIntro();
                case 2:
                    return new FragmentNames();
                case 3:
                    return new FragmentReplies();
                case 4:
                    return new FragmentMexico();
                case 5:
                    return new FragmentMoney();
                case 6:
                    return new FragmentPolitical();
                case 7:
                    return new FragmentOther();
                case 8:
                    return new FragmentVictory();
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            // save the appropriate reference depending on position
            switch (position) {
                case 0:
                    favFragment = (FragmentFavs) createdFragment;
                    break;
                case 3:
                    favFragment = null;
                    break;
            }
            return createdFragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and shows the exit dialog instead; returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            createGoodByeDialog();
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens this app's store listing through a market URI built from the package name.
     */
    public void rate(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        startActivity(i);
    }

    /**
     * Not cancelable, so the dialog closes only through one of its two buttons; "later" just
     * closes it, and the prompt comes back only if the launch count reaches 10.
     */
    public void rateAppDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.rateTitle);
        alertDialogBuilder.setMessage(R.string.rateMessage);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(R.string.rateNow,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Answers.getInstance().logCustom(new CustomEvent("Rate App Button Dialog"));
                        rate();
                    }
                })

                .setNegativeButton(R.string.later,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Exit confirmation shown for the back key; also not cancelable, so the user must pick yes,
     * rate or no.
     */
    private void createGoodByeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.exit);
        alertDialogBuilder.setMessage(R.string.exit_descr);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Finishes the activity and then ends the process.
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                })
                .setNeutralButton(R.string.rate,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Answers.getInstance().logCustom(new CustomEvent("Rate App Button Exit"));
                        dialog.cancel();

                        // Opens the same store intent as rate(), logged under its own event name.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        startActivity(i);
                    }
                })
                .setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });



        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Short on-screen message; showAds uses it on every page switch.
     */
    public void makeToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }
    /**
     * Writes at verbose level under TAG.
     */
    public void log(String msg){
        Log.v(TAG, msg);
    }

}
