/*
 * Page 6 of the pager, listing the sounds MainActivity gives for number 6.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentPolitical extends FragmentSounds {

    public FragmentPolitical() {
        super(6);
    }
}
