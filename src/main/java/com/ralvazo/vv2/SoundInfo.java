/*
 * Holds one SoundPlayer slot. An id of -1 means not loaded, and lastPlayedTime resets to
 * Integer.MAX_VALUE.
 */
package com.ralvazo.vv2;

class SoundInfo
{
  public String fileName;
  public int id;
  public int stream;
  public long lastPlayedTime;
  public boolean isLooping;
  
  public SoundInfo()
  {
    fileName = null;
    id = -1;
    stream = 0;
    lastPlayedTime = Integer.MAX_VALUE;
    isLooping = false;
  }
}
