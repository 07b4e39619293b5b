package com.prisanex.crosswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.WallpaperServer;

/**
 * Starts the app as a person would: the stand-in server first, then WallpaperMainActivity, and
 * writes a PNG of its window for each page into target/ (screen-1-Home.png and so on). Left out of
 * the default test run; the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        WallpaperServer server = TestSupport.startServer();
        WallpaperMainActivity activity = Robolectric.setupActivity(WallpaperMainActivity.class);
        settle();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            viewPager.setCurrentItem(i, false);
            settle();
            capture(activity.getWindow().getDecorView(), new File("target/screen-" + (i + 1) + "-" + viewPager.getAdapter().getPageTitle(i) + ".png"));
        }
        server.stop();
    }

    /** Lets the server's answers and the images arrive and be laid out. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void capture(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
