/*
 * Runs on the looper of the thread that constructed it. It applies the isVisible flag, which the
 * update thread sets before each message. It rebuilds the banner's layout and resizes the GL
 * surface so the two do not overlap.
 */
package com.ralvazo.vv2;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;

class AdVisibilityHandler extends Handler
{
  private AdView adView;
  public boolean isVisible;
  
  public AdVisibilityHandler(AdView _adView)
  {
    adView = _adView;
    isVisible = false;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    int newDisplayHeight = AdSystem.displayHeight;
    
    // Reduce the height of the surface view so that the ad doesn't overlap it
    if(isVisible)
    {
      // On a 480-pixel-high display with a 75-pixel banner, the surface becomes 405 pixels high.
      // The top margin below pushes it down by 75.
      newDisplayHeight -= AdSystem.bannerHeight;
    }
    
    // Update ad view
    final FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(AdSystem.bannerWidth, AdSystem.bannerHeight, Gravity.NO_GRAVITY);
    adViewParams.setMargins(AdSystem.bannerCenterX - (AdSystem.bannerWidth / 2), AdSystem.bannerCenterY - (AdSystem.bannerHeight / 2), 0, 0);
    AdSystem.adView.setLayoutParams(adViewParams);
    
    // Update gl surface view
    final FrameLayout.LayoutParams glSurfaceParams = new FrameLayout.LayoutParams(AdSystem.displayWidth, newDisplayHeight, Gravity.NO_GRAVITY);
    glSurfaceParams.setMargins(0, AdSystem.displayHeight - newDisplayHeight, 0, 0);
    AdSystem.glSurfaceView.setLayoutParams(glSurfaceParams);
    
    // Make ad view visible / invisible
    adView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }
}
