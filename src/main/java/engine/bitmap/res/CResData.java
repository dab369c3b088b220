/*
 * Empty class whose only member is a no-argument constructor that does nothing.
 */
package engine.bitmap.res;

public class CResData {

	public CResData() {

	}
}
