// Stand-in for the Gridworks mod.
package net.antwire.gridworks.grid;

public enum VoltageClass {
	DC_12V, AC_230V, AC_400V
}
