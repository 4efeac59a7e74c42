package com.prirovik.school.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prirovik.school.stub.SchoolServer;

/**
 * Runs the app as its host would: the stand-in school server on a free loopback port, SERVER_URL
 * pointing at it (or at -Dschool.server when given), LoginActivity started first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected SchoolServer server;
	protected String serverUrl;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		serverUrl = System.getProperty("school.server");
		if (serverUrl == null) {
			server = new SchoolServer(0, new File("stubs/seed"));
			serverUrl = server.url();
		}
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).edit().putString("SERVER_URL", serverUrl).commit();
	}

	@After
	public void stopServer() {
		ShadowPausedAsyncTask.overrideExecutor(null);
		if (server != null) {
			server.stop();
		}
	}

	protected LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in through the login screen and returns the Home screen it opens. */
	protected HomeActivity login(String usrName) {
		LoginActivity login = startLogin();
		fill(login, "GVS", usrName, "school123");
		return next(login, HomeActivity.class);
	}

	protected static void fill(LoginActivity login, String corpId, String usrName, String password) {
		((EditText) login.findViewById(R.id.corpId)).setText(corpId);
		((EditText) login.findViewById(R.id.usrName)).setText(usrName);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		idle();
	}

	/** Clicks a button of a screen and returns the screen it opens. */
	protected static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		return next(from, screen);
	}

	/** Logs in and opens the screen behind a Home button. */
	protected <T extends Activity> T open(String usrName, int button, Class<T> screen) {
		return open(login(usrName), button, screen);
	}

	/** Starts the screen that the given one asked for, checking that it is the expected one. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		idle();
		return controller.get();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view a list shows for one of its items. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Picks a spinner item as the user would and lets the screen react. */
	protected static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
		idle();
	}

	/** Clicks the view that opens a date picker and picks the date in it (month 1..12). */
	protected static void pickDate(View opener, int year, int month, int day) {
		opener.performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The first view inside the given one that shows the text. */
	protected static View byText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of a table row's cells, joined by "|". */
	protected static String cells(TableLayout table, int index) {
		TableRow row = (TableRow) table.getChildAt(index);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			out.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
		}
		return out.toString();
	}

	/** A Wi-Fi-only tablet: no mobile network info, and Wi-Fi connected or not. */
	protected void wifiOnly(boolean connected) {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
