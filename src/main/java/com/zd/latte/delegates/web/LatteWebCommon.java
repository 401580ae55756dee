/*
 * Defines one shared constant, the key string used for a URL value.
 */
package com.zd.latte.delegates.web;

public class LatteWebCommon {

    public static final  String URL_KEY = "url_key";
}
