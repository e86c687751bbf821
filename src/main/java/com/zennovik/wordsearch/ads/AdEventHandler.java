/*
 * Base for ad callbacks whose onPause and onResume hooks do nothing until a subclass overrides
 * them.
 */
package com.zennovik.wordsearch.ads;

public abstract class AdEventHandler
{
    public void onResume()
    {
    }

    public void onPause()
    {
    }
}
