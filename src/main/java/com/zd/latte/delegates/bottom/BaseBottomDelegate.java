/*
 * Bottom-tab screen. onCreate collects the subclass's tabs and their delegates in insertion order,
 * and onBindView inflates one icon-and-title item per tab into bottom_bar. It then loads every
 * item delegate into the content container, and taps are forwarded to the subclass. The start
 * index, highlight color and selected icons come from hooks read once in onCreate.
 */
package com.zd.latte.delegates.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zd.latte.R;
import com.zd.latte.delegates.LatteDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//底部导航：每个 tab 一个图标加标题，点击交给 bottomBarOnclick
public abstract class BaseBottomDelegate extends LatteDelegate implements View.OnClickListener {

    /**
     * TAB_BEANS and ITEM_DELEGATES stay index-aligned: entry i of each comes from the same map
     * entry.
     */
    protected final ArrayList<BottomTabBean> TAB_BEANS = new ArrayList<>();
    protected final ArrayList<BottomItemDelegate> ITEM_DELEGATES = new ArrayList<>();
    /**
     * Must hold an entry at the starting tab's index; only that entry is read here.
     */
    protected ArrayList<Integer> SELECTED = null;
    protected int mCurrentDelegate = 0;
    protected int mClickedColor = Color.RED;
    protected LinearLayoutCompat bottomBar = null;

    public abstract LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder itemBuilder);

    public abstract int setIndexDelegate();

    @ColorInt
    public abstract int setClickedColor();

    public abstract ArrayList<Integer> setSelectedImg();

    public abstract void bottomBarOnclick(View v);

    @Override
    public Object setLayout() {
        return R.layout.delegate_bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentDelegate = setIndexDelegate();
        mClickedColor = setClickedColor();
        SELECTED = setSelectedImg();
        // The fragment lifecycle runs onCreate before onCreateView, so the lists are full when
        // onBindView iterates them.
        for (Map.Entry<BottomTabBean, BottomItemDelegate> item : setItems(ItemBuilder.builder()).entrySet()) {
            TAB_BEANS.add(item.getKey());
            ITEM_DELEGATES.add(item.getValue());
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        final int size = TAB_BEANS.size();
        for (int i = 0; i < size; i++) {
            // Inflating with bottomBar as root appends the item, so child i is the item just
            // added, provided bottomBar starts empty.
            LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout, bottomBar);
            final RelativeLayout item = (RelativeLayout) bottomBar.getChildAt(i);
            // The index tag travels with the view that onClick passes to bottomBarOnclick.
            item.setTag(i);
            item.setOnClickListener(this);
            final ImageView itemIcon = (ImageView) item.getChildAt(0);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(1);
            itemTitle.setText(TAB_BEANS.get(i).getTitle());
            // With three tabs and index 1, tab 1 gets its selected icon and the clicked color,
            // while tabs 0 and 2 get their normal icon in gray.
            if (i == mCurrentDelegate) {
                itemIcon.setImageResource(SELECTED.get(i));
                itemTitle.setTextColor(mClickedColor);
            } else {
                itemIcon.setImageResource(TAB_BEANS.get(i).getIcon());
                itemTitle.setTextColor(Color.GRAY);
            }
        }
        // Adds all item delegates to the container at once and shows only the one at
        // mCurrentDelegate.
        loadMultipleRootFragment(R.id.bottom_bar_delegate_container, mCurrentDelegate,
                ITEM_DELEGATES.toArray(new BottomItemDelegate[size]));
    }

    @Override
    public void onClick(View v) {
        bottomBarOnclick(v);
    }
}
