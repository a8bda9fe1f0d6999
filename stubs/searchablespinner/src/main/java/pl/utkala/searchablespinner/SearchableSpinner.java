/*
 * Stand-in for the SearchableSpinner library written for this project: the app uses it only as a
 * Spinner (setAdapter, getSelectedItemPosition, setSelection), so it is a plain AppCompatSpinner
 * usable from layouts. Not the library's code.
 */
package pl.utkala.searchablespinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
