/*
 * Page 1 of the pager, listing the sounds MainActivity gives for number 1.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentIntro extends FragmentSounds {

    public FragmentIntro() {
        super(1);
    }
}
