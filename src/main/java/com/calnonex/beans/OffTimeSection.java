/*
 * Off-time side of a timer: a TimeSection given a time, an enable state and, in two of its
 * constructors, an index; toString prints OFF, the flag and the time.
 */
package com.calnonex.beans;

public class OffTimeSection extends TimeSection {

	private static final long serialVersionUID = 1L;
	private String Flag="offTime";

	public OffTimeSection(){
		this("00:00",true,0);
	}
	
	public OffTimeSection(String time, boolean enable){
		setTime(time);
		setEnable(enable);
	}
	
	public OffTimeSection(String time, boolean enable,int index){
		setTime(time);
		setEnable(enable);
		setFlag(index);
	}
	@Override
	public String toString() {
		return String.format("OFF%d:%s", getFlag(),getTime() );
	}
	
}
