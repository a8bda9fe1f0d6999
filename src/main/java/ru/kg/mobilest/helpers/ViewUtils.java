/*
 * Shows a bitmap centred in a WebView by encoding it as PNG and embedding it in a small HTML page
 * as a base64 data URI. It then turns on zoom and overlay scrollbars.
 */
package ru.kg.mobilest.helpers;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;

public class ViewUtils
{
    public static void addImageToWebView(WebView webView, Bitmap image)
    {
        // A null image leaves the WebView unchanged, including its settings.
        if (image == null) return;
        String html = "<html><body style='text-align:center;'><img src='{IMAGE_URL}' /></body></html>";

        ByteArrayOutputStream objByteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, objByteArrayOutputStream);
        byte[] byteArray = objByteArrayOutputStream.toByteArray();

        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

        html = html.replace("{IMAGE_URL}", "data:image/png;base64," + encodedImage);
        // The image is inline, so loading it needs no file or network access.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");


        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

}
