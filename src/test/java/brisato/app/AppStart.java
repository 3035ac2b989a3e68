/*
 * Runs the launch once and records the main screen. It waits until a percentage appears, which the
 * test takes as the recommended products having loaded. The decor view is then measured and laid
 * out at 480x800, drawn into a bitmap and saved as PNG. Its visible texts go to a text file and to
 * standard output. NATIVE graphics mode is what makes the drawing produce real pixels.
 */
package brisato.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import brisato.app.jinmofang.MainActivity;

/**
 * The start (README): the server replacement, then LoadingActivity under Robolectric, past the splash
 * to MainActivity; writes target/start/main.png and main.txt (the screen's texts).
 * Run with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity main = AppDriver.launch(MainActivity.class).get();
		View root = main.getWindow().getDecorView();
		AppDriver.waitUntil("the recommended products", () -> AppDriver.texts(root).contains("%"));
		File dir = new File("target/start");
		dir.mkdirs();
		// A fixed measure and layout before drawing gives the same image size on every run,
		// whatever size Robolectric gave the window.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String texts = AppDriver.texts(root);
		Files.write(new File(dir, "main.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
		System.out.println(texts);
	}
}
