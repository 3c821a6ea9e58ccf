package com.veldevan.work360.androidmvvm.di.module;

public class Urls {

    /**
     * The trailing slash matters: Retrofit resolves the relative paths below against it, and a
     * leading slash on a path would drop "gz-api/". The system property work360.baseUrl, when set,
     * points the app at another server (the stand-in in stubs/server).
     */
    public static final String BASE_URL = System.getProperty("work360.baseUrl", "https://api.service.example/gz-api/");
    public static final String CREATE_POSTS = "public/v1/posts";
    public static final String ADD_VISITOR = "public/v1/visitor";
    public static final String CREATE_PRODUCTS="public/v1/sales/products";
    public static final String CREATE_COUNTRIES="public/v1/sales/countries";
    public static final String CREATE_STATES="public/v1/sales/states/{countryId}";
    public static final String CREATE_CITIES="public/v1/sales/cities/{stateId}";
    public static final String CREATE_SALE="public/v1/sales/{userId}";
    public static final String UPDATE_SALE="public/v1/sales";
    public static final String CREATE_STATUS="public/v1/sales/status";
    public static final String CREATE_VENDOR="public/v1/sales/vendors";
    public static final String MY_LEADS="public/v1/sales/{userId}/allsales";
    public static final String LEAD_MAIN_BOARD="public/v1/sales/leadboard";
    public static final String FOLLOWUPS="public/v1/sales/{userId}/followup";
    public static final String MY_LEADS_ON_CLICK_ID="public/v1/sales/{id}";


}
