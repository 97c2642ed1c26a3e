/*
 * Starts ACRA crash reporting when the process starts and keeps the instance for get().
 * reportNativeCrash launches CrashHandler, passing the text of a freshly created RuntimeException.
 */
package com.ralvazo.vv2;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY",
                logcatArguments = {"-t", "1000", "-v", "long", "ActivityManager:I", "VV2:D", "DEBUG:I", "*:S" })
public class MyApplication extends Application
{
  private static MyApplication myApplication;

  @Override
  public void onCreate()
  {
    myApplication = this;
    
    ACRA.init(this);
    
    super.onCreate();
  }

  public void reportNativeCrash()
  {
    Log.i("VV2", "Starting crash reporter process");
    final RuntimeException e = new RuntimeException();
    final Intent intent = new Intent(this, CrashHandler.class);
    // This flag is needed to start an activity from the application context, outside any activity
    // task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("Exception", e.toString());
    startActivity(intent);
  }

  // Singleton getter
  public static MyApplication get()
  {
    // Returns null until onCreate has run.
    return myApplication;
  }
}
