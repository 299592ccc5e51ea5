/*
 * Panel movement modes with integer codes. The declaration order does not follow the codes, so
 * compare value, not ordinal.
 */
package app.chart;

public enum PanelMoveMode {

	SCXPanelNoMove(0),

	SCXPanelHorizontalMove(1),

	SCXPanelVerticalMove(2),

	SCXPanelHorizontalMoveWithAutoScale(4),

	SCXPanelMove(3);

	public int value;

	PanelMoveMode(int value) {
		this.value = value;
	}
}
