package com.ralvazo.vv2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Runs the native launch, then steps the game at about 30 updates per second once the renderer
 * calls begin().
 */
class UpdateThread implements Runnable
{
  private Thread thread;
  private Context context;
  private volatile boolean isRunning;
  private volatile boolean hasLaunched;
  private volatile boolean isPaused;
  
  // Creates and starts the thread
  public void start(Context _context)
  {
    context = _context;
    hasLaunched = false;
    
    thread = new Thread(this);
    thread.start();
  }
  
  // Update the game
  public void run()
  {
    // Launch the engine
    final PackageManager manager = context.getPackageManager();
    ApplicationInfo info;
    try
    {
      // The package name must match the app's own; otherwise this worker thread ends with an
      // exception.
      info = manager.getApplicationInfo("com.ralvazo.vv2", 0);
    }
    catch (final PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      throw new RuntimeException("Unable to locate assets, aborting...");
    }
    // APK path and the app's files directory are passed to the native launch.
    final String sourcePath = info.sourceDir;
    final String internalPath = context.getFilesDir().toString();
    launch(sourcePath, internalPath);
    // Wait until the renderer begins the game; cleared before hasLaunched is set, so begin() is
    // not overwritten.
    isRunning = false;
    // GLRenderer polls this on the GL thread before it initialises rendering.
    hasLaunched = true;
    
    // Waits, polling every millisecond, for begin() from the renderer.
    while (!isRunning)
    {
      try
      {
        Thread.sleep(1);
      }
      catch (final InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    
    // Update the game
    while (isRunning)
    {
      // Pause the update thread if necessary
      if (isPaused)
      {
        try
        {
          // While paused, the loop polls once a second.
          Thread.sleep(1000);
        }
        catch (final InterruptedException e)
        {
          e.printStackTrace();
        }
        continue;
      }
      
      final long startTime = System.currentTimeMillis();
      // 33 ms frame budget (about 30 Hz); if update() takes 40 ms, no sleep happens.
      final long endTime = 33 + startTime;
      
      // Update the game
      if (update())
      {
        // Requires the context passed to start() to be the MainActivity.
        final MainActivity activity = (MainActivity) context;
        activity.finish();
        isPaused = true;
      }
      
      // If we have time left over, then sleep
      final long timeToSleep = endTime - System.currentTimeMillis();
      if (timeToSleep > 0)
      {
        try
        {
          Thread.sleep(timeToSleep);
        }
        catch (final Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  public boolean hasLaunched()
  {
    return hasLaunched;
  }
  
  public void begin()
  {
    isRunning = true;
    isPaused = false;
  }
  
  public void pause()
  {
    isPaused = true;
  }
  
  public void resume()
  {
    isPaused = false;
  }
  
  // Launches the game
  public static native void launch(String sourcePath, String internalPath);
  
  // Update game logic
  public static native boolean update();
}
