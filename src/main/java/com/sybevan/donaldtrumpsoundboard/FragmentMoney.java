/*
 * Page 5 of the pager, listing the sounds MainActivity gives for number 5.
 */
package com.sybevan.donaldtrumpsoundboard;

public class FragmentMoney extends FragmentSounds {

    public FragmentMoney() {
        super(5);
    }
}
