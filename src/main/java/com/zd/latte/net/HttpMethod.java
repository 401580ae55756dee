/*
 * Lists seven request kinds, including raw-body variants of POST and PUT and a file UPLOAD.
 */
package com.zd.latte.net;

public enum HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
