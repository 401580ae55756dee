/*
 * Banner page holder: createView makes one image view, and UpdateUI sets the page's drawable
 * resource id as its background.
 */
package com.zd.latte.ec.laucher;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

//轮播的一页：一张图片
public class ConvenientBannerHolder implements Holder<Integer> {

    private AppCompatImageView mImageView = null;

    @Override
    public View createView(Context context) {
        mImageView = new AppCompatImageView(context);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Relies on createView having already run for this holder.
        mImageView.setBackgroundResource(data);
    }
}
