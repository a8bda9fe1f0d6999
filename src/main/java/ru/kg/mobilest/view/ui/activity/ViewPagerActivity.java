/*
 * Shows a full-screen, swipeable gallery of bitmaps, each in a zoomable PhotoView. onCreate finds
 * the pager in the inflated layout, makes it the content view, attaches a SamplePagerAdapter and
 * paints it opaque black. The adapter reads the shared static bitmaps array, so the page count and
 * the images come from whatever that array holds. attachBaseContext wraps the context with
 * Restring so string lookups go through that library.
 */
package ru.kg.mobilest.view.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dev.b3nedikt.restring.Restring;

import ru.kg.mobilest.R;
import ru.kg.mobilest.view.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ViewPager view = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(view);
        view.setAdapter(new SamplePagerAdapter());

        view.setBackgroundColor(0xFF000000);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Restring.wrapContext(base));
    }


    public static class SamplePagerAdapter extends PagerAdapter {

        /**
         * Shared by every adapter instance and declared empty, so getCount returns 0 unless the
         * array is replaced.
         */
        public static Bitmap[] bitmaps = {

        };

        @Override
        public int getCount() {
            return bitmaps.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setImageBitmap(bitmaps[position]);

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the PhotoView itself as the page key, so
            // identity comparison matches each page to its view.
            return view == object;
        }

    }

}
