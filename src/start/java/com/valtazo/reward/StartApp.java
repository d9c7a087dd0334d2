package com.valtazo.reward;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.reward.ui.home.HomeView;
import com.valtazo.reward.widget.tabview.TabView;
import com.valtazo.rewardserver.RewardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: runs the reward server stand-in on loopback, points the app at it, launches
 * MainActivity under Robolectric and prints the first screen. Run it with
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port.
        RewardServer server = RewardServer.start(0);
        // Set through the start.balance property; the default is 250.
        server.setInitialBalance(Double.parseDouble(System.getProperty("start.balance", "250")));
        try {
            System.setProperty("reward.server.url", server.getUrl());
            // Granted before the activity is built, so it starts with the permission already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabView tabView = (TabView) activity.findViewById(R.id.tabViewHome);
            TextView balance = ((HomeView) tabView.getPageView(0)).getmTvHomeBalance();
            // The server answers on OkHttp's own thread; its answer is then posted to the main looper.
            for (int i = 0; i < 200 && DataStore.getInstance().getConfig() == null; i++) {
                Thread.sleep(50);
                // Runs whatever has been posted to the main looper so far.
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("title:   " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
            // Child 1 is the tab bar, because TabView adds the content frame first.
            ViewGroup tabBar = (ViewGroup) tabView.getChildAt(1);
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                // Child 1 of each tab is its title, which comes after the icon.
                tabs.append(((TextView) ((ViewGroup) tabBar.getChildAt(i)).getChildAt(1)).getText()).append(' ');
            }
            System.out.println("tabs:    " + tabs.toString().trim());
            System.out.println("balance: " + balance.getText());
        } finally {
            // The server is stopped even when the launch or the wait fails.
            server.stop();
        }
    }
}
