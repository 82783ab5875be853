/*
 * Shared string constants for request methods, tab labels and two API base URLs.
 */
package com.miteren.utils;

public class AppConstant {
    public static final String M_POST = "POST";
    public static final String M_POST_WITH_IMAGE = "POST_IMAGE";
    public static final String M_GET = "GET";
    public final static String TAB_FIRST = "New Video";
    public final static String TAB_SECOND = "  Category  ";
    /**
     * Both URLs end in '?', so a query string can be appended directly.
     */
    public static final String MAIN_URL = "http://media-one.example/new111/api.php?";
    public static final String MAIN_URL2 = "http://media-two.example/api.php?";
}
