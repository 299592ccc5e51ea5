/*
 * Pairs a drawing type with one integer value, and both fields stay public and mutable.
 */
package app.chart.config;

public class DrawingOption {
	public DrawingType type;
	public int value;
	
	public DrawingOption(DrawingType t, int v){
		this.type=t;
		this.value=v;
	}
	
}
