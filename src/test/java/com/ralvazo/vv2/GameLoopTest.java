/*
 * Runs the GL renderer by hand, without a real surface, and reads the lines the engine appends to
 * engine.log in the app's files directory. The test checks the launch arguments, a single
 * initialisation and resume, and that a quit file finishes the activity only once the update
 * thread is resumed.
 */
package com.ralvazo.vv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameLoopTest
{
  @Test
  public void rendererLaunchesTheEngineAndUpdatesUntilItQuits() throws Exception
  {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final FrameLayout layout = (FrameLayout) activity.findViewById(R.id.mainLayout);
    final GLRenderer renderer = ((MyGLSurfaceView) layout.getChildAt(0)).renderer;
    final File filesDir = activity.getFilesDir();
    
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, 800, 480);
    // Frames are drawn until the engine logs resume, at most 200 times with a 10 ms pause, about 2
    // seconds.
    for(int i = 0; i < 200 && !engineLog(filesDir).contains("resume"); ++i)
    {
      renderer.onDrawFrame(null);
      Thread.sleep(10);
    }
    // One more frame shows that later draws repeat neither initialisation nor resume.
    renderer.onDrawFrame(null);
    
    final List<String> log = engineLog(filesDir);
    assertTrue(log.contains("launch " + activity.getApplicationInfo().sourceDir + " " + filesDir));
    assertTrue(log.contains("resize 800 480"));
    assertEquals(1, Collections.frequency(log, "initializeRenderer"));
    assertEquals(1, Collections.frequency(log, "resume"));
    
    controller.pause();
    // While the activity is paused the update thread is held, so the quit file must go unnoticed
    // through the 300 ms wait.
    new File(filesDir, "quit").createNewFile();
    Thread.sleep(300);
    assertFalse(activity.isFinishing());
    
    controller.resume();
    // After resume, waits up to 3 seconds for the quit to finish the activity.
    for(int i = 0; i < 300 && !activity.isFinishing(); ++i)
    {
      Thread.sleep(10);
    }
    assertTrue(activity.isFinishing());
  }
  
  private static List<String> engineLog(File filesDir) throws Exception
  {
    final File log = new File(filesDir, "engine.log");
    return log.exists() ? Files.readAllLines(log.toPath()) : Collections.<String>emptyList();
  }
}
