package com.ralvazo.vv2;

import com.google.ads.AdView;

/**
 * Polls flags set from other threads and turns them into Handler messages. The handlers bind to
 * the Looper of the thread that constructs this object, so view changes run there.
 */
class AdUpdateThread implements Runnable
{
  private Thread thread;
  private AdVisibilityHandler adVisibilityHandler;
  private LoadAdRequestHandler loadAdRequestHandler;
  
  private boolean runUpdate = true;
  /**
   * Starts paused, so nothing is sent until resume() is called.
   */
  private volatile boolean isPaused = true;
  private volatile boolean changeVisibility = false;
  private volatile boolean isVisible = false;
  private volatile boolean canShowAds = false;
  
  private long previousLoadTime = 0;
  
  // Creates and starts the thread
  public AdUpdateThread(AdView adView)
  {
    adVisibilityHandler = new AdVisibilityHandler(adView);
    loadAdRequestHandler = new LoadAdRequestHandler(adView);
    thread = new Thread(this);
    thread.start();
  }
  
  // Update the ad
  public void run()
  {
    // Pause the update thread if necessary
    while (runUpdate)
    {
      // Paused checks poll once a second, so a resume can take up to about a second to take
      // effect.
      if (isPaused)
      {
        try
        {
          Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        continue;
      }
      
      // Change ad visibility, if necessary
      if(changeVisibility)
      {
        // Only the latest isVisible value is sent on each pass, however many toggles came in
        // between.
        changeVisibility = false;
        adVisibilityHandler.isVisible = isVisible;
        adVisibilityHandler.sendEmptyMessage(0);
      }
      
      // If we can show ads, then get one every 15 seconds or so
      if(canShowAds)
      {
        long currentTime = System.currentTimeMillis();
        // previousLoadTime starts at 0, so the first request goes out at once, then at most one
        // every 15 s (the loop ticks every 50 ms).
        if(currentTime - previousLoadTime > 15000)
        {
          previousLoadTime = currentTime;
          loadAdRequestHandler.sendEmptyMessage(0);
        }
      }
      
      // Sleep until the next update
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  // Toggle whether the ad is visible
  public void toggleAdView(boolean bVisible)
  {
    isVisible = bVisible;
    changeVisibility = true; 
  }
  
  // Toggle whether we can display any public ads
  public void toggleCanShowAds(boolean bCanShowAds)
  {
    canShowAds = bCanShowAds;
  }
  
  // Resume thread execution
  public void resume()
  {
    isPaused = false;
  }
  
  // Pause thread execution
  public void pause()
  {  
    isPaused = true;
  }
}
