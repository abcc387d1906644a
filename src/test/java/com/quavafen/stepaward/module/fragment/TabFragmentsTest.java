/*
 * Checks three tab fragments, each added to a fresh FragmentActivity by show(). The video tab's
 * failure view and retry are driven by the static AdWorker.failLoads switch. The drink wrapper
 * holds a DrinkFragment in its container, and the classify wrapper leaves that container empty.
 * failLoads outlives a single test, so tearDown always sets it back to false, even after a failed
 * assertion.
 */
package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.view.LoadFailView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    private static View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment before it returns, so getView is already set; the idle then
        // runs whatever the fragment's start posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @After
    public void tearDown() {
        AdWorker.failLoads = false;
    }

    @Test
    public void videoTabShowsFailureAndRetriesUntilTheContentLoads() {
        AdWorker.failLoads = true;
        View view = show(new KsVideoFragment());
        View progress = view.findViewById(R.id.progressBar2);
        LoadFailView loadFail = view.findViewById(R.id.loadFailView);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, loadFail.getVisibility());

        AdWorker.failLoads = false;
        // The child at index 1 of LoadFailView is used as its retry control, so a change in that
        // view's child order breaks this tap.
        loadFail.getChildAt(1).performClick();
        // Right after the tap, before any idle, the loading state is already showing.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, loadFail.getVisibility());
        // Loads now succeed, so running the queued load hides both views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, loadFail.getVisibility());
    }

    @Test
    public void drinkTabHostsTheDrinkCounter() {
        DrinkWrapperFragment tab = new DrinkWrapperFragment();
        ViewGroup container = show(tab).findViewById(R.id.fl_fragment);
        Fragment child = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(child instanceof DrinkFragment);
        // The first child of the container is a TextView that reads DrinkFragment.
        assertEquals("DrinkFragment", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void classifyTabRunsWithoutARoute() {
        // ARouter is initialised but has no route for this tab, so the wrapper adds no child.
        ARouter.init(RuntimeEnvironment.getApplication());
        ClassifyWrapperFragment tab = new ClassifyWrapperFragment();
        ViewGroup container = show(tab).findViewById(R.id.fl_fragment);
        assertEquals(0, container.getChildCount());
    }
}
