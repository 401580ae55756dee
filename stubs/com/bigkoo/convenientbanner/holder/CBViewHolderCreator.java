package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's holder factory (the library is not served): one new holder a page.
 */
public interface CBViewHolderCreator<T> {
    T createHolder();
}
