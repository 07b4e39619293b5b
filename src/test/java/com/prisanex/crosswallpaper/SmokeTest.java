package com.prisanex.crosswallpaper;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        WallpaperMainActivity a = Robolectric.setupActivity(WallpaperMainActivity.class);
        ViewPager p = a.findViewById(R.id.viewPager);
        assertEquals(6, p.getAdapter().getCount());
    }
}
