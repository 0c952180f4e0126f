/*
 * Tests the store plugin, fetched from App by its interface. check must run its callback and store
 * false while nothing is bought, and true once PlayBilling marks the membership bought. The debug
 * page must be added only with debug mode on, and its buy button must leave membership off when
 * the purchase ends unpaid.
 */
package com.jalnoren.plugin.googleplaynbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugins.interfaces.IGooglePlayNBO;
import com.jalnoren.plugins.pao.DebugSystemPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import playstore.PlayBilling;

@RunWith(RobolectricTestRunner.class)
public class PluginGooglePlayNBOTest {

    private final IGooglePlayNBO plugin = App.get().getPlugin(IGooglePlayNBO.class);

    @Test
    public void checkStoresWhetherTheMembershipWasBought() {
        final boolean[] completed = {false};
        plugin.check(new Runnable() {
            @Override
            public void run() {
                completed[0] = true;
            }
        });
        // The callback has already run when check returns, so completion is synchronous.
        assertTrue(completed[0]);
        assertFalse(plugin.isAllow());

        // The id must equal BillingManager.MEMBERSHIP for check to find it among the purchases.
        PlayBilling.markBought("membership");
        plugin.check(null);
        assertTrue(plugin.isAllow());
    }

    @Test
    public void debugPageIsAddedOnlyInDebugModeAndBuysUnpaid() {
        List<CommandPage> pages = DebugSystemPao.getCommandPages();
        int before = pages.size();
        ((BasePlugin) plugin).onCreate(); // the manifest is not debuggable: debug mode is closed
        assertEquals(before, pages.size());

        // Turns on the same flag App sets from the debuggable flag, then calls onCreate again so
        // the page gets added.
        App.getDebugConfig().isOpenDebug = true;
        ((BasePlugin) plugin).onCreate();
        assertEquals(before + 1, pages.size());
        // The new page sits at the old size, since pages keep the order they were added in.
        CommandPage page = pages.get(before);
        assertEquals("谷歌会员", page.title);
        ButtonCommand buy = page.groups.get(0).commands.get(0);
        assertEquals("购买", buy.name);

        // A resumed screen gives buy a current activity to launch the purchase from.
        Robolectric.buildActivity(VerifyActivity.class).setup();
        buy.listener.onClick(null);
        // BillingManager logs the unpaid end under its own tag, and ALLOW stays false.
        assertTrue(ShadowLog.getLogsForTag("BillingManager").get(0).msg.contains("ended unpaid"));
        assertFalse(plugin.isAllow());
    }
}
