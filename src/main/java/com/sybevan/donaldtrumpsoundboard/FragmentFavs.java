package com.sybevan.donaldtrumpsoundboard;

import java.util.Map;

/**
 * Page 0: the favorites in stored order; a long press removes one.
 */
public class FragmentFavs extends FragmentSounds {

    public FragmentFavs() {
        super(0);
    }

    @Override
    public Map<Integer, Sound> getSounds() {
        return activity.getFavSounds();
    }

    @Override
    public void onLongPress(Integer soundID) {
        if (activity.removeFavorite(soundID)) {
            refreshView();
        }
    }
}
