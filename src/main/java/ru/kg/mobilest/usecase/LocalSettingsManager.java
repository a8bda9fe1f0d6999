package ru.kg.mobilest.usecase;

import android.content.Context;

import javax.inject.Inject;

import ru.kg.mobilest.model.IPreferenceManager;

/**
 * Night mode and font size are stored as String preferences. The same key literals must be used in
 * the getters and the setters.
 */
public class LocalSettingsManager extends BaseManager implements ILocalSettingsManager{

    @Inject
    protected IPreferenceManager preferenceManager;

    public LocalSettingsManager(Context context){
        super(context);
        // preferenceManager is filled in by this call. Every method dereferences it, so the call
        // must stay in the constructor.
        useCaseLayerComponent.inject(this);
    }

    /**
     * Активирован ли ночной режим
     * @return - {true}, если включен и {false} в противном случае
     */
    @Override
    public boolean isNightModeActivated() {
        // Only the exact string "true" counts as on. "TRUE", an empty string or any other value
        // reads as off. A null from getSharedPreference would throw here.
        return preferenceManager.getSharedPreference("IS_NIGHT_MODE_TURNED_ON").equals("true");
    }

    /**
     * Обновление состояния ночного режима в настройках
     * @param value - состояние для установки.
     *                Допустимые варианты true или false
     */
    @Override
    public void updateNightModeStatement(String value) {
        // The value is stored as given. Anything other than "true" later reads as night mode off.
        preferenceManager.setSharedPreference("IS_NIGHT_MODE_TURNED_ON", value);
    }

    /**
     * Вычитывание из настроек размера шрифта для приложения
     * @return - размер шрифта для всех представлений приложения
     */
    @Override
    public String getApplicationFontSize() {
        return preferenceManager.getSharedPreference("APPLICATION_FONT_SIZE");
    }

    /**
     * Установка размера шрифта для всех представлений приложения
     * @param value - размер шрифта для всех представлений приложения
     */
    @Override
    public void setApplicationFontSize(String value) {
        preferenceManager.setSharedPreference("APPLICATION_FONT_SIZE", value);
    }


}
