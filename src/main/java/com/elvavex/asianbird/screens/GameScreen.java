/*
 * Builds the world, the input handler and the renderer once, and each frame steps the world and
 * then draws it.
 */
package com.elvavex.asianbird.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.elvavex.asianbird.gameWorld.GameRenderer;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.helpers.InputHandler;

/**
 * Joins the world, the input and the renderer, and runs them each frame.
 */
public class GameScreen extends ScreenAdapter {

    private GameWorld world;
    private GameRenderer renderer;
    private float runTime;

    /**
     * The renderer needs the input handler for its buttons, and the world is given the renderer
     * only once the renderer exists.
     */
    public GameScreen() {
        world = new GameWorld();
        InputHandler inputHandler = new InputHandler(world);
        Gdx.input.setInputProcessor(inputHandler);
        renderer = new GameRenderer(world, inputHandler);
        world.setRenderer(renderer);
    }

    @Override
    public void render(float delta) {
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }
}
