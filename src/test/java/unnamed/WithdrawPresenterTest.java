/*
 * Runs WithdrawPresenter against the local backend and the MineFragment shown by MineFragmentTest.
 * Results are read from the server's user record, the latest dialog and toasts. loadUser runs
 * before each withdrawal, since the withdraw rules read the fetched user info. Each helper waits
 * on a change: loadUser on the cleared user info coming back, withdraw on a new dialog.
 */
package unnamed;

import static com.quavafen.stepaward.module.mine.MineFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkConfig;
import com.quavafen.stepaward.backend.BackendServer;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.MineFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {
    private BackendServer server;
    private JSONObject user;
    private WithdrawPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = MineFragmentTest.startBackend();
        user = server.user("u1");
        MineFragment tab = MineFragmentTest.show();
        presenter = new WithdrawPresenter(tab.requireContext(), tab);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the token so no sign-in carries over into the next test.
        NetworkConfig.setToken("");
    }

    private void loadUser() throws InterruptedException {
        // Cleared first so the await below waits for a fresh load, not a leftover one.
        WechatAccountManager.setUserInfo(null);
        presenter.loadUserInfo();
        await(() -> WechatAccountManager.getUserInfo() != null);
    }

    /** Withdraws and waits for the dialog that answers. */
    private Dialog withdraw(float amount) throws InterruptedException {
        // Compared by identity, so any dialog shown after the click counts as the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        presenter.onWithdrawClick(amount);
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWithdrawPassesOnceADayAndLowersTheCoins() throws Exception {
        loadUser();
        presenter.onWithdrawClick(1.0f);
        // withdrawals appears on the server once the first withdrawal is stored. Coins fall from
        // 12000, the starting count the last test leaves untouched, to 2000.
        await(() -> user.getJSONArray("withdrawals") != null);
        assertEquals(2000, user.getIntValue("coins"));

        // A second withdrawal on the same day is refused with a TipDialog and takes no coins.
        Dialog refused = withdraw(0.3f);
        assertTrue(refused instanceof TipDialog);
        assertEquals(2000, user.getIntValue("coins"));
    }

    @Test
    public void anOptionPastItsLimitAsksForInvitedUsers() throws Exception {
        // Adds a 0.3 withdrawal dated 24 hours back, so today's once-a-day rule is still free and
        // the 0.3 option is the one past its limit.
        JSONObject yesterday = new JSONObject();
        yesterday.put("amount", 0.3);
        yesterday.put("time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        user.put("withdrawals", new JSONArray());
        user.getJSONArray("withdrawals").add(yesterday);
        loadUser();
        Dialog noneInvited = withdraw(0.3f);
        assertTrue(noneInvited instanceof WithdrawExceedDialog);
        assertEquals("", shadowOf(noneInvited).getTitle().toString());

        user.put("invited", 1);
        Dialog tooFew = withdraw(0.3f);
        assertTrue(tooFew instanceof WithdrawExceedDialog);
        assertEquals("0.3", shadowOf(tooFew).getTitle().toString());
    }

    @Test
    public void tooFewCoinsOpenTheBalanceDialogOtherRefusalsAToast() throws Exception {
        user.put("coins", 100);
        loadUser();
        // 100 coins are too few for 0.3, so the balance dialog opens instead of a toast.
        assertTrue(withdraw(0.3f) instanceof CommonDialog);

        presenter.onWithdrawClick(2.0f);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("no withdraw of 2.0", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user.getIntValue("coins"));
    }

    @Test
    public void withoutSignInOrServerTimeNothingIsSent() throws Exception {
        NetworkConfig.setToken("");
        loadUser();
        presenter.onWithdrawClick(0.3f);
        // There is nothing to await here; the sleep and idle give any request time to happen
        // before the check that none reached the server.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.user("").get("time"));

        WechatAccountManager.saveWechatToken("u1"); // a restart hands the saved token on
        WechatAccountManager.init(RuntimeEnvironment.getApplication());
        loadUser();
        // With the server stopped the request fails, so the toast appears and the coins stay at
        // 12000.
        server.stop();
        presenter.onWithdrawClick(0.3f);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(12000, user.getIntValue("coins"));
    }
}
