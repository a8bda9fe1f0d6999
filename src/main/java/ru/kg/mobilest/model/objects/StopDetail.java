package ru.kg.mobilest.model.objects;

/**
 * Представляет собой модель данных.
 * Хранение данных о типе операции на остановке, совершенной на остановке.
 */
public class StopDetail {
	/**
	 * Ключ операции
	 */
	public String Key;

	/**
	 * Текстовое описание операции
	 */
	public String Value;

	/**
	 * Плановая длительность операции
	 */
	public int PlanDuration;

	/**
	 * Тип отображения операции на остановке
	 */
	public boolean IsEstr;

	/**
	 * Like IsEstr, these flags are false and PlanDuration is 0 until assigned.
	 */
	public boolean IsAttention;

	public boolean ShowInMobile;
}
