/*
 * Page 8 of the pager, listing the sounds MainActivity gives for number 8.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentVictory extends FragmentSounds {

    public FragmentVictory() {
        super(8);
    }
}
