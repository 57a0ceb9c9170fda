/*
 * Runs the app once to look at its home screen rather than to assert anything. It starts
 * StandInServer with the data file and builds MainActivity through its lifecycle. It idles the
 * main looper until both the featured slideshow and the temperature have arrived. Then it lays the
 * window out at 1080×1920, prints the weather and the featured titles, and draws the window into a
 * PNG.
 */
package com.prineria.mcity.kabbantul;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.kabbantul.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: `mvn -q test -Dtest=AppStart` serves the stand-in's data, launches
 * MainActivity in Robolectric, prints what the home screen shows and writes it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        StandInServer server = StandIn.start("stubs/server/data.json");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView temperature = (TextView) activity.findViewById(R.id.temp);
        final RecyclerView slideshow = (RecyclerView) activity.findViewById(R.id.rv_slideshow);
        // Both conditions are needed because the slideshow and the weather come back as separate
        // answers, and until the weather is shown the temperature reads something else, such as
        // Loading.... idleUntil gives up after ten seconds, and its result is not checked here.
        StandIn.idleUntil(() -> slideshow.getAdapter().getItemCount() > 0 && temperature.getText().toString().endsWith("°C"));
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out with EXACTLY specs fixes the window at 1080×1920, the same size
        // as the bitmap below, so the drawing fills it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        System.out.println("Weather: " + temperature.getText() + ", " + ((TextView) activity.findViewById(R.id.detail_weather)).getText());
        // Only the slideshow children laid out at this width are printed, not every adapter item.
        for (int i = 0; i < slideshow.getChildCount(); i++) {
            System.out.println("Featured: " + ((TextView) slideshow.getChildAt(i).findViewById(R.id.txt_slideshow)).getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/home.png");
        server.stop();
    }
}
