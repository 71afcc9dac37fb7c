/*
 * Mutable public style fields for a badge; the constructor sets the label plus defaults of red,
 * size 14, gravity 0 and padding 0, leaving background null.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

public class BadgeStyle {

	public String label;
	
	public int color;
	
	public float textSize;
	
	public Drawable background;
	
	public int gravity;
	

	public int padding;
	

    
	public BadgeStyle(String label) {
		this.label = label;
		this.color = android.graphics.Color.RED;
		this.textSize = 14;
		this.gravity = 0;
		this.padding = 0;
	}
}
