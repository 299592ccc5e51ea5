/*
 * Plain holder for a menu entry: integer type, group, action and position, a text resource id and
 * a label, all public and mutable.
 */
package app.trade.ui;

public class MenuItem {
	public int type;
	public int group;
	public int action;
	
	public int position;
	/**
	 * StartPagePopup resolves this to the wheel label.
	 */
	public int textResId;		
	public String label;
	
	public MenuItem(int type, int group, int action, int position, int textResId, String label) {
		this.type = type;
		this.group = group;
		this.action = action;
		this.position = position;
		
		this.textResId = textResId;
		this.label = label;
	}
}
