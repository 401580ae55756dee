/*
 * Holds the H5 page addresses, query-string pieces and preference keys shared by the web screens,
 * plus two helpers used when a WebView navigates. Most page URLs end with a fromType parameter;
 * others end with an open key whose value the caller appends. WebLoginDelegate calls openOutside
 * first and calls withFromType only when openOutside returns false.
 */
package com.zd.latte.ec.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

public class WebCommon {
    //请求根 URL
    public static final String BASE_URL = "https://app.example/H5/";

    public static final String BASE_DOWNLOAD_URL = "http://downloads.example/";

    //客服服务电话号码
    public static final String TEL_NO = "400-0000000";

    //请求根 URL
    public static final String BASE_SERVICE_URL = "https://app.example/PharmacistAppservice/";

    //检查更新
    public static final String URL_CHECK_UPDATE = BASE_SERVICE_URL + "appVersion/checkUpdate";


    /**
     * Pieces starting with & go on URLs that already have a query, and FROM_TYPE starts with ? for
     * URLs that don't; withFromType picks between them by the same rule.
     */
    public static final String WITH_TOKEN = "&token=";
    public static final String WITH_FROM_TYPE = "&fromType=app_android";
    public static final String FROM_TYPE = "?fromType=app_android";

    public static final String URL_KEY = "url_key";

    //登录页
    public static final String URL_LOGIN_PAGE = BASE_URL
            + "login.jsp" + FROM_TYPE;
    //首页
    public static final String URL_CATEGORY = BASE_URL
            + "views/medicalList/category.jsp" + FROM_TYPE;

    /**
     * Ends with an open parameter, so the caller appends the hospital code; unlike most pages,
     * this one carries no fromType.
     */
    public static final String URL_HOSPITAL = BASE_URL
            + "views/medicalList/hospitalInfo.jsp?hospitalCode=";

    /**
     * The caller appends the medical id.
     */
    public static final String URL_MEDICAL = BASE_URL
            + "views/medicalList/medicaInfo.jsp?medicalId=";

    //搜索
    public static final String URL_SEARCH_RESULT = BASE_URL
            + "searchResult.jsp" + FROM_TYPE;
    //消息
    //消息列表
    public static final String URL_MESSAGE_LIST = BASE_URL
            + "views/message/messageAccordian.jsp?title=我的消息&msgType=private" + WITH_FROM_TYPE;
    //消息详情，末尾拼接 msgId
    public static final String URL_MESSAGE_INFO = BASE_URL
            + "views/message/messageAccordian.jsp?msgType=public&msgId=";

    public static final String URL_ABOUT_OUR = BASE_URL
            + "views/message/messageAbout.jsp" + FROM_TYPE;

    public static final String URL_ME = BASE_URL
            + "me.jsp" + FROM_TYPE;

    /**
     * The query already holds aflag, so fromType is joined with & rather than ?.
     */
    public static final String URL_MY_MEANS = BASE_URL + "my.jsp?aflag=1" + WITH_FROM_TYPE;


    //处方列表-我的处方
    public static final String URL_MY_PRESCLIST = BASE_URL
            +"views/prescription/prescList.jsp" + FROM_TYPE;

    public static final String URL_PRESC_COUNT = BASE_URL
            +"views/prescription/prescCount.jsp" + FROM_TYPE;

    //新增或编辑处方
    public static final String URL_NEW_PRESCRIPTION = BASE_URL
            +"views/prescription/prescEdit.jsp" + FROM_TYPE;

    //患者-患者列表
    public static final String URL_PATIENT_LIST = BASE_URL
            + "views/patients/patientList.jsp" + FROM_TYPE;

    //用药订单列表
    public static final String URL_ORDER_LIST = BASE_URL
            + "views/orders/orderList.jsp" + FROM_TYPE ;

    //支付成功
    public static final String URL_PAY_SUCCESS = BASE_URL
            + "views/orders/paySuccess.jsp" + FROM_TYPE;

    //我的账户列表
    public static final String URL_ACCOUNT_SETTING = BASE_URL
            + "account.jsp" + FROM_TYPE;

    //参数
    public static final String KEY_ISAUTH = "isAuth";
    public static final String KEY_PSNID = "psnId";

    public static final String URL_CHECK_LOGIN = BASE_URL
            +  "appSyncToken.html" + FROM_TYPE;

    public static final String URL_CHECK_AUTH = BASE_URL
            +  "appSyncAuth.html" + FROM_TYPE;


    /**
     * Equal to the name WebLoginDelegate passes to addJavaObject, which is the object name the
     * page scripts call.
     */
    public static final String WEB_NAME = "android";

    /**
     * Preference key for the login token, written by WebLoginDelegate.loginCallback and read by
     * LogInUtil and TokenUtil.
     */
    public static final String  KEY_TOKEN = "token" ;

    /**
     * Unlike the WITH_ pieces, this one opens the query string with ?.
     */
    public static final String KEY_SPESCID = "?spescId=";
    public static final String WITH_FIRST_PRESCRIPTION = "&firstPrescr=";
    public static final String WITH_SPESCID = "&spescId=";
    public static final String WITH_AUTH = "&auth=";

    /**
     * Adds fromType to a web link before its "#" fragment, unless the link already has it:
     * "a.jsp#top" becomes "a.jsp?fromType=app_android#top", "b.jsp?x=1" becomes
     * "b.jsp?x=1&fromType=app_android".
     */
    public static String withFromType(String url) {
        // Splits off the fragment: for "a.jsp#top", hash is 5, page is "a.jsp", and "#top" is put
        // back after the parameter; with no # present, hash is the length and the tail is empty.
        final int hash = url.contains("#") ? url.indexOf('#') : url.length();
        final String page = url.substring(0, hash);
        // Only the part before # is checked, so a fromType in first or later position leaves the
        // URL unchanged, while a fromType inside the fragment does not count.
        if (page.matches(".*[?&]fromType=.*")) {
            return url;
        }
        // For "c.jsp?id=7#tab", page holds a ?, so the result is
        // "c.jsp?id=7&fromType=app_android#tab".
        return page + (page.contains("?") ? WITH_FROM_TYPE : FROM_TYPE) + url.substring(hash);
    }

    /**
     * Hands a link that is not http(s), such as tel: or mailto:, to the app that opens it and
     * returns true; returns false for a web link.
     */
    public static boolean openOutside(Context context, String url) {
        // URLUtil.isNetworkUrl is true only for http and https links, and the caller loads those
        // in the WebView itself.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            // ACTION_VIEW lets the system choose the app for the scheme, for example the dialer
            // for tel:.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no matching app, the link is only logged.
            Log.w("WebCommon", "no app opens " + url, e);
        }
        // True is returned even when no app opened the link, so the WebView still does not try to
        // load it.
        return true;
    }
}
