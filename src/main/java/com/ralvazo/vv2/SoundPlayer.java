package com.ralvazo.vv2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

/**
 * Sounds live in a fixed table of 128 slots. load() only reserves a slot; decoding is deferred to
 * the first play(). About maxSounds are kept loaded, with least-recently-played eviction.
 */
class SoundPlayer
{
  private static Context context;
  private static SoundPool soundPool;
  private static final int maxSounds = 8;
  private static int numSoundsLoaded;
  
  private static SoundInfo[] soundInfo;
  private static int loadIndex;
  
  public SoundPlayer(Context _context)
  {
    context = _context;
    
    // Initialize soundPool, data
    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    soundInfo = new SoundInfo[128];
    for(int i=0; i<soundInfo.length; ++i)
    {
      soundInfo[i] = new SoundInfo();
    }
    
    // Default values
    loadIndex = 0;
    numSoundsLoaded = 0;
  }
  
  // Releases the resources used by the SoundPool object
  public static void release()
  {
    soundPool.release();
    soundPool = null;
    
    final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    am.unloadSoundEffects();
  }
  
  // Loads a sound and returns an index to access this sound
  public static int load(String fileName)
  {
    // Slots are never reused, so a 129th load throws ArrayIndexOutOfBoundsException.
    final int index = loadIndex;
    ++loadIndex;
    
    final SoundInfo info = soundInfo[index];
    info.fileName = fileName;
    info.id = -1;
    info.lastPlayedTime = Integer.MAX_VALUE;
    info.isLooping = false;
    
    return index;
  }
  
  // Returns a loaded sound
  private static int _load(String fileName)
  {
    // Get the assets directory
    final AssetManager assetManager = context.getAssets();
    
    // Try loading the sound file from the assets directory
    try
    {
      // Open the file descriptor
      final AssetFileDescriptor assetFD = assetManager.openFd(fileName);
      
      // If the file isn't too big, load it
      if(assetFD.getLength() <= (1024 * 1024))
      {
        // Returns a SoundPool sample id. Decoding finishes asynchronously, so play() may fail at
        // first.
        final int id = soundPool.load(assetFD.getFileDescriptor(), assetFD.getStartOffset(), assetFD.getLength(), 1);
        assetFD.close();
        return id;
      }
      // Else, return a failed load
      else
      {
        // Files over 1 MiB are rejected and marked as not loaded.
        assetFD.close();
        return -1;
      }
    }
    catch (final IOException e)
    {
      Log.e("MediaPlayer", e.toString());
      return -1;
    }
  }
  
  // Plays a track
  public static void play(int bufferIndex, boolean bLoop)
  {
    // If the track has not yet been loaded, load it into memory
    if(soundInfo[bufferIndex].id == -1)
    {
      // Get a sound buffer to use
      if(numSoundsLoaded >= maxSounds)
      {
        // Loop through each sound, if it is the oldest sound that can be unloaded, then keep track of its index
        int unloadIndex = -1;
        long lastPlayedTime = Long.MAX_VALUE;
        for(int i=0; i<soundInfo.length; ++i)
        {
          // We can unload the sound if it is loaded, not looping, and older than the current oldest track
          if((soundInfo[i].id != -1) && (!soundInfo[i].isLooping) && (soundInfo[i].lastPlayedTime < lastPlayedTime))
          {
            lastPlayedTime = soundInfo[i].lastPlayedTime;
            unloadIndex = i;
          }
        }
        
        // If we found a valid index, unload it
        if(unloadIndex != -1)
        {
          soundPool.unload(soundInfo[unloadIndex].id);
          soundInfo[unloadIndex].id = -1;
          soundInfo[unloadIndex].lastPlayedTime = Integer.MAX_VALUE;
          --numSoundsLoaded;
        }
      }
      
      // Load the sound
      if(soundInfo[bufferIndex].fileName == null)
      {
        return;
      }
      soundInfo[bufferIndex].id = _load(soundInfo[bufferIndex].fileName);
      // If the sound didn't load, return
      if(soundInfo[bufferIndex].id == -1)
      {
        return;
      }
      ++numSoundsLoaded;
    }
    
    // Looping controls whether the track repeats when it ends, and keeps it from being unloaded
    soundInfo[bufferIndex].isLooping = bLoop;
    // Try playing the track. If the track doesn't play for some reason, then wait until it does,
    // for up to a second
    final long giveUpTime = System.currentTimeMillis() + 1000;
    while(((soundInfo[bufferIndex].stream = soundPool.play(soundInfo[bufferIndex].id, 1, 1, 0, bLoop ? -1 : 0, 1.0f)) == 0) && (System.currentTimeMillis() < giveUpTime))
    {
      try
      {
        // Sleep for a millisecond, then try playing the track again
        Thread.sleep(1);
      }
      catch (final InterruptedException e)
      {
        break;
      }
    }
    
    // Set the time that this sound was played
    if(soundInfo[bufferIndex].stream != 0)
    {
      // Only a successful play refreshes the eviction timestamp.
      soundInfo[bufferIndex].lastPlayedTime = System.currentTimeMillis();
    }
  }
  
  // Pauses a track from playing
  public static void pause(int bufferIndex)
  {
    // stream is -1 after stop(); a slot that was never played still holds 0 and passes this check.
    if(soundInfo[bufferIndex].stream != -1)
    {
      soundPool.pause(soundInfo[bufferIndex].stream);
    }
  }
  
  // Resumes a paused sound
  public static void resume(int bufferIndex)
  {
    if(soundInfo[bufferIndex].stream != -1)
    {
      soundPool.resume(soundInfo[bufferIndex].stream);
    }
  }
  
  // Stops a sound from playing, and unloads the sound from memory
  public static void stop(int bufferIndex)
  {
    if(soundInfo[bufferIndex].stream != -1)
    {
      soundPool.stop(soundInfo[bufferIndex].stream);
      // Stopping also unloads, so the next play() reloads the file from assets.
      soundPool.unload(soundInfo[bufferIndex].id);
      soundInfo[bufferIndex].stream = -1;
      // Only a loaded sound counts; a slot never played or already evicted holds id -1.
      if(soundInfo[bufferIndex].id != -1)
      {
        --numSoundsLoaded;
      }
      soundInfo[bufferIndex].id = -1;
      soundInfo[bufferIndex].lastPlayedTime = Integer.MAX_VALUE;
    }
  }
  
  // Returns the status of a sound
  public static boolean isPlaying(int bufferIndex)
  {
    return false;
  }
  
  // Sets the volume of a sound
  public static void setVolume(int bufferIndex, float volume)
  {
    // Volumes are halved, so setVolume(i, 1.0f) plays at 0.5 on each side.
    final float volumeScale = .5f;
    
    if(soundInfo[bufferIndex].stream != -1)
    {
      soundPool.setVolume(soundInfo[bufferIndex].stream, volume * volumeScale, volume * volumeScale);
    }
  }
  
  // Pauses all sounds from playing
  public static void pauseAll()
  {
    for(int i=0; i<soundInfo.length; ++i)
    {
      pause(i);
    }
  }
  
  // Resumes all paused sounds
  public static void resumeAll()
  {
    for(int i=0; i<soundInfo.length; ++i)
    {
      resume(i);
    }
  }
}
