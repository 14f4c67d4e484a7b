/*
 * Test driver that stands in for the system's activity launching. It resolves the launch intent
 * from the manifest, builds each requested activity through Robolectric up to resumed, and
 * advances the main looper so that posted work runs. Callers chain startHome, click and next, and
 * use returnResult to pass a child's result back to its parent.
 */
package fr.bridanix.rt2012;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper that plays Android's part: starts the launcher activity and each activity that
 * the app asks for, and runs the main looper.
 */
public final class Host {

	private Host() {
	}

	/** Starts the MAIN/LAUNCHER activity of the packaged manifest, as the launcher does. */
	public static Activity startLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		// Its component names the class that start loads by name.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(intent);
	}

	/** Starts the launcher, lets the splash screen run and returns the home screen. */
	public static MainActivity startHome() {
		Activity splash = startLauncher();
		idle(5000);
		return (MainActivity) next(splash);
	}

	/** Runs the main looper for the given time. */
	public static void idle(long millis) {
		// Advances the looper clock by millis and runs every task due by then; 0 runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Creates, starts and resumes the activity of the intent. */
	public static Activity start(Intent intent) {
		try {
			// The intent carries only a class name, so the class is loaded and checked to be an
			// Activity; any other class throws ClassCastException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs the tasks posted during create and resume before the caller inspects the
			// activity.
			idle(0);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that {@code from} asked for last. */
	public static Activity next(Activity from) {
		ShadowActivity shadow = shadowOf(from);
		// Peeked first, so that a missing start gives a readable failure instead of a null intent.
		Intent intent = shadow.peekNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		// Then consumed, so that a later call sees the following start rather than this one again.
		shadow.getNextStartedActivity();
		return start(intent);
	}

	/** Hands the result of a finished child back to the activity that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		// Consumes one for-result request of the parent, whose intent receiveResult needs to route
		// the result; the child's code and data are passed on unchanged.
		ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
		shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle(0);
	}

	/** Clicks the visible view showing the given text. */
	public static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
		idle(0);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares the whole text, so a partial match never counts. The first match
		// in depth-first order wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible views, in screen order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
