/*
 * Runs GATUtils.initGDTSDK once per process, after the base Application setup.
 */
package org.cocos2dx.lib;

import android.app.Application;

import zty.sdk.utils.GATUtils;

public class GameApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();

    GATUtils.initGDTSDK(this);
  }
}
