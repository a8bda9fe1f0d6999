package ru.kg.mobilest;

/**
 * The application class the manifest names. getInstance() gives the running instance to the
 * generated activities, fragments and services, and stays null until onCreate has run.
 */
public final class ConsoleSTApplication_ extends ConsoleSTApplication {
    private static ConsoleSTApplication INSTANCE_;

    public static ConsoleSTApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
