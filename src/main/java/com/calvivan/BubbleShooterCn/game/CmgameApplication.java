/*
 * Application subclass that loads the native library "megjb" when the process starts, before any
 * activity is created.
 */
package com.calvivan.BubbleShooterCn.game;

import android.app.Application;

public class CmgameApplication extends Application {
    
    public CmgameApplication() {
        super();
    }
    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
    }

}
