package com.lanrevan.gpstracker;

/**
 * Stands for the BuildConfig class that the Android Gradle build generates in the application's
 * package. Only its package is read (Constants.shareBodyText), so it stays empty.
 */
public final class BuildConfig {
}
