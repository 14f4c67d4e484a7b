/*
 * Manual run helper rather than a check: it asserts nothing. It prints the home screen's class,
 * its visible texts and any open dialog's texts, then draws the decor view into a PNG using native
 * graphics.
 */
package fr.bridanix.rt2012;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher would, prints the home screen's texts and
 * writes a picture of it to target/screens/home.png. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Activity home = Host.startHome();
		View decor = home.getWindow().getDecorView();
		System.out.println("Screen: " + home.getClass().getName());
		for (String text : Host.texts(decor)) {
			System.out.println("  " + text);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The advert may already be closed or absent, so its texts print only while it is showing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on top: " + Host.texts(dialog.getWindow().getDecorView()));
		}
		// The bitmap takes the decor's laid-out size, and native graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		// Creates target/screens first, or opening the output stream would fail.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file.getAbsolutePath());
	}
}
