/*
 * An activity with no UI that wraps the "Exception" extra in a Throwable, sends it to ACRA's error
 * reporter, and finishes at once.
 */
package com.ralvazo.vv2;

import android.app.Activity;
import android.os.Bundle;

import org.acra.ErrorReporter;

public class CrashHandler extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Report the crash
    Throwable e = new Throwable(getIntent().getExtras().getString("Exception"));
    ErrorReporter.getInstance().handleException(e);
    
    // Finish the activity
    finish();
  }
}
