// Stand-in for the Gridworks mod.
package net.antwire.gridworks.api;

import net.antwire.gridworks.grid.VoltageClass;

public interface ElectricDevice {
	VoltageClass voltage();
	/** Watts wanted now. */
	double demand();
	/** The share of the demand the grid delivers, 0 to 1, at a game time. */
	void supplied(double fraction, long gameTime);
}
