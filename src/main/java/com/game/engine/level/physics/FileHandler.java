/*
 * handleFile accepts a File, and its body takes no action on it.
 */
package com.game.engine.level.physics;

import java.io.File;

public class FileHandler
{
  public void handleFile(File file)
  {
  }
}
