/*
 * Holds a user id and two topic strings as public fields with getters and setters. user_id starts
 * as an empty string, and the two topic fields stay null until they are set.
 */
package com.veldevan.work360.util;

public class FirebaseUserObject {


	/**
    * user id object.
    */
	public String user_id;
	public String subscribe_topics;
	public String unsubscribe_topics;

	public FirebaseUserObject() {
		user_id = "";
	}

	public String getSubscribe_topics() {
		return subscribe_topics;
	}

	public void setSubscribe_topics(String subscribe_topics) {
		this.subscribe_topics = subscribe_topics;
	}

	public String getUnsubscribe_topics() {
		return unsubscribe_topics;
	}

	public void setUnsubscribe_topics(String unsubscribe_topics) {
		this.unsubscribe_topics = unsubscribe_topics;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
