package com.ralvazo.vv2;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * All callbacks run on the GL thread; the native methods are shared with the game code.
 */
class GLRenderer implements GLSurfaceView.Renderer
{
  private Context context;
  private UpdateThread updateThread;
  
  private boolean isLaunching;
  private boolean isRendererInitialized;
  
  // Initializes the renderer
  public GLRenderer(Context _context)
  {
    context = _context;
    isLaunching = true;
    isRendererInitialized = false;
  }
  
  // Draws a new frame
  public void onDrawFrame(GL10 gl)
  {
    // Frames are left undrawn until the update thread has finished the native launch.
    if(updateThread.hasLaunched())
    {
      // Runs once per surface. onSurfaceCreated clears the flag, so renderer setup and begin() run
      // again after the GL context is lost.
      if(!isRendererInitialized)
      {
        initializeRenderer();
        resume();
        
        isRendererInitialized = true;
        updateThread.begin();
      }
      
      render(0, 0, 0, 0, 0);
    }
  }
  
  // Called if the geometry of the view changes, for example when the device's screen orientation changes
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    // Used to update rendering resolution, if necessary
    resize(width, height);
  }
  
  // Called when the surface is created or recreated
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    // If the context is lost, then we need to reinitialize opengl
    isRendererInitialized = false;
    
    // The update thread is created only on the first surface creation; later surfaces reuse it.
    if(isLaunching)
    {
      updateThread = new UpdateThread();
      updateThread.start(context);
      isLaunching = false;
    }
  }
  
  // Pauses the update thread
  public void pauseUpdateThread()
  {
    // Pause or resume may arrive before the first surface exists.
    if (updateThread != null)
    {
      updateThread.pause();
    }
  }
  
  // Resumes the update thread
  public void resumeUpdateThread()
  {
    if (updateThread != null)
    {
      updateThread.resume();
    }
  }
  
  // Launches the game
  public static native void launch(String sourcePath, String internalPath);
  
  // Initializes the renderer
  public static native void initializeRenderer();
  
  // Resume rendering
  public static native void resume();
  
  // Renders a frame
  public static native void render(int x, int y, int input, long inputTime, long previousUpdateTime);
  
  // Resize rendering
  public static native void resize(int width, int height);
}
