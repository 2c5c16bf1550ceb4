package com.pelnelix.ventures.bean;

/**
 * The app's base configuration as the host stores it (TMSharedPUtil keeps it as JSON). The news
 * module only passes it on.
 */
public class TMBaseConfig {
}
