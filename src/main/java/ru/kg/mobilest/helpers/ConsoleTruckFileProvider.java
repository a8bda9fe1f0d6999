/*
 * Subclass of the androidx FileProvider that adds no code; all behaviour is inherited.
 */
package ru.kg.mobilest.helpers;

import androidx.core.content.FileProvider;

public class ConsoleTruckFileProvider extends FileProvider {
}
