package com.zd.latte.ec.main.index.ad;

import com.zd.latte.ec.laucher.ConvenientBannerHolder;

//首页广告轮播的一页：一张图片
public class adHolder extends ConvenientBannerHolder {
}
