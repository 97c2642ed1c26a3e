/*
 * Checks the app start and the main activity lifecycle under Robolectric. It covers the
 * application singleton and ACRA setup, then the window settings, the GL view, the wake lock
 * across pause, and the release of the music player on destroy.
 */
package com.ralvazo.vv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  @Test
  public void appStartSetsSingletonAndInitialisesAcra()
  {
    assertSame(RuntimeEnvironment.getApplication(), MyApplication.get());
    assertNotNull(ACRA.getErrorReporter());
    // The ACRA form key must match the value configured for the app.
    assertEquals("YOUR_FORM_KEY", ACRA.getConfig().formKey());
  }
  
  @Test
  public void mainScreenRunsItsLifecycle()
  {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    final FrameLayout layout = (FrameLayout) activity.findViewById(R.id.mainLayout);
    // The GL surface is the first child of mainLayout, the slot the other tests read it from.
    assertTrue(layout.getChildAt(0) instanceof MyGLSurfaceView);
    // The wake lock is taken while the activity runs and must be let go on pause.
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    
    controller.pause();
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    
    // Marks the shared player as playing so that MusicPlayer.stop takes its stop branch. The END
    // state after destroy shows that release was reached.
    shadowOf(MusicPlayer.mediaPlayer).setState(ShadowMediaPlayer.State.STARTED);
    controller.stop().destroy();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.mediaPlayer).getState());
  }
}
