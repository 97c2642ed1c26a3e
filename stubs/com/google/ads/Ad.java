// Stand-in for the ad service's Ad type; the real service is not rebuilt here.
package com.google.ads;

public interface Ad
{
}
