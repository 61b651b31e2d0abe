package bubbles.blaze.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bubbles.blaze.api.Platform;
import bubbles.blaze.api.dummy.DummyPlatformApi;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;

public class StartUpTest extends AppTest {
    @Test
    public void startUpStoresSessionCreatesPlatformAndRunsPostFetchActionsOnce() throws Exception {
        BubbleShooterOriginal activity = launch();
        // The 3 s fallback comes after the remote config answer: the actions still run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(1, SharedPreferncesManager.getInt(BubbleShooterOriginal.SESSION_COUNT, 0));
        assertTrue(Platform.getApiInstance() instanceof DummyPlatformApi);
        assertSame(activity, Platform.getApiInstance().getActivity());
        assertEquals(1, Collections.frequency(messages("IlyonQaLogs>>>>AdsModule"), "No ads served here; country [US]."));
        assertEquals(1, Collections.frequency(messages("IlyonQaLogs>>>>memory_usage"), "MemoryBoss is activated."));
    }
}
