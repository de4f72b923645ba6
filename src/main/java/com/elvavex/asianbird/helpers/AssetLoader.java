/*
 * Loads every texture region, sound, music track and font the game uses and keeps them in static
 * fields. Almost all images are cut from one sprite sheet; the logo comes from its own image. The
 * class also wraps the libGDX Preferences store that holds the high score and the sound and music
 * flags. load must run before any region is read and before any preference getter or setter,
 * because prefs is assigned there. Regions are flipped vertically and fonts get a negative y
 * scale, so all of them share one orientation. dispose frees the textures, sounds, music and
 * fonts.
 */
package com.elvavex.asianbird.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elvavex.asianbird.AsianBird;

public class AssetLoader {

    public static Texture texture, logoTexture;
    public static TextureRegion bird, birdDown, birdUp, asianBirdLogo, scoreboard,
            star, noStar, retry, ready, gameOver, highScore, logo,
            grass, bg, topUp, bar, topDown, progBackground, progForeground;
    public static Sound dead, flap, coin, fall;
    public static Music bgMusic;
    public static BitmapFont whiteFont, font, shadow;
    public static Animation birdAnimation;
    public static TextureRegionDrawable pBar;

    // UI buttons:
    public static TextureRegion playButtonUp, playButtonDown,
                                musicOnUp, musicOnDown,
                                musicOffUp, musicOffDown,
                                leaderboardUp, leaderboardDown,
                                reviveButtonUp, reviveButtonDown,
                                soundsOnUp, soundsOnDown,
                                soundsOffUp, soundsOffDown,
                                tapToSkip;

    /**
     * The logo region is the top-left 512x128 area of the logo image.
     */
    private static final int LOGO_WIDTH = 512;
    private static final int LOGO_HEIGHT = 128;
    /**
     * Stays null until load runs; every preference accessor below dereferences it.
     */
    private static Preferences prefs;

    private static final String PREF_APP_NAME = "AsianBird";
    private static final String PREF_HIGHSCORE = "highscore";
    private static final String ROOT_DIR = "data/";
    private static final String FLAG_PLAY_SOUNDS = "flagPlaySounds";
    private static final String FLAG_PLAY_MUSIC = "flagPlayMusic";
    private static final String PATH_TO_WHITE_FONT = "data/whitetext.fnt";
    private static final String PATH_TO_LOGO = "data/logo-512.png";
    private static final String PATH_TO_SOUND_DEAD = "data/dead.wav";
    private static final String PATH_TO_SOUND_FLAP = "data/flap.wav";
    private static final String PATH_TO_SOUND_COIN = "data/coin.wav";
    private static final String PATH_TO_SOUND_FALL = "data/fall.wav";
    private static final String PATH_TO_MUSIC = "data/music.ogg";
    private static final String PATH_TO_TEXTURE_SHEET = "data/texture2.png";
    private static final String PATH_TO_FONT = "data/whitetext.fnt";
    private static final String PATH_TO_FONT_SHADOW = "data/shadow.fnt";

    public static void load() {

        logoTexture = new Texture(Gdx.files.internal(PATH_TO_LOGO));
        // Linear filtering smooths the scaled logo, while the sprite sheet below uses Nearest to
        // keep pixel edges hard when scaled up.
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new TextureRegion(logoTexture, 0, 0, LOGO_WIDTH, LOGO_HEIGHT);

        texture = new Texture(Gdx.files.internal(PATH_TO_TEXTURE_SHEET));
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // A 3x3 patch of the sheet at x = 142, wrapped as a drawable.
        pBar = new TextureRegionDrawable(new TextureRegion(texture, 142, 0, 3, 3));

        // Each of these init steps cuts regions from texture, so the sheet has to be loaded first.
        initUiButtons();
        initObjectTextures();
        initAudio();
        initFonts();
        loadBirdTextures();

        // Create (or retrieve existing) preferences file
        prefs = Gdx.app.getPreferences(PREF_APP_NAME);

        // The key is written with a default of 0 but not flushed here; a later flush from any
        // setter persists it.
        if (!prefs.contains(PREF_HIGHSCORE)) {

            prefs.putInteger(PREF_HIGHSCORE, 0);
        }

        // Both are 1x3 slices side by side at x = 137 and x = 138, used as the progress bar's back
        // and front.
        progBackground = new TextureRegion(texture, 137, 0, 1, 3);
        progForeground = new TextureRegion(texture, 138, 0, 1, 3);
    }

    /**
     * Each button has an up (normal) and a down (pressed) region of the same size, placed next to
     * each other on the sheet.
     */
    private static void initUiButtons() {

        playButtonUp = new TextureRegion(texture, 0, 78, 29, 16);
        playButtonDown = new TextureRegion(texture, 29, 78, 29, 16);
        playButtonUp.flip(false, true);
        playButtonDown.flip(false, true);

        musicOnUp = new TextureRegion(texture, 0, 95, 18, 16);
        musicOnDown = new TextureRegion(texture, 18, 95, 18, 16);
        musicOffUp = new TextureRegion(texture, 59, 78, 18, 16);
        musicOffDown = new TextureRegion(texture, 77, 78, 18, 16);
        musicOnUp.flip(false, true);
        musicOnDown.flip(false, true);
        musicOffUp.flip(false, true);
        musicOffDown.flip(false, true);

        leaderboardUp = new TextureRegion(texture, 137, 7, 25, 17);
        leaderboardDown = new TextureRegion(texture, 137, 24, 25, 17);
        leaderboardUp.flip(false, true);
        leaderboardDown.flip(false, true);

        // The revive button's two states are stacked vertically, 16 pixels apart, instead of side
        // by side.
        reviveButtonUp = new TextureRegion(texture, 219, 90, 37, 16);
        reviveButtonDown = new TextureRegion(texture, 219, 106, 37, 16);
        reviveButtonUp.flip(false, true);
        reviveButtonDown.flip(false, true);

        soundsOnUp = new TextureRegion(texture, 0, 111, 18, 16);
        soundsOnDown = new TextureRegion(texture, 18, 111, 18, 16);
        soundsOffUp = new TextureRegion(texture, 59, 94, 18, 16);
        soundsOffDown = new TextureRegion(texture, 77, 94, 18, 16);
        soundsOnUp.flip(false, true);
        soundsOnDown.flip(false, true);
        soundsOffUp.flip(false, true);
        soundsOffDown.flip(false, true);
    }

    private static void initObjectTextures() {

        ready = new TextureRegion(texture, 142, 121, 28, 5);
        ready.flip(false, true);
        retry = new TextureRegion(texture, 100, 119, 35, 9);
        retry.flip(false, true);
        gameOver = new TextureRegion(texture, 100, 99, 48, 9);
        gameOver.flip(false, true);
        scoreboard = new TextureRegion(texture, 100, 55, 103, 43);
        scoreboard.flip(false, true);
        star = new TextureRegion(texture, 168, 43, 10, 10);
        noStar = new TextureRegion(texture, 181, 43, 10, 10);
        star.flip(false, true);
        noStar.flip(false, true);
        highScore = new TextureRegion(texture, 100, 109, 50, 9);
        highScore.flip(false, true);
        asianBirdLogo = new TextureRegion(texture, 0, 55, 100, 21);
        asianBirdLogo.flip(false, true);
        bg = new TextureRegion(texture, 0, 0, 136, 43);
        bg.flip(false, true);
        grass = new TextureRegion(texture, 0, 43, 143, 11);
        grass.flip(false, true);
        // topUp is one of the few regions left unflipped; topDown copies it and flips only the
        // copy, so the two are mirror images.
        topUp = new TextureRegion(texture, 172, 0, 30, 19);
        topDown = new TextureRegion(topUp);
        topDown.flip(false, true);
        bar = new TextureRegion(texture, 137, 0, 20, 3);
        bar.flip(false, true);
        tapToSkip = new TextureRegion(texture, 152, 101, 37, 5);
        tapToSkip.flip(false, true);
    }

    private static void initAudio() {

        dead = Gdx.audio.newSound(Gdx.files.internal(PATH_TO_SOUND_DEAD));
        flap = Gdx.audio.newSound(Gdx.files.internal(PATH_TO_SOUND_FLAP));
        coin = Gdx.audio.newSound(Gdx.files.internal(PATH_TO_SOUND_COIN));
        fall = Gdx.audio.newSound(Gdx.files.internal(PATH_TO_SOUND_FALL));
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal(PATH_TO_MUSIC));
    }

    private static void initFonts() {

        font = new BitmapFont(Gdx.files.internal(PATH_TO_FONT));
        font.getData().setScale(.25f, -.25f);

        whiteFont = new BitmapFont(Gdx.files.internal(PATH_TO_WHITE_FONT));
        whiteFont.getData().setScale(.1f, -.1f);

        shadow = new BitmapFont(Gdx.files.internal(PATH_TO_FONT_SHADOW));
        shadow.getData().setScale(.25f, -.25f);
    }

    /**
     * Public, so GameWorld.restart can call it again and each round can get a different bird.
     */
    public static void loadBirdTextures() {

        // Randomly chosen bird row in the texture sheet:
        int startY = (int) (Math.random() * 6);

        // The width and height of the 3 frames in bird animation is 17x14
        birdDown = new TextureRegion(texture, 205, startY * 14 + startY, 17, 14);
        birdDown.flip(false, true);
        // The three frames sit 17 pixels apart, at x = 205, 222 and 239.
        bird = new TextureRegion(texture, 222, startY * 14 + startY, 17, 14);
        bird.flip(false, true);
        birdUp = new TextureRegion(texture, 239, startY * 14 + startY, 17, 14);
        birdUp.flip(false, true);

        TextureRegion[] birds = {birdDown, bird, birdUp};
        // Each frame lasts 0.06 s, and ping-pong order plays down, middle, up, middle, down.
        birdAnimation = new Animation<>(0.06f, birds);
        birdAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
    }

    /**
     * Regions and drawables are only views onto the textures, so freeing the two textures releases
     * their pixels.
     */
    public static void dispose() {

        texture.dispose();
        logoTexture.dispose();
        dead.dispose();
        fall.dispose();
        flap.dispose();
        coin.dispose();
        bgMusic.dispose();
        whiteFont.dispose();
        font.dispose();
        shadow.dispose();
    }

    public static boolean getPlaySounds() {

        // Reads true when the flag has never been stored, so sound starts on by default.
        return prefs.getBoolean(FLAG_PLAY_SOUNDS, true);
    }

    public static void setPlaySounds(boolean flag) {

        prefs.putBoolean(FLAG_PLAY_SOUNDS, flag);
        prefs.flush();
    }

    public static boolean getPlayMusic(){

        // Like sounds, music defaults to on until a value is stored.
        return prefs.getBoolean(FLAG_PLAY_MUSIC, true);
    }

    public static void setPlayMusic(boolean flag) {

        prefs.putBoolean(FLAG_PLAY_MUSIC, flag);
        prefs.flush();
    }

    /**
     * The score is saved and flushed in both branches; the signed-in branch also submits it to the
     * play services.
     */
    public static void setHighScore(int val) {

        if (AsianBird.playServices.isSignedIn()) {

            prefs.putInteger(PREF_HIGHSCORE, val);
            prefs.flush();

            AsianBird.playServices.submitScore(val);
        }else{

            prefs.putInteger(PREF_HIGHSCORE, val);
            prefs.flush();
        }
    }

    public static int getHighScore() {

        // With no default given, libGDX returns 0 for a missing key.
        return prefs.getInteger(PREF_HIGHSCORE);
    }

    /**
     * Writes the same key as setHighScore but never submits to play services.
     */
    public static void setLocalHighScore(int localHighScore) {

        prefs.putInteger(PREF_HIGHSCORE, localHighScore);
        prefs.flush();
    }
}
