package com.privarex.fozzeplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric, as a device would. With no argument it launches
 * the manifest's LAUNCHER activity; given -Dstart.uri (a file path or an http/https URL) it delivers
 * that as an ACTION_VIEW intent to MainActivity, as another app opening it with this one would. It
 * lets the main looper run, follows the activities the app starts, prints the one in front and saves
 * a PNG of its window, dialogs included, to target/start.png. It presses nothing.
 *
 *     mvn -q test -Dtest=AppStart [-Dstart.uri=PATH_OR_URL] [-Dstart.seconds=5]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        String uri = System.getProperty("start.uri", "").trim();
        Intent intent;
        if (uri.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW)
                    .setClassName(app, "com.privarex.fozzeplayer.pages.frontPage.MainActivity");
            if (uri.matches("(?i)https?://.*")) {
                intent.setData(Uri.parse(uri));
            } else {
                File file = new File(uri).getAbsoluteFile();
                TestHost.registerMediaFile(file);
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                intent.setDataAndType(Uri.fromFile(file),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()));
            }
        }
        Activity front = launch(intent);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = launch(next);
            }
        }
        System.out.println("In front: " + front.getClass().getName()
                + (front.isFinishing() ? " (finishing)" : ""));
        File png = new File("target/start.png");
        save(front, png);
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the activity's window and, over it, each dialog of it that is showing. */
    private static void save(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (!dialog.isShowing() || owner != activity) continue;
            View view = dialog.getWindow().getDecorView();
            // lay the dialog out again at its width, as its window would be after the system's
            // second measuring pass
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            canvas.drawARGB(0x80, 0, 0, 0);
            int gravity = dialog.getWindow().getAttributes().gravity;
            float x = (root.getWidth() - view.getWidth()) / 2f;
            float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? root.getHeight() - view.getHeight() : (root.getHeight() - view.getHeight()) / 2f;
            canvas.save();
            canvas.translate(x, y);
            view.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
