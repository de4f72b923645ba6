package com.elvavex.asianbird.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.elvavex.asianbird.AsianBird;

/**
 * The desktop start: a 272 x 408 window, with the stand-ins for the ad and game services.
 */
public class DesktopLauncher {

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("AsianBird");
        config.setWindowedMode(272, 408);
        new Lwjgl3Application(new AsianBird(new DesktopAdMobServices(), new DesktopPlayServices()), config);
    }
}
