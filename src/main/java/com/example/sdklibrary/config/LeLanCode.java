package com.example.sdklibrary.config;

/**
 * Server kind the web pay page is chosen by: 2002 has its own page, any other value the default.
 */
public class LeLanCode {
    public static int SERVER_TYPE = 0;
}
