/*
 * Page 2 of the pager, listing the sounds MainActivity gives for number 2.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentNames extends FragmentSounds {

    public FragmentNames() {
        super(2);
    }
}
