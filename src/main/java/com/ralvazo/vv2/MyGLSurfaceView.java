package com.ralvazo.vv2;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL view: its GLRenderer runs the game, and the view pauses and resumes the update thread.
 */
class MyGLSurfaceView extends GLSurfaceView
{
  final GLRenderer renderer;
  
  public MyGLSurfaceView(Context context)
  {
    super(context);
    renderer = new GLRenderer(context);
    // GLSurfaceView allows setRenderer only once, and it starts the GL thread.
    setRenderer(renderer);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    renderer.resumeUpdateThread();
  }
  
  @Override
  public void onPause()
  {
    // The GL thread pauses before the update thread.
    super.onPause();
    renderer.pauseUpdateThread();
  }
}
