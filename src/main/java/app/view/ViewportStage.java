package app.view;

import app.render.Graphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A stage that draws through its own Graphics bound to the stage camera
 */

public class ViewportStage extends Stage {
	/**
	 * Each stage gets its own Graphics bound to its camera, kept as the stage batch so that getGraphics
	 * and getBatch() return it.
	 */
	public ViewportStage(float width, float height, boolean stretch) {
		super(new com.badlogic.gdx.utils.viewport.StretchViewport(width, height), new Graphics());
		getGraphics().setCamera(getCameraView());
	}
	public Graphics getGraphics(){
		return (Graphics) super.getBatch();
	}
	@Override
	public Camera getCamera() {
		return getCameraView();
	}



	@Override
	public SpriteBatch getBatch() {

		return getGraphics();
	}
	/**
	 * This returns the same object as getCamera(). The casts throw if the base holds another type.
	 */
	public OrthographicCamera getCameraView(){
		return (OrthographicCamera) super.getCamera();
	}
}
