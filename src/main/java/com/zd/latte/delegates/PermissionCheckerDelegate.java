package com.zd.latte.delegates;

//Fragment的子类
public abstract class PermissionCheckerDelegate  extends BaseDelegate {
}
