package com.elvavex.asianbird;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.elvavex.asianbird.desktop.DesktopAdMobServices;
import com.elvavex.asianbird.desktop.DesktopPlayServices;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.helpers.InputHandler;
import org.junit.Before;
import org.mockito.ArgumentCaptor;

import java.nio.IntBuffer;
import java.util.function.DoubleSupplier;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

/**
 * Starts the game as the desktop launcher does, in a 272 x 408 window (2 pixels a game unit), on
 * headless libGDX with a mock GL. The world and the input handler are taken from where the game
 * hands them on: to the ad service as its listener and to libGDX as the input processor.
 */
public abstract class GameTestBase {

    protected DesktopAdMobServices ads;
    protected DesktopPlayServices playServices;
    protected GameWorld world;
    protected InputHandler input;

    @Before
    public void startGame() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/asianbird-test/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            Gdx.gl = Gdx.gl20 = mockGl();
            Gdx.graphics = mock(Graphics.class);
            when(Gdx.graphics.getWidth()).thenReturn(272);
            when(Gdx.graphics.getHeight()).thenReturn(408);
        }
        Gdx.app.getPreferences("AsianBird").clear();
        MathUtils.random.setSeed(1);
        ads = spy(new DesktopAdMobServices());
        playServices = spy(new DesktopPlayServices());
        restartProgram();
    }

    protected void restartProgram() {
        Gdx.input = mock(Input.class);
        new AsianBird(ads, playServices).create();
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input).setInputProcessor(processor.capture());
        input = (InputHandler) processor.getValue();
        ArgumentCaptor<VideoEventListener> listener = ArgumentCaptor.forClass(VideoEventListener.class);
        verify(ads, atLeastOnce()).setVideoEventListener(listener.capture());
        world = (GameWorld) listener.getValue();
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        return gl;
    }

    /**
     * A press and release at a point in game units, sent in window pixels.
     */
    protected void tap(float gameX, float gameY) {
        int x = (int) (gameX * AsianBird.SCALE_FACTOR_X), y = (int) (gameY * AsianBird.SCALE_FACTOR_Y);
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
    }

    protected void tapPlay() {
        tap(68, AsianBird.GAME_MID_POINT_Y + 30);
    }

    protected void tapRevive() {
        tap(68, AsianBird.GAME_MID_POINT_Y - 15);
    }

    protected void tapElsewhere() {
        tap(5, 5);
    }

    /**
     * Starts the run with a tap, then plays frames of 1/60 s while it goes on, flapping whenever
     * the bird's centre sinks below flapBelowY; at most a minute.
     */
    protected void fly(DoubleSupplier flapBelowY) {
        tapElsewhere();
        for (int frame = 0; frame < 3600 && world.isRunning(); frame++) {
            if (world.getBird().getBounds().y > flapBelowY.getAsDouble()) {
                tapElsewhere();
            }
            world.update(1 / 60f);
        }
    }

    /**
     * Flies through the first pipe's gap, then lets the bird fall to the ground: a score of one.
     */
    protected void passOnePipeAndFall() {
        Rectangle upperPipe = world.getScrollHandler().getUpperPipes()[0];
        fly(() -> world.getScore() == 0 ? upperPipe.height + 30 : Double.MAX_VALUE);
    }
}
