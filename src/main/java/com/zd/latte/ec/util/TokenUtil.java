/*
 * Reads the token saved at login from app preferences and throws a RuntimeException instead of
 * returning a null or empty value.
 */
package com.zd.latte.ec.util;

import android.text.TextUtils;

import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.util.storage.LattePreference;

public class TokenUtil {
    public static String gainToken(){
       //通过偏好设置取出登录时存入的 token
        String token = LattePreference.getCustomAppProfile(WebCommon.KEY_TOKEN);
        if(TextUtils.isEmpty(token)){
            throw new RuntimeException("token can not be empty");
        }
        return token;
    }
}
