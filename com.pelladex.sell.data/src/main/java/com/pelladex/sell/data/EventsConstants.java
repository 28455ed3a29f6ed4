/*
 * Topic names for order events: the three specific topics sit under the TOPIC_ORDERS root, so a
 * subscriber to the wildcard topic gets all of them.
 */
package com.pelladex.sell.data;

public interface EventsConstants {
	
	static final String TOPIC_ORDERS = "TOPIC_ORDERS";
	static final String TOPIC_ORDERS_ALLTOPICS = TOPIC_ORDERS+"/*";
	static final String TOPIC_ORDERS_CREATED = TOPIC_ORDERS+"/ORDERS/CREATED";
	static final String TOPIC_ORDERS_UPDATED = TOPIC_ORDERS+"/ORDERS/UPDATED";
	static final String TOPIC_ORDERS_DELETED = TOPIC_ORDERS+"/ORDERS/DELETED";
}
