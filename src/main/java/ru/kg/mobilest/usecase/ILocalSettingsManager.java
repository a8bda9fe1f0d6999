/*
 * Contract for the app's night-mode flag and font-size setting. The three constants name the font
 * sizes, and each one's value equals its own identifier.
 */
package ru.kg.mobilest.usecase;

public interface ILocalSettingsManager {
    static final String APPLICATION_MEDIUM_FONT = "APPLICATION_MEDIUM_FONT";
    static final String APPLICATION_SMALL_FONT = "APPLICATION_SMALL_FONT";
    static final String APPLICATION_LARGE_FONT = "APPLICATION_LARGE_FONT";

    public boolean isNightModeActivated();
    public void updateNightModeStatement(String statement);
    public String getApplicationFontSize();
    public void setApplicationFontSize(String fontSize);
}
