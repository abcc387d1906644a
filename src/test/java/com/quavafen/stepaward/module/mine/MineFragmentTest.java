/*
 * Shows MineFragment against a BackendServer and checks the coin count, the withdraw tiles and the
 * gold pig dialog. It also checks withdrawing versus the balance dialog, the float window setting
 * after removal, the withdraw countdown and the coin rise popup. startBackend, await and show are
 * static so MainActivityTest can reuse them. The server's per-user JSON objects are live, so a put
 * on one changes the next answer. The NetworkConfig token and the EventBus registration are
 * process-wide, so tearDown clears both and stops the server.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkConfig;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.backend.BackendServer;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.event.WithdrawActionEvent;
import com.quavafen.stepaward.module.main.dialog.GoldPigAwardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import unnamed.CoinChangeDialog;
import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer server;
    private JSONObject user;
    /**
     * Receives each WithdrawActionEvent's action, but only after a test registers this object.
     */
    private final List<Integer> actions = new ArrayList<>();

    /** Starts the backend with a signed-in user of 12000 coins. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start();
        EnvironmentConfig.setApiServer(RuntimeEnvironment.getApplication(), server.url());
        // The token is static, so every request from here on carries u1, matching the server user
        // given coins below.
        NetworkConfig.setToken("u1");
        server.user("u1").put("coins", 12000);
        return server;
    }

    /** Runs the main looper, where the backend's answers arrive, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 passes of 20 ms, about 5 s; the final assertTrue turns a timeout into a
        // failure instead of a silent return.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Shows the tab and waits for the account and the withdraw options. */
    public static MineFragment show() throws InterruptedException {
        MineFragment tab = new MineFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for both the tiles and the coin text, since they can fill at different times.
        await(() -> tiles(tab).getChildCount() > 0 && text(tab, R.id.tv_coin).length() > 0);
        return tab;
    }

    static ViewGroup tiles(MineFragment tab) {
        // requireView throws IllegalStateException once the fragment has no view.
        return tab.requireView().findViewById(R.id.ll_withdraw_content);
    }

    static String text(MineFragment tab, int id) {
        return ((TextView) tab.requireView().findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        user = server.user("u1");
    }

    @After
    public void tearDown() {
        server.stop();
        NetworkConfig.setToken("");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWithdrawAction(WithdrawActionEvent event) {
        actions.add(event.action);
    }

    @Test
    public void showsTheCoinsOneTilePerWithdrawOptionAndTheGoldPigOnTap() throws Exception {
        MineFragment tab = show();
        assertEquals("12000", text(tab, R.id.tv_coin));
        // The third tile asks 50000 coins for 5.0, more than the user's 12000, and the next test
        // relies on that.
        assertEquals(3, tiles(tab).getChildCount());
        TextView money = tiles(tab).getChildAt(2).findViewById(R.id.tv_withdraw_money);
        TextView coins = tiles(tab).getChildAt(2).findViewById(R.id.tv_paid_coin);
        assertEquals("5.0", money.getText().toString());
        assertEquals("50000", coins.getText().toString());
        tab.requireView().findViewById(R.id.iv_gold_pig_award).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoldPigAwardDialog);
    }

    @Test
    public void aTileTheCoinsCoverWithdrawsOnConfirmOneTheyDoNotOpensTheBalanceDialog() throws Exception {
        MineFragment tab = show();
        // The confirm dialog shows 1.0, and once it is confirmed the coins go from 12000 to 2000,
        // so this tile costs 10000.
        tiles(tab).getChildAt(1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && tiles(tab).getChildAt(1).isSelected());
        assertEquals("1.0", shadowOf((AlertDialog) confirm).getMessage().toString());
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> user.getIntValue("coins") == 2000);

        // Registered only now, so the only action recorded is the balance dialog's.
        EventBus.getDefault().register(this);
        // 50000 is more than the 2000 left, so this tile opens the balance dialog instead of a
        // confirm.
        tiles(tab).getChildAt(2).performClick();
        CommonDialog balance = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("", shadowOf(balance).getMessage().toString());
        balance.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the balance dialog posts one WithdrawActionEvent with action 0.
        assertEquals(List.of(0), actions);
    }

    @Test
    public void aClosedTabHearsNoMoreFloatWindowSettings() throws Exception {
        // Sets the server's float window config to show false before the tab asks for it.
        server.state.getJSONObject("floatWindow").put("show", false);
        MineFragment tab = show();
        View pendant = tab.requireView().findViewById(R.id.fl_jindou);
        // The pendant is looked up before the tab is removed, and the next float window answer
        // arrives only after removal, so GONE shows the removed tab did not act on it.
        tab.requireActivity().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        AtomicBoolean answered = new AtomicBoolean();
        FloatWindowManager.getInstance().requestAb(bean -> answered.set(true));
        await(answered::get);
        assertEquals(View.GONE, pendant.getVisibility());
    }

    @Test
    public void theWithdrawCountdownStopsWithTheTabOrAConfigWithoutIt() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Counts each withdraw page request and answers with the live withdraw state, so later
        // edits reach the next answer.
        server.route("tool-step-service/api/userBalance/getUserWithdrawPage", (s, params, token) -> {
            asked.incrementAndGet();
            return s.state.getJSONObject("withdraw");
        });
        // A 1 s countdown is set for the first tab, which is removed right away, so its countdown
        // must not ask again.
        server.state.getJSONObject("withdraw").put("jbbWithdrawAb", JSON.parseObject("{\"countDownSecs\": 1}"));
        MineFragment tab = show();
        tab.requireActivity().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        MineFragment other = show();
        // Answers from here on carry countDownSecs 0.
        server.state.getJSONObject("withdraw").put("jbbWithdrawAb", JSON.parseObject("{\"countDownSecs\": 0}"));
        int before = asked.get();
        View countdown = other.requireView().findViewById(R.id.tv_guide_withdraw_btn_count_down);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Marking the tab visible makes it ask for the withdraw page again, as the await shows.
        other.setUserVisibleHint(true);
        await(() -> asked.get() > before && countdown.getVisibility() == View.GONE);
        int after = asked.get();
        // After 1.5 s, past the 1 s countdown, the count must be unchanged: neither the removed
        // tab nor the other tab asked again.
        Thread.sleep(1500); // at its end a countdown would ask for the withdraw options again
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(after, asked.get());
    }

    @Test
    public void aRiseInCoinsShowsTheCoinPopup() throws Exception {
        MineFragment tab = show();
        // Raises u1 from 12000 to 12500 coins, so the refresh brought on by the visible hint shows
        // a popup with the 500 difference.
        user.put("coins", 12500);
        tab.setUserVisibleHint(true);
        await(() -> ShadowDialog.getLatestDialog() instanceof CoinChangeDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("500", ((TextView) popup.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("12500", text(tab, R.id.tv_coin));
    }
}
