/*
 * Tests role reporting. setGameRole sends the role to the Portal and answers 231, or 232 for a
 * userid the Portal lacks. The Lua bridge reaches the same report by name.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bellalio.game.sdk.util.UtilSharedPreferences;

import org.cocos2dx.lua.AppInterface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleTest {
	private Activity game;

	@Before
	public void setUp() throws Exception {
		SdkFixture.setUp();
		loggedIn();
		game = activity();
	}

	@Test
	public void aLoggedInPlayersRoleIsReportedAndAnUnknownUseridRefused() throws Exception {
		SdkManager.defaultSDK().setGameRole(game, "s1", "一区", "r1", "剑客", "10", listener);
		assertTrue(awaitResult(231).contains("\"roleId\":\"r1\""));
		assertEquals("剑客", portal.roles.get(0).get("roleName"));
		// Overwriting the saved login with an unknown userid makes the Portal refuse the next
		// report.
		UtilSharedPreferences.getInstance(game).saveLogin("ghost", "999", "t");
		SdkManager.defaultSDK().setGameRole(game, "s1", "一区", "r2", "法师", "3", listener);
		assertEquals("用户不存在", awaitResult(232));
	}

	@Test
	public void theLuaBridgeReportsTheRole() throws Exception {
		new AppInterface(game);
		// call loads HandleAgentSubmitRoleData with this JSON; only portal.roles is checked, not
		// the listener.
		AppInterface.call("AgentSubmitRoleData", "{\"serverId\":\"s2\",\"serverName\":\"二区\",\"roleId\":\"r3\",\"roleName\":\"弓手\",\"roleLevel\":\"5\"}", "cb");
		await(() -> portal.roles.size() == 1);
		assertEquals("弓手", portal.roles.get(0).get("roleName"));
	}
}
