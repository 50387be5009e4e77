/*
 * Models one on/off timer: on and off time sections, an enable flag for each, seven weekday
 * switches and a deprecated mark. CompareTo classifies how two timers' intervals relate by their
 * total minutes, and CombineWith merges a pair only when that relation is CROSS. setOnTime and
 * setOffTime write into the sections already held rather than replacing them.
 */
package com.calnonex.beans;

import java.io.Serializable;

public class MyTimer implements Serializable {

	private static final long serialVersionUID = 4681274928524262556L;
	
	
	/**
	 * 打开计时器
	 */
	private Boolean onTime_enable;//开启标记位
	
	/**
	 * 关闭计时器
	 */
	private Boolean offTime_enable;//开启标记位
	
	private boolean deprecated = false;
	
	
	/**
	 * 一周的开关标记 true开，false关
	 */
	private Boolean weekdays_on_off[]={false,false,false,false,false,false,false};

	private onTimeSection onTime;
	private OffTimeSection offTime;
	
	public MyTimer() {
		init();
	}
	
	/**
	 * Uses the given sections as they are; both enable flags stay null, as they also do after the
	 * default constructor.
	 */
	public MyTimer(onTimeSection onTime, OffTimeSection offTime) {
		this.onTime = onTime;
		this.offTime = offTime;
	}

	public Boolean getOnTime_enable() {
		return onTime_enable;
	}
	public void setOnTime_enable(Boolean onTime_enable) {
		this.onTime_enable = onTime_enable;
	}
	public Boolean getOffTime_enable() {
		return offTime_enable;
	}
	public void setOffTime_enable(Boolean offTime_enable) {
		this.offTime_enable = offTime_enable;
	}
	private void init(){
		onTime = new onTimeSection();
		offTime = new OffTimeSection();
	}
	
	/**
	 * 获取星期标志
	 * @return 七个标志的数组，true为开，false为关
	 */
	public Boolean[] getWeekdays_on_off() {
		return weekdays_on_off;
	}
	public void setWeekdays_on_off(Boolean[] weekdays_on_off) {
		// Writes into the fixed seven-slot array in place; more than seven entries or a null entry
		// throw.
		for (int i = 0; i < weekdays_on_off.length; i++) {
			this.weekdays_on_off[i] = weekdays_on_off[i].booleanValue();
		}
	}
	public onTimeSection getOnTime(){
		return onTime;
	}
	
	public OffTimeSection getOffTime(){
		return offTime;
	}
	public void setOffTime(String Time){
		offTime.setTime(Time);
	}
	public void setOnTime(String Time){
		onTime.setTime(Time);
	}

	/**
	 * Example: this 08:00–10:00 (480–600) and other 09:00–11:00 (540–660) fail both containment
	 * tests, then 600<660 and 600>540 give CROSS. Equal endpoints fail the strict tests.
	 */
	public Relation CompareTo(MyTimer timer){
		int st1 = offTime.getTotalMinutes();
		int st2 = timer.getOffTime().getTotalMinutes();
		if((st1<st2)&&(onTime.getTotalMinutes()>timer.getOnTime().getTotalMinutes())){
			return Relation.BECONTAINS;
		}
		else if((st1>st2)&&(onTime.getTotalMinutes()<timer.getOnTime().getTotalMinutes())){
			return Relation.CONTAINS;
		}
		else{
			if((st1<st2)&&(st1>timer.getOnTime().getTotalMinutes())){
				return Relation.CROSS;
			}
			else if((onTime.getTotalMinutes()<timer.getOffTime().getTotalMinutes())&&
					(onTime.getTotalMinutes()>timer.getOnTime().getTotalMinutes())){
				return Relation.CROSS;
			}else{
				return Relation.NONE;
			}
		}
	}
	
	/**
	 * The result takes the later of the two on-times and always this timer's off-time, both
	 * enabled; any other relation returns null.
	 */
	public MyTimer CombineWith(MyTimer timer){
		if(CompareTo(timer)==Relation.CROSS){
			onTimeSection newon_time;
			if(onTime.getTotalMinutes() < timer.getOnTime().getTotalMinutes())
				newon_time = timer.getOnTime();
			else
				newon_time = onTime;
			return new MyTimer(new onTimeSection(newon_time.getTime(),true),new OffTimeSection(offTime.getTime(),true));
		}
		else
			return null;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	public boolean isDeprecated() {
		return deprecated;
	}
}
