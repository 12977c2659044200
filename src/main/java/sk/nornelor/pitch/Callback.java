/*
 * Single action with no arguments that code can run later through call().
 */
package sk.nornelor.pitch;

public interface Callback {

	public void call();
}
