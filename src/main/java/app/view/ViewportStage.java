package app.view;

import app.render2.Graphics;
import com.badlogic.gdx.a.a.b_2;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.g2d.y;
import com.badlogic.gdx.graphics.v;

/**
 * A stage that draws through its own Graphics bound to the stage camera
 */

public class ViewportStage extends b_2 {
	/**
	 * Each stage gets its own Graphics bound to its camera, kept in a_8 so that getMainStage and
	 * a_8() return it.
	 */
	public ViewportStage(float width, float height, boolean stretch) {
		super(width, height, stretch);
		Graphics graphics = new Graphics();
		graphics.setCamera(getCameraView());
		a_8 = graphics;
	}
	public Graphics getMainStage(){
		return (Graphics) super.a_8();
	}
	@Override
	public a_2 a_7() {
		return getCameraView();
	}



	@Override
	public y a_8() {

		return getMainStage();
	}
	/**
	 * This returns the same object as a_7(). The casts throw if the base holds another type.
	 */
	public v getCameraView(){
		return (v) super.a_7();
	}
}
