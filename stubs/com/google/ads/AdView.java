// Stand-in for the ad service's banner view: it shows nothing, and every request is answered
// at once with an ad received. The real service is not rebuilt here.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad
{
  private AdListener listener;
  
  public AdView(Activity activity, AdSize size, String adUnitId)
  {
    super(activity);
  }
  
  public void setAdListener(AdListener _listener)
  {
    listener = _listener;
  }
  
  public void loadAd(AdRequest request)
  {
    // Reports a received ad at once, unlike the real network load.
    listener.onReceiveAd(this);
  }
}
