package com.sybevan.donaldtrumpsoundboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Keeps the app data in one SharedPreferences file: starts, favorites, last page, ad count and the
 * start the closing stats were last sent for.
 */
public class PrefsManager {

    private static final String PREFS_NAME = "soundboard";
    private static final String NBR_STARTS = "nbrStarts";
    private static final String FAVS = "favs";
    private static final String PAGE = "page";
    private static final String SHOW_NEW_AD = "showNewAd";
    private static final String STATS_STARTS = "statsStarts";

    SharedPreferences prefs;

    public PrefsManager(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void increaseNbrStarts() {
        prefs.edit().putInt(NBR_STARTS, getNbrStarts() + 1).apply();
    }

    public int getNbrStarts() {
        return prefs.getInt(NBR_STARTS, 0);
    }

    public void setFavs(String favs) {
        prefs.edit().putString(FAVS, favs).apply();
    }

    /**
     * Splits the stored string, for example "3;41;120", back into its IDs in the same order; an
     * empty list when nothing is stored.
     */
    public ArrayList<Integer> getFavsList() {
        ArrayList<Integer> favs = new ArrayList<>();
        String stored = prefs.getString(FAVS, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(";")) {
                favs.add(Integer.valueOf(id));
            }
        }
        return favs;
    }

    public void setPage(int page) {
        prefs.edit().putInt(PAGE, page).apply();
    }

    public int getPage() {
        return prefs.getInt(PAGE, 0);
    }

    public void setShowNewAdPlusOne() {
        setShowNewAd(prefs.getInt(SHOW_NEW_AD, 0) + 1);
    }

    public void setShowNewAd(int count) {
        prefs.edit().putInt(SHOW_NEW_AD, count).apply();
    }

    public boolean getShowNewAd() {
        return prefs.getInt(SHOW_NEW_AD, 0) > 0;
    }

    /**
     * True once per start: when the number of starts differs from the one recorded at the last
     * sending, it is recorded and true is returned.
     */
    public boolean sendNewClosingStats() {
        int starts = getNbrStarts();
        if (prefs.getInt(STATS_STARTS, 0) == starts) {
            return false;
        }
        prefs.edit().putInt(STATS_STARTS, starts).apply();
        return true;
    }
}
