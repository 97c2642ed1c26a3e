package com.ralvazo.vv2;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One MediaPlayer plays the current song.
 */
class MusicPlayer
{
  /**
   * The static calls below need a MusicPlayer constructed first; each construction replaces the
   * shared player.
   */
  static MediaPlayer mediaPlayer;
  
  public MusicPlayer(Context _context)
  {
    mediaPlayer = new MediaPlayer();
  }
  
  // Stops the current song
  public static void stop()
  {
    if(mediaPlayer.isPlaying())
    {
      mediaPlayer.stop();
    }
  }
  
  // Releases the resources used by the MediaPlayer object
  public static void release()
  {
    mediaPlayer.release();
  }
}
