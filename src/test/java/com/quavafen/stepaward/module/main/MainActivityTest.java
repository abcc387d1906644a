/*
 * Runs MainActivity against a BackendServer that holds a signed-in user u1 with 12000 coins, set
 * up by MineFragmentTest.startBackend. It waits for backend answers with MineFragmentTest.await,
 * which idles the main looper. The tests cover tab order, paging and selection, the wheel tab, the
 * cached tabs when the server is down, the exit dialog and the new user reward.
 * SignState.coinCount and the NetworkConfig token are static and shared across tests, so setUp and
 * tearDown reset them and stop each test's server.
 */
package com.quavafen.stepaward.module.main;

import static com.quavafen.stepaward.module.mine.MineFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.tool.network.NetworkConfig;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.backend.BackendServer;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.event.TaskEvent;
import com.quavafen.stepaward.business.utils.SignState;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.mine.MineFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MainPresenter;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    /**
     * Filled only while this object is registered with EventBus, which one test does.
     */
    private final List<TaskEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MineFragmentTest.startBackend();
        // Reset so the coin check reads this test's value and not a previous test's.
        SignState.coinCount = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        NetworkConfig.setToken("");
    }

    @Subscribe
    public void onTask(TaskEvent event) {
        events.add(event);
    }

    /** Starts the main screen and waits for its tab bar. */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs come from a backend answer, so the bar fills some time after setup.
        await(() -> bar(activity).getChildCount() > 0);
        return activity;
    }

    private static ViewGroup bar(MainActivity activity) {
        return activity.findViewById(R.id.ll_tab_bar);
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.vp_main);
    }

    /**
     * Joins the bar's titles with commas, for example Drink,Classify,Mine,Video; every child must
     * be a TextView or the cast throws.
     */
    private static String titles(MainActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar(activity).getChildCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) bar(activity).getChildAt(i)).getText());
        }
        return titles.toString();
    }

    @Test
    public void startShowsTheServerTabsInTheirOrderOnTheFirstTabWithTheCoinsAndTheFloatButton() throws Exception {
        // The default order is Video,Drink,Classify,Mine; raising the first tab's index to 9 sends
        // it to the end, and the added type 3 tab at index 4 is left out of the bar.
        server.state.getJSONArray("tabs").getJSONObject(0).put("index", 9);
        server.state.getJSONArray("tabs").add(JSON.parseObject("{\"id\": 1000, \"type\": 3, \"index\": 4, \"title\": \"No page\"}"));
        MainActivity activity = start();
        assertEquals("Drink,Classify,Mine,Video", titles(activity));
        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(bar(activity).getChildAt(0).isSelected());
        assertTrue(((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(0) instanceof DrinkWrapperFragment);
        // The 12000 coins are the ones startBackend gave to u1.
        await(() -> SignState.coinCount == 12000 && activity.findViewById(R.id.tv_float_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePresenterKnowsTheStepTabTakesACalendarWithoutItsListAndDropsAnswersAfterItsEnd() throws Exception {
        MainActivity activity = start();
        // A second presenter is built on the running activity, passed as both arguments, and
        // driven directly.
        MainPresenter presenter = new MainPresenter(activity, activity);
        // Of two type 1 tabs at indexes 1 and 2, getStepIndex gives 1, the index of the tab with
        // id 3.
        presenter.buildTabFragments(JSON.parseArray("[{\"id\": 3, \"type\": 1, \"index\": 1}, {\"id\": 7, \"type\": 1, \"index\": 2}]", MainTabBean.class));
        assertEquals(1, presenter.getStepIndex());

        AtomicBoolean asked = new AtomicBoolean();
        // The calendar route answers an empty object, so requestCalendar has to cope with a
        // missing list; the test only waits for the request to arrive.
        server.route("tool-step-service/api/calendar/getCalendar", (s, params, token) -> {
            asked.set(true);
            return new JSONObject(); // no list
        });
        presenter.requestCalendar();
        await(asked::get);
        AtomicBoolean answered = new AtomicBoolean();
        FloatWindowManager.getInstance().requestAb(bean -> answered.set(true));
        presenter.checkFloatWindow("");
        // destroy runs before the float window answer arrives; the sleep and idle afterwards
        // deliver anything still pending to the ended presenter, and the test fails on any
        // exception that delivery throws.
        presenter.destroy();
        await(answered::get);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTabSwitchesThePageTheWheelTabOpensTheWheelInstead() throws Exception {
        // This adds a fifth tab, Wheel, at index 4.
        server.state.getJSONArray("tabs").add(JSON.parseObject("{\"id\": 6, \"type\": 1, \"index\": 4, \"title\": \"Wheel\"}"));
        MainActivity activity = start();
        bar(activity).getChildAt(3).performClick();
        assertEquals(3, pager(activity).getCurrentItem());
        assertTrue(bar(activity).getChildAt(3).isSelected() && !bar(activity).getChildAt(0).isSelected());

        bar(activity).getChildAt(4).performClick();
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals(WheelActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheTabsOfTheLastGoodAnswerComeBack() throws Exception {
        // The first start gets its tabs from the live server; the second start, after stop, shows
        // that same answer's tabs in the server's default order.
        start();
        server.stop();
        MainActivity activity = start();
        assertEquals("Video,Drink,Classify,Mine", titles(activity));
        assertTrue(bar(activity).getChildAt(0).isSelected());
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelExitsThroughThePresenter() throws Exception {
        MainActivity activity = start();
        // The first back press opens the exit dialog, and its close button only dismisses it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Exiting through cancel keeps the user logged in.
        assertTrue(new UserPrefs(activity).isLoggedIn());
    }

    @Test
    public void theNewUserRewardVideoPostsTaskEventAndClosesTheDialog() throws Exception {
        EventBus.getDefault().register(this);
        start();
        // Other dialogs may sit above it, so the new user dialog is looked up among all shown
        // dialogs.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NewUserRewardDialog));
        NewUserRewardDialog dialog = (NewUserRewardDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof NewUserRewardDialog).findFirst().get();
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.bottom_btn).performClick();
        // The event is not posted on the tap itself; 500 ms of looper time lets the queued step
        // run, and unregistering before the count keeps later posts out of the list.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertFalse(dialog.isShowing());
    }
}
