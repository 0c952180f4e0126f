/*
 * A plugin that connects one BillingManager on create and again on each resume, builds a
 * PurchaseChecker lazily on the first check and releases it on destroy. Whether the user is
 * allowed is read from a stored boolean that defaults to false. In debug mode it also adds a page
 * whose button starts a purchase.
 */
package com.jalnoren.plugin.googleplaynbo

import android.view.View

import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.debug.CommandGroup
import com.jalnoren.debug.CommandPage
import com.jalnoren.debug.command.ButtonCommand
import com.jalnoren.plugin.googleplaynbo.config.PrefKeys
import com.jalnoren.plugin.googleplaynbo.billing.BillingManager
import com.jalnoren.plugin.googleplaynbo.billing.PurchaseChecker
import com.jalnoren.plugins.interfaces.IGooglePlayNBO
import com.jalnoren.plugins.pao.DebugSystemPao
import com.jalnoren.utils.SpUtil

class PluginGooglePlayNBO : BasePlugin(), IGooglePlayNBO {

    private var billingManager: BillingManager? = null
    private var checker: PurchaseChecker? = null


    override fun onCreate() {
        super.onCreate()
        // An existing manager is reused, so a repeated onCreate keeps the same instance.
        if (null == billingManager) {
            billingManager = BillingManager()
        }
        billingManager!!.connect()
        addDebugPage()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when onCreate has not yet made the manager.
        billingManager?.connect()
    }

    override fun check(onComplete: Runnable?) {
        // Created on the first check and kept for later calls until onDestroy releases it.
        if (null == checker) {
            checker = PurchaseChecker()
        }
        checker!!.verify(onComplete)
    }

    override fun isAllow(): Boolean = SpUtil.getBoolean(PrefKeys.ALLOW.key(), false)

    override fun onDestroy() {
        // Released before the base teardown; nothing happens if check was never called.
        checker?.release()
        super.onDestroy()
    }


    // Registers the membership debug page only when debug mode is open
    private fun addDebugPage() {
        val debugConfig = App.getDebugConfig()

        if (!debugConfig.isOpenDebug) {
            return
        }
        DebugSystemPao.addCommandPage(
            CommandPage.Builder("谷歌会员")
                .addCommandGroup(
                    buildCommandGroup()
                )
                .build()
        )
    }

    private fun buildCommandGroup(): CommandGroup {
        return object : CommandGroup() {
            override fun initData() {
                title = "谷歌会员"
                addCommand(ButtonCommand("购买", View.OnClickListener {
                    // The field is read at click time, so the button does nothing while the
                    // manager is null.
                    billingManager?.buy()
                }))
            }
        }

    }

}
