package com.zd.latte.delegates;

//所有子类权限检测
public abstract class LatteDelegate extends PermissionCheckerDelegate {
}
