package com.ralvazo.vv2;

import android.os.Handler;
import android.os.Message;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class LoadAdRequestHandler extends Handler
{
  private AdView adView;
  
  public LoadAdRequestHandler(AdView _adView)
  {
    adView = _adView;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Create an ad request - this is necessary every time a new ad is loaded
    final AdRequest request = new AdRequest();
    request.addTestDevice(AdRequest.TEST_EMULATOR);
    request.setTesting(true);
    
    // Make a request for an ad
    adView.loadAd(request);
  }
}
