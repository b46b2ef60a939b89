/*
 * Mutable int box that starts at 0, with no synchronization.
 */
package app.ui;

public class IntValueHolder{
	
	private int value = 0;
	
	public void setValue(int value){this.value = value;}
	public int getValue(){return this.value;}
}
