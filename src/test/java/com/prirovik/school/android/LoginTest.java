/*
 * Robolectric tests of logging in and out. A login fills the application's UserData with the
 * user's ids and permissions and records an event row on the test server, and a saved login makes
 * a later start of the login screen go straight to Home. Other tests cover a missing corporate id,
 * a wrong password, the server and help dialogs, logout after a saved login and the demo user.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.android.controller.ActivityController;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovik.school.android.data.UserData;

public class LoginTest extends AppTestBase {

	@Test
	public void logsInToHomeWithTheUsersIdsAndPermissions() {
		login("teacher");
		UserData user = ((MyApplication) app).getUserData();
		// The teacher fixture has user id 3, group id 3 and staff id 1, which the lecture tests
		// rely on.
		assertEquals(Integer.valueOf(3), user.getUsrId());
		assertEquals(Integer.valueOf(3), user.getUgpId());
		assertEquals(Integer.valueOf(1), user.getStfId());
		assertEquals(27, user.getPermissions().size());
		// Exactly one event row is written per login, of type M_LOGIN.
		assertEquals(1, server.db.rows("eventLogs").size());
		assertEquals("M_LOGIN", server.db.rows("eventLogs").get(0).optString("eventType"));
	}

	@Test
	public void emptyCorporateIdShowsItsError() {
		LoginActivity login = startLogin();
		// The arguments are corporate id, user name and password, in that order.
		fill(login, "", "teacher", "school123");
		assertEquals("Enter corporate id.", ((EditText) login.findViewById(R.id.corpId)).getError().toString());
		// Validation stops the login before any screen is started.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordStaysOnLogin() {
		LoginActivity login = startLogin();
		fill(login, "GVS", "teacher", "nope");
		assertEquals("Wrong UserName & Password !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void savedLoginOpensHomeAtStart() {
		login("parent");
		// Starting the login screen again reuses the saved login and moves on to Home; the
		// parent's group id is 5.
		LoginActivity again = startLogin();
		HomeActivity home = next(again, HomeActivity.class);
		assertEquals(Integer.valueOf(5), ((MyApplication) home.getApplication()).getUserData().getUgpId());
	}

	@Test
	public void serverDialogShowsAndStoresTheServer() {
		LoginActivity login = startLogin();
		login.findViewById(R.id.btnLoginSettings).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// The dialog shows the server URL currently in use.
		assertEquals(serverUrl, ((TextView) dlg.findViewById(R.id.loginServerText)).getText().toString());
		dlg.findViewById(R.id.opt_testServer).performClick();
		// Choosing the test server stores LoginActivity.SERVER_URL under the SERVER_URL key of the
		// parameters file.
		assertEquals(LoginActivity.SERVER_URL, login.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).getString("SERVER_URL", ""));
		login.findViewById(R.id.btnLoginHelp).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logoutAfterASavedLoginClearsTheUserAndTellsTheServer() throws Exception {
		login("teacher");
		// setup() runs the screen through create, start and resume, and the saved login already
		// sends it on to Home.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		// Consumes the Home start so that it does not count later.
		next(login, HomeActivity.class);
		// The logout button is checked only after this pause and resume of the login screen.
		controller.pause().resume();
		assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogout).getVisibility());
		login.findViewById(R.id.btnLogout).performClick();
		// Logout clears the user id held by the application.
		assertNull(((MyApplication) app).getUserData().getUsrId());
		// The default "x" would be returned for a missing key, so this passes only if LOGIN_PARAMS
		// is kept as an empty string.
		assertEquals("", login.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).getString("LOGIN_PARAMS", "x"));
		// The last event row is the logout and records the user name of the session.
		JSONObject last = server.db.rows("eventLogs").get(server.db.rows("eventLogs").size() - 1);
		assertEquals("M_LOGOUT", last.getString("eventType"));
		assertEquals("teacher", last.getString("usrName"));
	}

	@Test
	public void demoLoginOpensHome() {
		LoginActivity login = startLogin();
		// The handler is called directly with a null view; the demo user gets group id 0.
		login.loadMainActivityDemoUser(null);
		HomeActivity home = next(login, HomeActivity.class);
		assertEquals(Integer.valueOf(0), ((MyApplication) home.getApplication()).getUserData().getUgpId());
	}
}
