package app.model;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Notice message with a timestamp and a generated id
 */
public class Notice {
	
	/**
	 * AtomicInteger - use to generate notice id
	 */
	public static AtomicInteger idCounter = new AtomicInteger(0);

	/**
	 * Notice Id
	 */
	public int id = -1;

	/**
	 * timestamp
	 */
	public Date time = null;
	
	/**
	 * Notice status code
	 */
	public int code = -1;
	
	/**
	 * Notice message
	 */
	public String message = null;
	
	public Notice(int code, String msg) {
		this.code = code;
		this.message = msg;
		
		this.time = Calendar.getInstance().getTime();
		this.id = idCounter.addAndGet(1);
	}

}
