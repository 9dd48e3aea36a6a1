/*
 * Holds one history event as strings; events sort newest first by comparing timestamp strings in
 * reverse, and equality and hashing use only the id.
 */
package com.nortafen.support.apiandroidclient.model;

public class Event implements Comparable<Event> {

	public String id;
	public String performer;
	public String event;
	public String receiver;
	public String target;
	public String timeStamp;

	@Override
	public int compareTo(Event another) {
		return another.timeStamp.compareTo(this.timeStamp);
	}

	@Override
	public boolean equals(Object o) {
		Event other = (Event) o;
		return this.id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

}
