/*
 * Drives the game's Pay entry point and the two pay channels under Robolectric. Each test then
 * checks what reaches the log, which orders GameStub records and which activities were started.
 * setUp launches the host activity through UnityHost and fills the shared account with a platform
 * id, an open id and the game-center id that GameStub derives from that pair. tearDown sets
 * FenteNix and PayTask back to their default answers and releases every module, so the tests do
 * not depend on their order. Results arrive asynchronously, so most checks poll with until for up
 * to 10000 ms.
 */
package com.beltetec.gamesdk.pay;

import static com.lannevo.blcs.east2d.UnityHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltetec.gamesdk.base.ModuleManager;
import com.beltetec.gamesdk.fentenix.IappayChannel;
import com.beltetec.gamesdk.fentenix.IappayUI;
import com.beltetec.gamesdk.pay.channel.AlipayChannel;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.fentenix.sdk.main.FenteNix;
import com.lannevo.blcs.CommonActivityWithJPush;
import com.lannevo.blcs.east2d.MainActivity;
import com.lannevo.blcs.east2d.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import stubs.server.GameStub;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * The host activity launched in setUp. Its Pay method takes the amount and the order id in one
	 * space-separated string, for example "6 p1".
	 */
	private MainActivity game;

	@Before
	public void setUp() throws Exception {
		game = UnityHost.launch();
		AccountInfo account = AppData.getInstance().getAccount();
		account.setPlatId("1001");
		account.setPlatOpenId("open-9");
		// The game-center id must be the one GameStub computes for this platform id and open id.
		// The refused-order test replaces it with "nobody", and the server then turns the order
		// down.
		account.setGameCenterId(GameStub.userId("1001", "open-9"));
	}

	@After
	public void tearDown() {
		FenteNix.setPaid(false);
		// Resets the PayTask answer to "4000", undoing the "6001" that one test sets.
		com.alipay.sdk.app.PayTask.answerWith("4000");
		ModuleManager.getInstance().releaseAll();
	}

	/**
	 * Returns true once any log line under CommonActivityWithJPush.TAG starts with text. A prefix
	 * match lets a test ignore whatever follows, such as the server reply after the error prefix.
	 */
	private static boolean printed(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CommonActivityWithJPush.TAG)) {
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void paidOrderReachesOnPayComplete() throws Exception {
		// With FenteNix answering paid, order p1 reaches the completion line. The server order for
		// amount 6 holds total_fee "6.0", and the first started activity is IappayUI.
		FenteNix.setPaid(true);
		game.Pay("6 p1");
		assertTrue(until(() -> printed("支付完成，订单号为：p1"), 10000));
		Map<String, String> order = GameStub.ORDERS.get("p1");
		assertEquals("6.0", order.get("total_fee"));
		assertEquals("60元宝", order.get("body"));
		assertEquals(IappayUI.class.getName(), UnityHost.STARTED.get(0).getComponent().getClassName());
	}

	@Test
	public void refusedOrderReachesOnPayErrWithServerText() throws Exception {
		// Any id the server does not know makes it refuse the order. Its JSON reply is appended to
		// the error line, and no order is stored.
		AppData.getInstance().getAccount().setGameCenterId("nobody");
		game.Pay("6 p4");
		assertTrue(until(() -> printed("支付错误，错误信息为：{\"code\":\"200\",\"data\":{\"success\":\"0\""), 10000));
		assertTrue(!GameStub.ORDERS.containsKey("p4"));
	}

	@Test
	public void unpaidFentenixIsErrorAndAlipayCancelIsCancel() throws Exception {
		// FenteNix is left unpaid here, so the order ends in the error callback rather than the
		// completion one.
		game.Pay("6 p2");
		assertTrue(until(() -> printed("支付错误，错误信息为："), 10000));

		com.alipay.sdk.app.PayTask.answerWith("6001");
		// Calls the channel directly instead of going through Pay, with amount 3f and order p3.
		// The order is still recorded, with m set to "Alipay", before the cancel answer comes
		// back.
		new AlipayChannel().startPay(new PayRequest(3f, "p3", "元宝", "30元宝"), game);
		assertTrue(until(() -> printed("用户取消了支付。"), 10000));
		assertEquals("Alipay", GameStub.ORDERS.get("p3").get("m"));
	}

	@Test
	public void secondRequestOnOneChannelBuildsItsOwnOrder() throws Exception {
		// One instance of each channel is reused for p5 and p6. The test shows that a second
		// startPay on the same object creates a separate server order instead of reusing the first
		// one.
		IappayChannel fentenix = new IappayChannel();
		AlipayChannel alipay = new AlipayChannel();
		for (String p : new String[] {"p5", "p6"}) {
			fentenix.startPay(new PayRequest(6f, p, "元宝", "60元宝"), game);
			alipay.startPay(new PayRequest(3f, p + "a", "元宝", "30元宝"), game);
			assertTrue(until(() -> GameStub.ORDERS.containsKey(p) && GameStub.ORDERS.containsKey(p + "a"), 10000));
		}
	}

	@Test
	public void noNetworkClosesPayScreen() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile are marked disconnected, so the device has no network at all.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		game.Pay("6 p7");
		// Builds the pay screen from the intent that Pay started. With no network it is already
		// finishing after setup, and order p7 never reaches the server.
		IappayUI ui = Robolectric.buildActivity(IappayUI.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertTrue(ui.isFinishing());
		assertTrue(!GameStub.ORDERS.containsKey("p7"));
	}
}
