/*
 * Immutable pair of an icon resource id and a title for one bottom tab. Both are set once in the
 * constructor and only read afterwards.
 */
package com.zd.latte.delegates.bottom;

public final class BottomTabBean {
    private final int ICON;
    private final CharSequence TITLE;

    //构造函数 icon以 资源形式 title
    public BottomTabBean( int icon,  CharSequence title) {
        ICON = icon;
        TITLE = title;
    }

    public int getIcon() {
        return ICON;
    }

    public CharSequence getTitle() {
        return TITLE;
    }


}
