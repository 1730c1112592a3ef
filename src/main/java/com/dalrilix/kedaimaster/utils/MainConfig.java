/*
 * Builds every endpoint URL by string concatenation when the class loads, starting from two roots.
 * Auth calls sit directly on the host root, while resource calls sit under BASE_URL's versioned
 * path. Many constants hold the same string and differ only in name, so the HTTP method and any
 * appended id or path decide the action.
 */
package com.dalrilix.kedaimaster.utils;

public class MainConfig {
    public static final String _URL = "https://demo-api.example";
    /**
     * Ends in a slash, so resource names are appended without one. Constants that end in "/"
     * expect an id after them: URL_GET_PRODUCT_BY_ID + "42" gives ".../api/v1/products/42".
     */
    public static final String BASE_URL = "https://demo-api.example/api/v1/";
    public static final String _URL_WS = "wss://demo-api.example";

    /**
     * The login, refresh and password URLs hang off _URL, so they carry no "/api/v1" segment.
     */
    public static final String URL_POST_LOGIN = _URL + "/authenticate";
    public static final String URL_POST_REFRESH_TOKEN = _URL + "/refreshToken";

    public static final String URL_PUT_CHANGE_PASSWORD = _URL + "/user/password/";

    public static final String URL_POST_NEW_PRODUCT = BASE_URL + "products";
    public static final String URL_GET_PRODUCT = BASE_URL + "products";
    public static final String URL_GET_PRODUCT_BY_ID = BASE_URL + "products/";
    public static final String URL_PUT_PRODUCT_BY_ID = BASE_URL + "products/";
    public static final String URL_PUT_PRODUCT_VISIBILITY_BY_ID = BASE_URL + "products/";
    public static final String URL_DELETE_PRODUCT_BY_ID = BASE_URL + "products/";
    public static final String URL_POST_NEW_MENU = BASE_URL + "productCategories";
    public static final String URL_GET_PRODUCT_CATEGORY = BASE_URL + "productCategories";
    public static final String URL_GET_PRODUCT_CATEGORY_DROPDOWN = BASE_URL + "productCategories/dropdown";
    public static final String URL_GET_PRODUCT_CATEGORY_BY_ID = BASE_URL + "productCategories/";
    public static final String URL_DELETE_PRODUCT_CATEGORY_BY_ID = BASE_URL + "productCategories/";
    public static final String URL_PUT_CATEGORY = BASE_URL + "productCategories/";

    /**
     * All four stock URLs are the same "materials" path.
     */
    public static final String URL_GET_STOCK = BASE_URL + "materials";
    public static final String URL_POST_STOCK = BASE_URL + "materials";
    public static final String URL_POST_STOCK_IN = BASE_URL + "materials";
    public static final String URL_DELETE_STOCK = BASE_URL + "materials";

    public static final String URL_GET_UOM = BASE_URL + "uoms";

    public static final String URL_POST_TRANSACTION = BASE_URL + "transactions";
    public static final String URL_GET_TRANSACTION_BY_ID = BASE_URL + "transactions/";
    public static final String URL_GET_TRANSACTION_BY_DATE = BASE_URL + "transactions";
    public static final String URL_POST_TRANSACTION_SET_COMPLETE = BASE_URL + "transactions/";
    public static final String URL_PUT_TRANSACTION_CANCEL_BY_ID = BASE_URL + "transactions/";
    public static final String URL_PUT_TRANSACTION_SETPAID_BY_ID = BASE_URL + "transactions/";
}
