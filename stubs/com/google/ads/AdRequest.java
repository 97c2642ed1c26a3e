// Stand-in for the ad service's request; the real service is not rebuilt here, so the test
// settings change nothing.
package com.google.ads;

public class AdRequest
{
  public static final String TEST_EMULATOR = "TEST_EMULATOR";
  
  public enum ErrorCode { NO_FILL }
  
  /**
   * Does nothing here, unlike the real request.
   */
  public void addTestDevice(String device)
  {
  }
  
  public void setTesting(boolean testing)
  {
  }
}
