/*
 * Autocomplete text field whose suggestions are a JSON array of strings kept in SharedPreferences.
 * storePreference writes a value to the front of that array. When the view gains focus, it reads
 * the array back into a fresh adapter and filters it at once, and enoughToFilter lets even empty
 * text show the whole list. Reading uses the store and key held in mAppKey and mKey. setPrefKeys
 * points these at the same store and key that storePreference writes, so it has to be called
 * before the field gets focus.
 */
package ru.kg.viewcomponents.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * AutoCompleteTextView with suggestions stored in Preferences
 * 
 */
public class AutoCompleteOnPreferences extends AutoCompleteTextView {

    static String SHARED_PREFS_APPKEY   = "OSMNavigator";
    static String PREF_LOCATIONS_KEY    = "PREF_LOCATIONS";

	protected String mAppKey; // Key for shared prefs, exemple "Navigator"
	protected String mKey;    // Key for this AutoCompletion
	
	public AutoCompleteOnPreferences(Context context) {
		super(context);
	}

	public AutoCompleteOnPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCompleteOnPreferences(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onFocusChanged(boolean focused, int direction, 
              Rect previouslyFocusedRect) {
	   super.onFocusChanged(focused, direction, previouslyFocusedRect);
	   if (focused) {
		   setPreferences();
		   if (getAdapter() != null) {
               // Filtering right after the adapter is replaced shows the refreshed suggestions
               // without waiting for the user to type.
               performFiltering(getText(), 0);
		   }
	   }
	}

    public void setPrefKeys() {
        mAppKey = SHARED_PREFS_APPKEY;
        mKey = PREF_LOCATIONS_KEY;
    }

	protected void setPreferences() {
		String[] locs = getPreferences();
		setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_dropdown_item_1line, locs));
	}

	protected String[] getPreferences() {
		SharedPreferences settings = getContext().getSharedPreferences(
				mAppKey, 0);
		
		// A missing key reads as "[]", which gives no suggestions; a stored value that does not
		// parse as a JSON array of strings also ends in an empty array.
		String storedValue = settings.getString(mKey, "[]");
		
		JSONArray locs;
		try {
			locs = new JSONArray(storedValue);

			String[] prefs = new String[locs.length()];
			for (int i=0; i< locs.length(); ++i) {
				prefs[i] = locs.getString(i);
			}
			return prefs;			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new String[0];
	}
	
    /**
     * Store a value into the shared preference list of locations, keeping at most 20 entries
     * @param activity
     * @param value
     */
    public static void storePreference(Context activity, String value) {
        SharedPreferences settings = activity.getSharedPreferences(
                SHARED_PREFS_APPKEY, Context.MODE_PRIVATE);
        String storedValue = settings.getString(PREF_LOCATIONS_KEY, "[]");

        JSONArray locs;
        try {
            locs = new JSONArray(storedValue);

            // Last seen addresses are stored in reverse order (last on on top)
            LinkedList<String> lst = new LinkedList<String>();
            for (int i = 0; i < locs.length(); ++i) {
                String loc = locs.getString(i);
                // Removing any earlier copy of value before adding it at the front keeps entries
                // unique: storing "b" into [a, b, c] gives [b, a, c].
                if (!loc.equals(value))
                    lst.addLast(loc);
            }
            lst.addFirst(value);
            // Each call adds only one item, so a list that held 20 entries grows to 21 here and
            // loses its oldest entry.
            if (lst.size() > 20) {
                lst.removeLast();
            }
            JSONArray locSorted = new JSONArray();
            for (String loc : lst) {
                locSorted.put(loc);
            }
            storedValue = locSorted.toString();

            SharedPreferences.Editor strPref = settings.edit();
            strPref.putString(PREF_LOCATIONS_KEY, storedValue);
            // commit writes synchronously, so the next focus on a field reading this key sees the
            // new list.
            strPref.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public boolean enoughToFilter() {
		return true;
	}
}
