/*
 * Holds one order as values set once by the constructor and read through getters, and orders
 * instances by their time string so that the later time sorts first. compareTo parses both times
 * with Utils.getDateFromDefaultStringPattern and treats the pair as equal whenever either parse
 * yields null.
 */
package ru.kg.mobilest.model.objects;

import java.util.Date;

import ru.kg.mobilest.helpers.Utils;

public class Order implements Comparable<Order> {

	private String _key;
	private String _orderNumber;
	private String _from;
	private String _to;
	private String _time;
	private String _driver1_key;
	private String _driver2_key;
	private boolean _isCompleted;
	private int _id;
	private String _approved;

	public Order(String orderNumber,
				 String key,
				 String from,
				 String to,
				 String time,
				 int id,
				 String driver1_key,
				 String driver2_key,
				 boolean isCompleted,
				 String approved) {
		_id = id;
		_key = key;
		_orderNumber = orderNumber;
		_from = from;
		_to = to;
		_time = time;
		_driver1_key = driver1_key;
		_driver2_key = driver2_key;
		_isCompleted = isCompleted;
		_approved = approved;
	}

	public boolean isCompleted() {
		return _isCompleted;
	}

	public String getOrderNumber() {
		return _orderNumber;
	}

	public String getOrderKey() {
		return _key;
	}

	public String getFrom() {
		return _from;
	}

	public String getTo() {
		return _to;
	}

	public String getTime() {
		return _time;
	}

	public int getId() {
		return _id;
	}

	public String getDriver1Key() {
		return _driver1_key;
	}

	public String getDriver2Key() {
		return _driver2_key;
	}

	public String getApproved() {
		return _approved;
	}

	@Override
	public int compareTo(Order o) {
		Date date1 = Utils.getDateFromDefaultStringPattern(_time);
		Date date2 = Utils.getDateFromDefaultStringPattern(o._time);
		// When either time does not parse to a date, the method falls through to 0, so that order
		// compares equal to every other order.
		if (date1 != null && date2 != null) {
			// The sign is reversed. If this order's time is later than o's, the result is -1, so
			// an ascending sort lists the newest orders first.
			if (date1.after(date2)) {
				return -1;
			} else if (date1.before(date2)) {
				return 1;
			}
		}

		return 0;
	}

}
