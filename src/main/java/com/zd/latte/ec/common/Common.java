/*
 * Declares an empty public class with no fields or methods.
 */
package com.zd.latte.ec.common;

public class Common {
}
