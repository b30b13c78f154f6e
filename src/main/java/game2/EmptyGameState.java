package game2;

import app.render2.Graphics;
import game2.storage.RecordStore;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A GameState in which every callback, including save and load, does nothing. It can stand
 * wherever a state is required.
 */
public class EmptyGameState implements GameState {

	@Override
	public void getBottom() {
	}

	@Override
	public void writeTo(RecordStore store) {
	}

	@Override
	public void onKeyChar(char keyChar) {
	}

	@Override
	public void onPointerUp(float x, float y, int pointerId) {

	}

	@Override
	public void onKeyUp(int keyCode) {
	}

	@Override
	public void collidesWith(Graphics g) {
	}

	/**
	 * Reads nothing, so any record data is left unread on the stream.
	 */
	@Override
	public void readFrom(DataInputStream in) throws IOException {
	}

	@Override
	public void getLeft() {

	}

	@Override
	public void onPointerDown(float x, float y, int pointerId) {

	}

	@Override
	public void onKeyDown(int keyCode) {

	}

	@Override
	public void renderContent(Graphics g) {
	}

	@Override
	public void getTop() {
	}

	@Override
	public void onPointerMove(float x, float y, int pointerId) {

	}

	@Override
	public void release() {
	}

	@Override
	public void onPointerDrag(float x, float y, int pointerId) {

	}

	@Override
	public void reset() {
	}

	@Override
	public void onPointerHover(float x, float y, int pointerId) {

	}

	@Override
	public void onPointerCancel(float x, float y, int pointerId) {

	}
}
