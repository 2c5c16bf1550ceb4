package com.pelnelix.ventures.tools.change_activity;

/**
 * A host activity whose own title bar a fragment can hide when it brings its own.
 */
public interface TitleChange {
    void hideTitle();
}
