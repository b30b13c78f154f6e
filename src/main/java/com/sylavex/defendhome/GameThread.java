/*
 * An empty Thread subclass; it declares no members and changes nothing about Thread.
 */
package com.sylavex.defendhome;

public class GameThread extends Thread {
}
