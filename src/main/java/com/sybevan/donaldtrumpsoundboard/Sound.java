package com.sybevan.donaldtrumpsoundboard;

/**
 * One entry of the soundboard: the title shown on its page and the raw clip it plays.
 */
public class Sound {

    String title;
    int sound;

    public Sound(String title, int sound) {
        this.title = title;
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public int getSound() {
        return sound;
    }
}
