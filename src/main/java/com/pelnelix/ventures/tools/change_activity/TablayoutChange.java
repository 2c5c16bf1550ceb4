package com.pelnelix.ventures.tools.change_activity;

/**
 * Marks a host activity with a bottom tab bar, in which the news home is a top-level page.
 */
public interface TablayoutChange {
}
