/*
 * Holds one mutable float value that starts at 1.
 */
package com.elvavex.asianbird.tween;

public class Value {

	private float val;
	
	public Value(){	
		val = 1f;
	}
	
	public float getValue(){
		return this.val;
	}
	
	public void setValue(float newVal){
		this.val = newVal;
	}
	
}
