/*
 * Page 3 of the pager, listing the sounds MainActivity gives for number 3.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentReplies extends FragmentSounds {

    public FragmentReplies() {
        super(3);
    }
}
