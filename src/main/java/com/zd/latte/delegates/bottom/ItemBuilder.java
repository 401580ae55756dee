/*
 * Collects tab-to-delegate pairs in insertion order; only code in its package can create it, and
 * build hands back the live map.
 */
package com.zd.latte.delegates.bottom;

import java.util.LinkedHashMap;

//按插入顺序收集 tab 与其 Delegate
public final class ItemBuilder {

    private final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS = new LinkedHashMap<>();

    static ItemBuilder builder() {
        return new ItemBuilder();
    }

    public final ItemBuilder addItems(LinkedHashMap<BottomTabBean, BottomItemDelegate> items) {
        // A repeated tab key replaces its delegate but keeps its first position.
        ITEMS.putAll(items);
        return this;
    }

    public final LinkedHashMap<BottomTabBean, BottomItemDelegate> build() {
        return ITEMS;
    }
}
