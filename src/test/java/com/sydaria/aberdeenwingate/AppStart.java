/*
 * startService runs HotelService in its own JVM once for the class. start waits until the gallery
 * answer requested from CGSApplication.onCreate is cached, then builds every launcher activity,
 * lets the main looper run and draws each window. AppTest also uses waitFor, startService and
 * stopService.
 */
package com.sydaria.aberdeenwingate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's start, not a test (mvn test -Dtest=AppStart): the stand-in service of stubs/, then the
 * application and each launcher screen as a launcher would, with a PNG of each in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@BeforeClass
	public static void startService() throws Exception {
		// Errors are merged into the output so that the readLine below sees the first line,
		// whatever it is.
		Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/HotelService.java").redirectErrorStream(true).start();
		// Nothing else stops the child process when the tests end, so the JVM's exit destroys it.
		Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
		// Its first line says that it listens, or that another one does.
		new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
	}

	/**
	 * Destroys every process this JVM started, not only the service, and waits for each to exit so
	 * that its port is free for a restart.
	 */
	public static void stopService() {
		ProcessHandle.current().descendants().forEach(service -> {
			service.destroy();
			service.onExit().join();
		});
	}

	/** Runs the main looper, where Volley answers, and its clock until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is checked first, so one that already holds returns at once. Each round
		// advances the looper's clock by 50 ms and sleeps 50 ms so that Volley's threads can
		// answer.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> app.getFileStreamPath("Gallery").exists());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			String name = info.activityInfo.name;
			View screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
					launcher.setClassName(app, name)).setup().get().getWindow().getDecorView();
			// Three seconds of both looper time and real time let the images load before the
			// screen is drawn.
			long shown = System.currentTimeMillis() + 3000;
			waitFor(() -> System.currentTimeMillis() > shown);
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
