/*
 * Holds no color resource ids, because the class declares no members.
 */
package com.sylavex.resources;

public final class ColorIds {
}
