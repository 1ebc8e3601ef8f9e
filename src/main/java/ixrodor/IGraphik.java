/*
 * Public shape contract: bounds, an Area, tests against another IGraphik, and point containment.
 */
package ixrodor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

public interface IGraphik {

	 Rectangle getBounds();
	 
	Area getArea();
	
	 boolean kollisionMit(IGraphik andere);

	 Rectangle kollisionsgebiet(IGraphik andere);
	 
	 boolean enthaeltPunkt(int mx, int my);
	 
	 boolean enthaeltPunkt(Point punkt);
}
