/*
 * Holds two URL string constants, one public and one private, and has no behavior.
 */
package com.hs.tools.hscheatnotes.http;

/**
 * Api请求类
 */
public class Api {

    public static final String PAY_URL = "";
    private static final String BASE_URL = "";

    public Api() {}

}
