/*
 * Lists the keys under which configuration values are stored, one enum constant per kind of
 * setting.
 */
package com.zd.latte.app;

//配置文件枚举用不同的配置枚举类型作为键
public enum ConfigType {
    API_HOST,                                //网络请求主机域名
    APPLICATION_CONTEST,                     //应用上下文
    CONFIG_READY,                            //准备就绪
    ICON,                                    //字体图标
    INTERCEPTOR,                             //拦截器
    HANDLE
}
