/*
 * Spinner adapter that shows the values of a key/value map, with a placeholder first item, and
 * maps spinner positions back to map keys. Entries with a null key or null value are skipped.
 * Items appear in the map's key iteration order.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.kg.mobilest.R;

public class SpinnerKeyValueAdapter extends ArrayAdapter<String> {

    private Map<Integer, String> keys;

    public SpinnerKeyValueAdapter(
            @NonNull Context context,
            int spinnerLayoutId,
            @NonNull Map<String, String> sourceData
    ) {
        super(context, spinnerLayoutId);
        this.keys = new HashMap<>();
        List<String> adapterData = new ArrayList<>();
        String empty = context.getString(R.string.empty);
        // Position 0 is always this placeholder, and it has no key in the keys map.
        adapterData.add("<" + empty + ">");
        for (String key : sourceData.keySet()) {
            if (key == null || sourceData.get(key) == null) continue;
            // Before the add, adapterData.size() equals the position the value is about to take;
            // for example, the first kept value lands at position 1 and is recorded under key
            // position 1.
            keys.put(adapterData.size(), key);
            adapterData.add(sourceData.get(key));
        }
        addAll(adapterData);
    }

    public String getKeyByPosition(int adapterPosition) {
        // Returns null for the placeholder position or any position with no stored key.
        return keys.get(adapterPosition);
    }

    /**
     * Linear scan over the stored positions; returns -1 when the key is not stored, so the
     * placeholder position is never returned.
     */
    public int getPositionByKey(String key) {
        for (Integer i : keys.keySet()) {
            if (keys.get(i).equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
