/*
 * Reports whether a login token is stored in app preferences, counting an empty stored value as
 * logged out.
 */
package com.zd.latte.ec.util;

import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.util.storage.LattePreference;

public class LogInUtil {
    public static boolean isLogin(){
        String token = LattePreference.getCustomAppProfile(WebCommon.KEY_TOKEN);
        if(token.isEmpty()){
            return false;
        }
        return true;
    }
}
