/*
 * Extends SimpleButton into a two-state toggle that draws one of four regions, chosen by whether
 * it is pressed and whether its state is On or Off. The first pair, passed to the superclass as
 * buttonUp and buttonDown, is shown for On and the second pair for Off. A release while the button
 * is pressed flips the state before the superclass handles the release.
 */
package com.elvavex.asianbird.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AdvancedButton extends SimpleButton {


    private State buttonState;
    private TextureRegion secondButtonStateUp, secondButtonStateDown;

    public AdvancedButton(float x, float y, float width, float height, TextureRegion firstButtonStateUp, TextureRegion firstButtonStateDown,
                       TextureRegion secondButtonStateUp, TextureRegion secondButtonStateDown) {
        super(x, y, width, height, firstButtonStateUp, firstButtonStateDown);
        // Without an explicit state the toggle starts On.
        buttonState = State.On;
        this.secondButtonStateUp = secondButtonStateUp;
        this.secondButtonStateDown = secondButtonStateDown;
    }

    public AdvancedButton(float x, float y, float width, float height, TextureRegion firstButtonStateUp, TextureRegion firstButtonStateDown,
                       TextureRegion secondButtonStateUp, TextureRegion secondButtonStateDown, State buttonState) {
        super(x, y, width, height, firstButtonStateUp, firstButtonStateDown);
        this.secondButtonStateUp = secondButtonStateUp;
        this.secondButtonStateDown = secondButtonStateDown;
        this.buttonState = buttonState;
    }

    public State getButtonState() {
        return this.buttonState;
    }

    public void draw(SpriteBatch batcher) {
        if (isPressed) {
            if (buttonState == State.On) {
                batcher.draw(buttonDown, x, y, width, height);
            } else {
                batcher.draw(secondButtonStateDown, x, y, width, height);
            }
        } else {
            if (buttonState == State.On) {
                batcher.draw(buttonUp, x, y, width, height);
            } else {
                batcher.draw(secondButtonStateUp, x, y, width, height);
            }
        }
    }

    public boolean isTouchUp(int screenX, int screenY) {
        // The flip depends only on isPressed and happens before super.isTouchUp runs, so callers
        // that read getButtonState after isTouchUp see the new state.
        if (isPressed) {
            if (buttonState == State.On) {
                buttonState = State.Off;
            } else {
                buttonState = State.On;
            }
        }
        return super.isTouchUp(screenX, screenY);
    }

    public enum State {
        On, Off;

        /**
         * Maps true to On and false to Off.
         */
        public static State booleanToState(boolean stateBoolean) {
            return (stateBoolean) ? State.On : State.Off;
        }
    }
}
