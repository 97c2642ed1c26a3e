package com.ralvazo.vv2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MainActivity extends Activity
{
  public static final boolean adsEnabled = false;
  public static final boolean adsTest = true;
  public static final boolean adsOnTop = true;
  
  private MyGLSurfaceView glSurfaceView;
  private PowerManager.WakeLock wakeLock;
  
  private AdSystem adSystem;
  
  public static MusicPlayer musicPlayer;
  public static SoundPlayer soundPlayer;
  
  /**
   * Loads the native library before any native method is used. A failure is only logged, so the
   * first native call will then throw UnsatisfiedLinkError.
   */
  static
  {
    try
    {
      System.loadLibrary("vv2");
    }
    catch(UnsatisfiedLinkError e)
    {
      Log.e("MainActivity", e.toString());
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Set horizontal orientation
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    
    // Hide the window title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Hide the status bar
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    // Make a wakelock to keep the screen on
    final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // Acquired in onResume and released in onPause; the two calls must stay balanced, or release
    // throws.
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WakeLock");
    
    // Initialize the music and sound players
    musicPlayer = new MusicPlayer(this);
    soundPlayer = new SoundPlayer(this);
    
    // Set up glView and add it to the layout
    glSurfaceView = new MyGLSurfaceView(this);
    // mainLayout exists only after the layout is inflated, so the GL view is added afterwards.
    setContentView(R.layout.main);
    
    final FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT); 
    final FrameLayout layout = findViewById(R.id.mainLayout);
    // FrameLayout draws children in order, so views added later, such as the ad banner, draw above
    // the GL view.
    layout.addView(glSurfaceView, surfaceParams);
    
    if(adsEnabled)
    {
      adSystem = new AdSystem(this, glSurfaceView);
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    
    wakeLock.acquire();
    glSurfaceView.onResume();
    if(adsEnabled)
    {
      adSystem.onResume();
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    
    wakeLock.release();
    glSurfaceView.onPause();
    if(adsEnabled)
    {
      adSystem.onPause();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    
    // Stops the current song
    MusicPlayer.stop();
    // Unloads any data loaded by app
    terminate();
    // Releases the resources used by the MediaPlayer object
    MusicPlayer.release();
    // Releases the resources used by the SoundPlayer object
    SoundPlayer.release();
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  // Unloads any data loaded by the game
  public static native void terminate();
}
