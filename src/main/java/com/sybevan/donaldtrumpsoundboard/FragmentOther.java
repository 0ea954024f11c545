/*
 * Page 7 of the pager, listing the sounds MainActivity gives for number 7.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentOther extends FragmentSounds {

    public FragmentOther() {
        super(7);
    }
}
