/*
 * Carries the fields of one order reply as plain strings, each with a getter and setter and no
 * validation or conversion: id, phone number, count, price, status, points, charge, count time and
 * source.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class OrderAdapter extends DefaultBasicAdapter {
	/**
	 * countTime and provideSource are stored as received, and no format is checked.
	 */
	private String countTime;
	private String provideSource;

	public String getCountTime() {
		return countTime;
	}

	public void setCountTime(String countTime) {
		this.countTime = countTime;
	}

	public String getProvideSource() {
		return provideSource;
	}

	public void setProvideSource(String provideSource) {
		this.provideSource = provideSource;
	}

	private String oid;
	private String telephone;
	private String count;
	/**
	 * Count, price and points are strings, so any arithmetic must parse them first and handle null
	 * for fields never set.
	 */
	private String price;
	private String status;
	private String maxAvailablePoints;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMaxAvailablePoints() {
		return maxAvailablePoints;
	}

	public void setMaxAvailablePoints(String maxAvailablePoints) {
		this.maxAvailablePoints = maxAvailablePoints;
	}

	private String commissionCharge;

	public String getCommissionCharge() {
		return commissionCharge;
	}

	public void setCommissionCharge(String commissionCharge) {
		this.commissionCharge = commissionCharge;
	}

}
