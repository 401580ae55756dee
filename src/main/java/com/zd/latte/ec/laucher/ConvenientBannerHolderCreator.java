/*
 * Gives the banner library a fresh ConvenientBannerHolder on every createHolder call. This class
 * reuses none of them.
 */
package com.zd.latte.ec.laucher;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

public class ConvenientBannerHolderCreator implements CBViewHolderCreator<Holder> {
    @Override
    public Holder createHolder() {
        return new ConvenientBannerHolder();
    }

}
