/*
 * Holds the base server address and the web page address built on it.
 */
package com.galnera.mylibrary.net.server

/**
 * The built-in server addresses. They are placeholders: the MMKV setting "back_url" points the
 * app at a real server (see ReleaseServer).
 */
class ApiService {
    val SERVER_URL: String = "https://api.example.com/"
    /**
     * Built at construction from the line above, so it must stay declared after SERVER_URL.
     */
    val web_page: String = SERVER_URL + "index/index/page"
}
