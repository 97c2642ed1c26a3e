/*
 * Drives AdSystem on a landscape 800x480 dp hdpi screen, where hdpi scales by 1.5 to give 1200x720
 * pixels. The banner is laid out before any ad arrives, shown once ads are enabled and the system
 * resumed, and hidden again when the ad listener reports a failure. Each time, the GL view's
 * layout params are checked to shrink around the banner and grow back.
 */
package com.ralvazo.vv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdSystemTest
{
  @Test
  @Config(qualifiers = "w800dp-h480dp-land-hdpi")
  public void bannerShowsWithAnAdAndHidesWhenAdsFail() throws Exception
  {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final View glView = ((FrameLayout) activity.findViewById(R.id.mainLayout)).getChildAt(0);
    final AdSystem adSystem = new AdSystem(activity, (MyGLSurfaceView) glView);
    final AdView adView = AdSystem.adView;
    // The banner is centred: (1200 - 480) / 2 gives the 360 left margin.
    assertLayout(adView, 480, 75, 360, 19);
    assertEquals(View.INVISIBLE, adView.getVisibility());
    
    AdSystem.toggleAdView(true);
    adSystem.onResume();
    awaitVisibility(adView, View.VISIBLE);
    // With the banner up, the GL view gives up a 75 pixel band: 720 - 75 = 645 high, moved down by
    // 75.
    assertLayout(glView, 1200, 645, 0, 75);
    
    // The listener is private to AdView, so reflection fetches the registered listener to fire a
    // NO_FILL failure.
    final Field listener = AdView.class.getDeclaredField("listener");
    listener.setAccessible(true);
    ((AdListener) listener.get(adView)).onFailedToReceiveAd(adView, AdRequest.ErrorCode.NO_FILL);
    awaitVisibility(adView, View.INVISIBLE);
    assertLayout(glView, 1200, 720, 0, 0);
    adSystem.onPause();
  }
  
  private static void awaitVisibility(View view, int visibility) throws InterruptedException
  {
    // Up to 60 rounds of 50 ms, about 3 seconds. Each round runs the main looper's queued tasks so
    // that visibility changes posted there take effect.
    for(int i = 0; i < 60 && view.getVisibility() != visibility; ++i)
    {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(visibility, view.getVisibility());
  }
  
  private static void assertLayout(View view, int width, int height, int left, int top)
  {
    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    assertEquals(width, params.width);
    assertEquals(height, params.height);
    assertEquals(left, params.leftMargin);
    assertEquals(top, params.topMargin);
  }
}
