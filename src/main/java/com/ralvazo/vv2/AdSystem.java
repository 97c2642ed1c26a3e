/*
 * Builds a banner ad view, places it in the main frame layout over the GL surface view, and
 * publishes display and banner geometry in static fields that AdVisibilityHandler reads later. The
 * ad listener passes load results to the update thread, which schedules visibility changes. A
 * received ad is shown only while showAds is set. The constructor must run before toggleAdView,
 * onResume or onPause do anything, because only the constructor creates updateThread.
 */
package com.ralvazo.vv2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

class AdSystem
{
  public static int displayWidth;
  public static int displayHeight;
  public static int bannerCenterX;
  public static int bannerCenterY;
  public static int bannerWidth;
  public static int bannerHeight;
  
  private static AdUpdateThread updateThread;
  private static boolean showAds;
  
  public static MyGLSurfaceView glSurfaceView;
  public static AdView adView;
  
  public AdSystem(Activity activity, MyGLSurfaceView _surfaceView)
  {
    glSurfaceView = _surfaceView;
    
    // Create an ad
    adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    adView.setAdListener(new AdListener()
    {
      @Override
      public void onDismissScreen(Ad ad) { }
      
      @Override
      public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) 
      {
        updateThread.toggleAdView(false);
      }
      
      @Override
      public void onLeaveApplication(Ad ad) { }
      
      @Override
      public void onPresentScreen(Ad ad) { }
      
      @Override
      public void onReceiveAd(Ad ad) 
      {
        if(showAds)
        {
          updateThread.toggleAdView(true);
        }
      }
    }
    );
    
    // Get display data
    final float displayScale = activity.getResources().getDisplayMetrics().density;
    displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
    displayHeight = activity.getResources().getDisplayMetrics().heightPixels;
    // Swap so that displayWidth is always the longer side, which matches the landscape layout.
    if(displayHeight > displayWidth)
    {
      int temp = displayWidth;
      displayWidth = displayHeight;
      displayHeight = temp;
    }
    // The banner center scales from a 480x320 reference screen. On an 800x480 display, the center
    // is (240*800/480, 25*480/320) = (400, 37).
    bannerCenterX = (int) (240.0d * displayWidth / 480.0d);
    bannerCenterY = (int) (25.0d * displayHeight / 320.0d);
    // A 320x50 dp banner is converted to pixels and rounded by adding 0.5. At density 1.5 it
    // becomes 480x75.
    bannerWidth = (int)(320.0f * displayScale + 0.5f);
    bannerHeight = (int)(50.0f * displayScale + 0.5f);
    
    // Add the ad view centered horizontally near the top of the screen
    final FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.NO_GRAVITY);
    // The margins move the banner's top-left corner so that its middle sits on the center point.
    // With the numbers above, they are 400-240 = 160 and 37-37 = 0.
    adViewParams.setMargins(bannerCenterX - (bannerWidth/2), bannerCenterY - (bannerHeight/2), 0, 0);
    final FrameLayout layout = activity.findViewById(R.id.mainLayout);
    layout.addView(adView, adViewParams);
    // The banner starts hidden until an ad arrives while ads are allowed.
    adView.setVisibility(View.INVISIBLE);
    
    // Make the update thread
    showAds = false;
    updateThread = new AdUpdateThread(adView);
  }
  
  // Toggles whether ads can be shown
  public static void toggleAdView(boolean isVisible)
  {
    // Passing false only stops new loads and later reveals. It does not hide a banner that is
    // already visible.
    showAds = isVisible;
    updateThread.toggleCanShowAds(isVisible);
  }
  
  // Resumes the ad update thread
  public void onResume()
  {
    if(updateThread != null)
    {
      updateThread.resume();
    }
  }
  
  // Pauses the ad update thread
  public void onPause()
  {
    if(updateThread != null)
    {
      updateThread.pause();
    }
  }
}
