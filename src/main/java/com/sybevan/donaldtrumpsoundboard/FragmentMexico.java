/*
 * Page 4 of the pager, listing the sounds MainActivity gives for number 4.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentMexico extends FragmentSounds {

    public FragmentMexico() {
        super(4);
    }
}
