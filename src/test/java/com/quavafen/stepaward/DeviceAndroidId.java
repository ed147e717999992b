package com.quavafen.stepaward;

import android.provider.Settings;

import com.obraren.step_obraren.StringDecoder;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives each test's device the android id that a phone has, before the Application starts:
 * the code reads it under a hidden settings name (README, "Build and test"), and a start just after midnight asks for it.
 */
public class DeviceAndroidId implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, StringDecoder.decode(""), "9774d56d682e549c");
    }
}
