/*
 * Tests SoundPlayer's static sound table through reflection: looping versus one-shot playback,
 * unloading on stop and reloading on play, and eviction when a ninth sound plays. It also covers
 * refusal of oversized or missing files and giving up when the pool returns no stream. The
 * shadow's played-sounds list records every play that reaches SoundPool.
 */
package com.ralvazo.vv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest
{
  private List<ShadowSoundPool.Playback> playbacks;
  
  @SuppressWarnings("unchecked")
  @Before
  public void startMainActivity() throws Exception
  {
    Robolectric.buildActivity(MainActivity.class).setup();
    // Reads SoundPlayer's static soundPool, which the activity sets up, then the shadow's private
    // list of plays.
    playbacks = (List<ShadowSoundPool.Playback>) field(ShadowSoundPool.class, shadowOf((SoundPool) field(SoundPlayer.class, null, "soundPool")), "playedSounds");
  }
  
  @Test
  public void playLoopsAndStopUnloads() throws Exception
  {
    final int music = SoundPlayer.load("a.ogg");
    final int effect = SoundPlayer.load("a.ogg");
    SoundPlayer.play(music, true);
    SoundPlayer.play(effect, false);
    // SoundPool's loop argument: -1 repeats forever, 0 plays once.
    assertEquals(-1, playbacks.get(0).loop);
    assertEquals(0, playbacks.get(1).loop);
    
    SoundPlayer.stop(effect);
    // An id of -1 marks a sound unloaded; playing it again loads it anew and adds a third play.
    assertEquals(-1, sound(effect).id);
    SoundPlayer.play(effect, false);
    assertNotEquals(-1, sound(effect).id);
    assertEquals(3, playbacks.size());
    
    SoundPlayer.release();
    assertNull(field(SoundPlayer.class, null, "soundPool"));
  }
  
  @Test
  public void ninthSoundEvictsLeastRecentlyPlayedNonLooping() throws Exception
  {
    for(int i = 0; i < 9; ++i)
    {
      SoundPlayer.play(SoundPlayer.load("a.ogg"), i == 0);
      // The 2 ms gap gives each play a distinct time, so the least recently played sound is clear.
      Thread.sleep(2);
    }
    assertNotEquals(-1, sound(0).id);
    // Sound 0 loops and is spared, so sound 1, the oldest one-shot, is unloaded, while sounds 2
    // and 8 stay loaded.
    assertEquals(-1, sound(1).id);
    assertNotEquals(-1, sound(2).id);
    assertNotEquals(-1, sound(8).id);
  }
  
  @Test
  public void oversizedAndMissingFilesAreNotPlayed() throws Exception
  {
    SoundPlayer.play(SoundPlayer.load("big.ogg"), false);
    SoundPlayer.play(SoundPlayer.load("missing.ogg"), false);
    assertEquals(-1, sound(0).id);
    assertEquals(-1, sound(1).id);
    assertEquals(0, playbacks.size());
  }
  
  @Test
  @Config(shadows = NoStreamSoundPool.class)
  public void playGivesUpWhenNoStreamStarts() throws Exception
  {
    final int index = SoundPlayer.load("a.ogg");
    final Thread player = new Thread(() -> SoundPlayer.play(index, false));
    player.start();
    // stillWaiting is read before the interrupt. A play stuck waiting for a stream therefore
    // counts as a failure instead of being woken by the interrupt.
    player.join(5000);
    final boolean stillWaiting = player.isAlive();
    player.interrupt();
    assertFalse(stillWaiting);
    assertEquals(0, sound(index).stream);
  }
  
  // A pool whose play() never gets a stream, as when a sound fails to decode
  @Implements(SoundPool.class)
  public static class NoStreamSoundPool extends ShadowSoundPool
  {
    /**
     * SoundPool returns stream 0 when playback fails to start.
     */
    @Implementation
    @Override
    protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate)
    {
      return 0;
    }
  }
  
  private static SoundInfo sound(int index) throws Exception
  {
    return ((SoundInfo[]) field(SoundPlayer.class, null, "soundInfo"))[index];
  }
  
  /**
   * Reads a declared field past its access modifier; the field is static when object is null.
   */
  private static Object field(Class<?> type, Object object, String name) throws Exception
  {
    final Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }
}
