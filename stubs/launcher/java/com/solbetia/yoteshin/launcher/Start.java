// The host's part of starting the app, with Robolectric standing in for the device: starts the API
// stand-in, launches MainActivity against it, waits until the home screen has loaded, writes a PNG
// of the screen (target/home.png) and prints the texts shown. Run: mvn -q test -Dtest=Start
package com.solbetia.yoteshin.launcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.server.ApiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        Constant_Api.url = server.url();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView other = activity.findViewById(R.id.recyclerView_other_home_fragment);
        for (int i = 0; i < 200 && (other.getAdapter() == null || other.getChildCount() == 0); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png; texts shown:");
        print(decor);
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
