package app.util;

import game2.GameMain;

public class TextDrawer {
		  /**
		   * Forwards to the game's defaultState. game must be non-null.
		   */
		  public static void drawTextAt(GameMain game,String str, int x , int y){
			 
			  game.defaultState.drawText(str,x,y);
		  }
}
