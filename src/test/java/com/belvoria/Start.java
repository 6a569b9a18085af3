package com.belvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvoria.activity.EntryActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (`mvn -B test -Dtest=Start`, not part of the test suite): does the host's
 * part. It starts the stand-in server, boots the app as Android does (the manifest's Application, then
 * the launcher activity), follows each screen it opens, prints the texts each shows and saves a PNG
 * of it under target/start/. With -Dstart.token=TOKEN the app starts as a returning, signed-in user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobTest {

    @Test
    public void start() throws Exception {
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("for_the_first", Context.MODE_PRIVATE)
                    .edit().putBoolean("FIRST", false).commit();
            SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        }
        Activity screen = Robolectric.buildActivity(EntryActivity.class).setup().get();
        for (int n = 1; screen != null && n <= 3; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            show(n, screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getName() + " (" + png + ")\n" + texts(screen));
    }
}
