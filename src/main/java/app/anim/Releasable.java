/*
 * Declares one no-argument release method for types that can be released.
 */
package app.anim;

public interface Releasable
{
    public void release();
}
