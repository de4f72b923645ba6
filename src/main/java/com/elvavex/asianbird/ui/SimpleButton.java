/*
 * Tracks one button's pressed state from a touch to its release and draws the matching image.
 */
package com.elvavex.asianbird.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Push button in game units: pressed by a touch inside it, fired by a release inside it.
 */
public class SimpleButton {

    protected float x, y, width, height;
    protected TextureRegion buttonUp, buttonDown;
    protected boolean isPressed = false;
    private Rectangle bounds;

    public SimpleButton(float x, float y, float width, float height, TextureRegion buttonUp, TextureRegion buttonDown) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;
        bounds = new Rectangle(x, y, width, height);
    }

    public boolean isTouchDown(int screenX, int screenY) {
        // Points are compared directly with bounds in game units, so callers pass coordinates
        // already scaled from window pixels.
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        }
        return false;
    }

    /**
     * A release clears the press wherever it lands.
     */
    public boolean isTouchUp(int screenX, int screenY) {
        // Fires only when the press began inside and the release lands inside, so pressing,
        // sliding off and releasing outside gives false.
        boolean fired = isPressed && bounds.contains(screenX, screenY);
        isPressed = false;
        return fired;
    }

    public void draw(SpriteBatch batcher) {
        // The image is stretched to the button's size, whatever the region's own size.
        batcher.draw(isPressed ? buttonDown : buttonUp, x, y, width, height);
    }
}
