/*
 * Checks that the provider answers a setting from the held LayoutsConfig, and every other setting
 * from the defaults.
 */
package app.layoutconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import layoutsconfig.LayoutsConfigHolder;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.LayoutsConfig;
import tv.belsario.config.api.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class LayoutConfigProviderTest {

    @Test
    public void heldConfigAnswersItsSettingsAndDefaultsAnswerTheRest() {
        LayoutsConfigHolder.setLayoutsConfig(new LayoutsConfig(
                LayoutsConfig.WorkflowType.CLASSIC, LayoutsConfig.ChromecastSyncType.SYNC));
        BelsarioContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        LayoutConfigProvider provider = LayoutConfigProvider.getInstance();

        // SYNC comes from the layout layer, while the assertions after it fall through to the
        // default answers.
        assertEquals(LayoutsConfig.ChromecastSyncType.SYNC, provider.w());
        assertEquals(LayoutsConfig.CardLayout.DEFAULT, provider.Y());
        assertFalse(provider.o0());
        assertEquals("", provider.n0());
        assertEquals(0, provider.c("device").length());

        // Reconfiguring with a null sync type makes w() fall back to the default layer, which
        // gives NONE.
        provider.reconfigure(ConfigManager.getInstance(),
                new LayoutsConfig(LayoutsConfig.WorkflowType.CLASSIC, null),
                RuntimeEnvironment.getApplication());
        assertEquals(LayoutsConfig.ChromecastSyncType.NONE, provider.w());
    }
}
