/*
 * Gives every GameState and record-handling method an empty body, so an instance can be made the
 * current state when nothing should react: it ignores keys and touches, draws nothing on either
 * layer, does no per-frame work, and writes or reads no saved data.
 */
package game2;

import app.render.Graphics;
import game2.storage.RecordStore;

import java.io.DataInputStream;
import java.io.IOException;

public class EmptyGameState implements GameState {

	@Override
	public void release() {
	}

	@Override
	public void saveState(RecordStore store) {
	}

	@Override
	public void onKeyChar(char keyChar) {
	}

	@Override
	public void touchDraggedWorld(float x, float y, int pointerId) {

	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void drawWorld(Graphics g) {
	}

	/**
	 * Reads no bytes, so the stream position is left exactly where the caller had it.
	 */
	@Override
	public void loadState(DataInputStream in) throws IOException {
	}

	@Override
	public void load() {

	}

	@Override
	public void touchDownWorld(float x, float y, int pointerId) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void drawScreen(Graphics g) {
	}

	@Override
	public void update() {
	}

	@Override
	public void touchUpWorld(float x, float y, int pointerId) {

	}

	@Override
	public void pause() {
	}

	@Override
	public void touchDragged(float x, float y, int pointerId) {

	}

	@Override
	public void resume() {
	}

	@Override
	public void touchDown(float x, float y, int pointerId) {

	}

	@Override
	public void touchUp(float x, float y, int pointerId) {

	}

	@Override
	public void drawText(String text, int x, int y) {
	}
}
