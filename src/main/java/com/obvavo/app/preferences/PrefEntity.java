/*
 * Key strings for values stored through Preferences; WelcomeActivity writes IS_LOGIN,
 * IS_SKIP_LOGIN and the USER_ keys. Each constant's text is the stored key itself, so a value
 * written under one spelling is not found under another.
 */
package com.obvavo.app.preferences;

public class PrefEntity {

    // login status
    public static final String IS_LOGIN = "is_login";
    // user ID
    public static final String USER_ID = "user_id";
    // user name
    public static final String USER_NAME = "user_name";
    // profile picture
    public static final String USER_PROFILE_IMAGE = "profile_image";
    // user email
    public static final String USER_EMAIL = "user_email";

    /**
     * The stored key reverses the word order of the constant name, so search by the key text when
     * tracing saved data.
     */
    public static final String IS_SKIP_LOGIN = "is_login_skip";

    public static final String IS_DRAWER_OPENED_FIRST_TIME = "drawer_first_time";

    public static final String IS_PRODUCT_BUY = "product_buy_or_not";

    public static final String USER_ABOUT = "user_about";

    public static final String FACEBOOK_USER_ID = "facebook_user_id";

    public static final String PASSWORD = "password";

    public static final String IS_LOGIN_WITH_FACEBOOK = "is_login_with_facebook";
}
