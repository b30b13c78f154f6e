/*
 * Fans every libGDX input event it receives out to each registered InputProcessor, in the order
 * the listeners were added, and itself always returns false, so the event is reported as
 * unhandled. Listener return values are ignored, so a listener that handles an event does not stop
 * later listeners from getting it too. MainStage installs it as the application's input processor
 * and registers its layers and child stages with it.
 */
package app.view;

import com.badlogic.gdx.InputProcessor;

import java.util.Vector;

public class InputDispatcher implements InputProcessor
{
	/**
	 * Raw Vector of InputProcessor. Insertion order is dispatch order, and a listener added twice
	 * is called twice per event.
	 */
	private java.util.Vector listeners;

	public InputDispatcher()
	{
		listeners = new Vector();
	}

	public void addListener(InputProcessor listener)
	{
		listeners.add(listener);
	}

	@Override
	public boolean keyTyped(char character)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).keyTyped(character);
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).keyDown(keycode);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).mouseMoved(screenX, screenY);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).touchDragged(screenX, screenY,
				pointer);
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).touchDown(screenX, screenY,
				pointer, button);
		}
		return false;
	}

	public void removeListener(InputProcessor listener)
	{
		// Removes only the first equal entry; a listener that is not registered leaves the list
		// unchanged.
		listeners.remove(listener);
	}

	@Override
	public boolean keyUp(int keycode)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).keyUp(keycode);
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).touchUp(screenX, screenY,
				pointer, button);
		}
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		for (int index = 0; index < listeners.size(); index++)
		{
			((InputProcessor) listeners.get(index)).scrolled(amountX, amountY);
		}
		return false;
	}
}
