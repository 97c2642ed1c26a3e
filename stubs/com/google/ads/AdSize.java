// Stand-in for the ad service's banner sizes; the real service is not rebuilt here.
package com.google.ads;

public enum AdSize
{
  BANNER
}
