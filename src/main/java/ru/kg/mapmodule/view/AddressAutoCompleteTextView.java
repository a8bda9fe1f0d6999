/*
 * Offers address suggestions as the user types. Every text change starts a background request to
 * the Google Places autocomplete endpoint, and the JSON reply is parsed on a second background
 * task. The resulting list then becomes the view's dropdown adapter. PlacesTask downloads the
 * reply through downloadUrl and hands the raw string to ParserTask in onPostExecute. ParserTask
 * turns it into maps keyed by field name and binds their "description" values to one-line dropdown
 * rows. convertSelectionToString reads the same key, so the text placed in the field on selection
 * matches the row shown.
 */
package ru.kg.mapmodule.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ru.kg.mapmodule.helpers.PlaceJSONParser;

public class AddressAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Base of the request URL; PlacesTask appends the output format "json" and then the query
     * string to it.
     */
    public static String PLACES_AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/";
    PlacesTask placesTask;
    ParserTask parserTask;
    /**
     * Alias of this view, used by ParserTask to install the adapter.
     */
    AutoCompleteTextView textView;

    public AddressAutoCompleteTextView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AddressAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public AddressAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        textView = this;
        // A threshold of 1 lets the dropdown appear after a single typed character.
        setThreshold(1);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new task is created on each change because an AsyncTask instance can be
                // executed only once.
                placesTask = new PlacesTask();
                placesTask.execute(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected CharSequence convertSelectionToString(Object selectedItem){
        // Items come from the SimpleAdapter built in ParserTask, whose rows are HashMaps; a row
        // without a "description" key yields null.
        HashMap<String, String> hm = (HashMap<String, String>) selectedItem;
        return hm.get("description");
    }

    /**
     * Reads the whole response body into one string, dropping line breaks between lines. Failures
     * while connecting or reading are logged and swallowed, leaving an empty string. An
     * IOException raised while closing the stream in finally can still propagate to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communication with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            // Without an explicit charset, InputStreamReader uses the platform default, which is
            // UTF-8 on Android.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            while( ( line = br.readLine()) != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            Log.d("Exception while downloading url", e.toString());
        }finally{
            // Runs after both success and failure, so the stream and the connection are released
            // either way.
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Background fetch for one typed string; the result is the raw response text, or an empty
     * string when anything fails.
     */
    private class PlacesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... place) {
            // For storing data from web service
            String data = "";

            String input="";

            try {
                // Percent-encoding keeps spaces and non-Latin letters intact inside the query
                // string.
                input = "input=" + URLEncoder.encode(place[0], "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // place type to be searched
            String types = "types=geocode";

            // Sensor enabled
            String sensor = "sensor=false";

            // Building the parameters to the web service
            String parameters = input+"&"+types+"&"+sensor+"&"+"key=YOUR_API_KEY";

            // Output format
            String output = "json";

            // Building the url to the web service
            String url = PLACES_AUTOCOMPLETE_URL+output+"?"+parameters;

            // downloadUrl already catches most failures itself; this outer catch also logs
            // anything it lets through, such as an exception raised while closing.
            try{
                // Fetching the data from we service
                data = downloadUrl(url);
            }catch(Exception e){
                Log.d("Background Task",e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; parsing is handed off to a further background task instead of
            // being done here.
            super.onPostExecute(result);

            // Creating ParserTask
            parserTask = new ParserTask();

            // Starting Parsing the JSON string returned by Web Service
            parserTask.execute(result);
        }
    }

    /**
     * Turns a response string into a list of field maps, or into null when parsing fails.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<HashMap<String,String>>>{

        JSONObject jObject;

        @Override
        protected List<HashMap<String, String>> doInBackground(String... jsonData) {

            List<HashMap<String, String>> places = null;

            PlaceJSONParser placeJsonParser = new PlaceJSONParser();

            try{
                // An empty or malformed reply throws here; the exception is logged and places
                // stays null, which onPostExecute then ignores.
                jObject = new JSONObject(jsonData[0]);

                // Getting the parsed data as a List construct
                places = placeJsonParser.parse(jObject);

            }catch(Exception e){
                Log.d("Exception",e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            // Nothing to show when the response could not be parsed
            if (result == null) return;

            // Binds each map's "description" value to the text1 view inside the platform's
            // one-line dropdown row layout.
            String[] from = new String[] { "description"};
            int[] to = new int[] { android.R.id.text1 };

            // Creating a SimpleAdapter for the AutoCompleteTextView
            SimpleAdapter adapter = new SimpleAdapter(getContext(), result, android.R.layout.simple_dropdown_item_1line, from, to);

            // Setting the adapter
            textView.setAdapter(adapter);
        }
    }

}
