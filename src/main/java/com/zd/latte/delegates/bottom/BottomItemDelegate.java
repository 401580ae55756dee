package com.zd.latte.delegates.bottom;

import com.zd.latte.delegates.LatteDelegate;

//底部导航每个 tab 的 Delegate
public abstract class BottomItemDelegate extends LatteDelegate {
}
