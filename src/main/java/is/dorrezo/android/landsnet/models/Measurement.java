/*
 * Holds one measurement record: a MW reading, a key, a substation name, a device type and a time,
 * all as strings, plus the integer flags good and replaced.
 */
package is.dorrezo.android.landsnet.models;

public class Measurement {

	/**
	 * The field is named MW, so name-based binding expects that exact uppercase key.
	 */
	private String MW;
	private String key;
	private String substation;
	private String devicetype;
	private String time;
	/**
	 * Both int fields stay 0 when not set.
	 */
	private int good;
	private int replaced;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMW() {
		return MW;
	}

	public void setMW(String mw) {
		this.MW = mw;
	}

	/**
	 * The accessors for key are named getKeyMeasurement and setKeyMeasurement, but the field
	 * itself is key.
	 */
	public String getKeyMeasurement() {
		return key;
	}

	public void setKeyMeasurement(String key) {
		this.key = key;
	}

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getReplaced() {
		return replaced;
	}

	public void setReplaced(int replaced) {
		this.replaced = replaced;
	}

}
