package com.elvavex.asianbird;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.elvavex.asianbird.helpers.AssetLoader;
import com.elvavex.asianbird.screens.GameScreen;

/**
 * The libGDX game. Holds the platform's ad and game services, and the game's size worked out from
 * the window: 136 units wide, as tall as the window's aspect allows.
 */
public class AsianBird extends Game {

    public static final int GAME_WIDTH = 136;
    public static AdMobServices adMobServices;
    public static PlayServices playServices;
    public static int GAME_MID_POINT_X, GAME_MID_POINT_Y;
    public static float SCALE_FACTOR_X, SCALE_FACTOR_Y;

    public AsianBird(AdMobServices adMobServices, PlayServices playServices) {
        AsianBird.adMobServices = adMobServices;
        AsianBird.playServices = playServices;
    }

    @Override
    public void create() {

        // Must run before GameWorld loads, since its start points read GAME_MID_POINT_Y.
        float gameHeight = Gdx.graphics.getHeight() * GAME_WIDTH / (float) Gdx.graphics.getWidth();
        GAME_MID_POINT_X = GAME_WIDTH / 2;
        GAME_MID_POINT_Y = (int) (gameHeight / 2);
        SCALE_FACTOR_X = Gdx.graphics.getWidth() / (float) GAME_WIDTH;
        // Over the height the renderer's camera shows, so touches land where the buttons are drawn.
        SCALE_FACTOR_Y = Gdx.graphics.getHeight() / (GAME_MID_POINT_Y * 2f);

        AssetLoader.load();
        setScreen(new GameScreen());
    }

    @Override
    public void dispose() {
        super.dispose();
        AssetLoader.dispose();
    }
}
