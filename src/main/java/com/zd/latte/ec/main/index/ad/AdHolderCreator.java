/*
 * Gives the banner library a fresh adHolder on every createHolder call.
 */
package com.zd.latte.ec.main.index.ad;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class AdHolderCreator implements CBViewHolderCreator<adHolder> {
    @Override
    public adHolder createHolder() {
        return new adHolder();
    }
}
