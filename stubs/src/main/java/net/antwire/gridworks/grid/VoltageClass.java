// Stand-in for the Gridworks mod (not served here): the voltage a device runs on.
package net.antwire.gridworks.grid;

public enum VoltageClass {
	DC_12V, AC_230V, AC_400V
}
