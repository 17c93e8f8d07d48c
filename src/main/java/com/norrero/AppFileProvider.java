package com.norrero;

/**
 * FileProvider subclass with the default behaviour.
 */
public class AppFileProvider extends androidx.core.content.FileProvider {
    public AppFileProvider() {

    }
}
