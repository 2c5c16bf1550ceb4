package com.pelnelix.ventures.config;

public class TMConstant {
    /**
     * The app's logo drawable; 0 while the host has not set one, and the news home then shows its
     * default icon.
     */
    public static int logo;
}
