/*
 * Gson target for one transmission line in map data. It holds its id, name, two foreign-key style
 * fields, measure type, point count, a map display flag, a type id and a substation string. All
 * but one field use @SerializedName keys.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class TransmissionLine  {

	@SerializedName("TransmissionLineId")
	private int transmissionLineId;
	@SerializedName("Name")
	private String name;
	@SerializedName("FK_HIS")
	private String FK_HIS;
	/**
	 * Unlike SubStation, FK_Landstj is an int here, so a non-numeric JSON value makes Gson throw
	 * while parsing.
	 */
	@SerializedName("FK_Landstj")
	private int FK_Landstj;
	@SerializedName("MeasureType")
	private String measureType;
	/**
	 * The key is spelled "NumberOfMesurepoints" and must match that spelling.
	 */
	@SerializedName("NumberOfMesurepoints")
	private int numberOfMesurePoints;
	/**
	 * Held as an int rather than a boolean, so the JSON carries a number here.
	 */
	@SerializedName("ShowValueOnMap")
	private int showValueOnMap;
	/**
	 * No annotation, so it binds to a key spelled "transmissionLineTypeId" and stays 0 if absent.
	 */
	private int transmissionLineTypeId;
	/**
	 * The key is "Substation", with a lowercase s, unlike the "SubStation" array key in
	 * MapInfoResult.
	 */
	@SerializedName("Substation")
	private String subStation;

	public int getTransmissionLineId() {
		return transmissionLineId;
	}
	public void setTransmissionLineId(int transmissionLineId) {
		this.transmissionLineId = transmissionLineId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFK_HIS() {
		return FK_HIS;
	}
	public void setFK_HIS(String FK_HIS) {
		this.FK_HIS = FK_HIS;
	}
	public int getFK_Landstj() {
		return FK_Landstj;
	}
	public void setFK_Landstj(int FK_Landstj) {
		this.FK_Landstj = FK_Landstj;
	}
	public String getMeasureType() {
		return measureType;
	}
	public void setMeasureType(String measureType) {
		this.measureType = measureType;
	}
	public int getNumberOfMesurePoints() {
		return numberOfMesurePoints;
	}
	public void setNumberOfMesurePoints(int numberOfMesurePoints) {
		this.numberOfMesurePoints = numberOfMesurePoints;
	}
	public int getShowValueOnMap() {
		return showValueOnMap;
	}
	public void setShowValueOnMap(int showValueOnMap) {
		this.showValueOnMap = showValueOnMap;
	}
	public int getTransmissionLineTypeId() {
		return transmissionLineTypeId;
	}
	public void setTransmissionLineTypeId(int transmissionLineTypeId) {
		this.transmissionLineTypeId = transmissionLineTypeId;
	}
	public String getSubStation() {
		return subStation;
	}
	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}
}
