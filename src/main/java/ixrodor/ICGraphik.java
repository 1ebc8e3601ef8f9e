/*
 * Package-private contract for objects that report their shape as an AWT Area.
 */
package ixrodor;

import java.awt.geom.Area;

interface ICGraphik {

	Area getArea();
	
}
