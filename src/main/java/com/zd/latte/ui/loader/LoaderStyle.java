/*
 * Loader styles for RestClientBuilder.loader; DEFAULT is the only one.
 */
package com.zd.latte.ui.loader;

//加载框样式
public enum LoaderStyle {
    DEFAULT
}
