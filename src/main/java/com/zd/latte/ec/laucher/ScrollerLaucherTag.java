/*
 * Keys for launch flags; each constant's name() is used as the stored preference key.
 */
package com.zd.latte.ec.laucher;

public enum ScrollerLaucherTag {
    HAS_FIRST_LAUCHANGE // 是否第一次启动APP
}
