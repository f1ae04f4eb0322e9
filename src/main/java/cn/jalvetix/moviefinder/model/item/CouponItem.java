/*
 * Holds one coupon record, with every value kept as a String, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the 13 fields declared here in a fixed order,
 * and CREATOR reads them back in that same order through the setters. A field added to one list
 * must be added at the same position in the other, or every later value shifts into the wrong
 * field. Only the fields declared in this class are written.
 */
package cn.jalvetix.moviefinder.model.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponItem extends UploadItem implements Parcelable{
	
	private String tid;
	private String couponId;
	private String couponName;
	private String couponPrice;
	private String commissionCharge;  //佣金
	private String oid;
	/**
	 * Kept as text like the other values; callers convert it if they need a number.
	 */
	private String count;
	private String telephone;
	private String maxAvailablePoints;
	private String channel;
	private String explain;
	private String supportTheaterCount;
	private String provideSource;
	

	public String getProvideSource() {
		return provideSource;
	}

	public void setProvideSource(String provideSource) {
		this.provideSource = provideSource;
	}

	public String getSupportTheaterCount() {
		return supportTheaterCount;
	}

	public void setSupportTheaterCount(String supportTheaterCount) {
		this.supportTheaterCount = supportTheaterCount;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getCommissionCharge() {
		return commissionCharge;
	}

	public void setCommissionCharge(String commisionCharge) {
		this.commissionCharge = commisionCharge;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMaxAvailablePoints() {
		return maxAvailablePoints;
	}

	public void setMaxAvailablePoints(String maxAvailablePoints) {
		this.maxAvailablePoints = maxAvailablePoints;
	}

	/**
	 * 0 means the parcelled contents hold no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order is the contract that createFromParcel reads back, one readString per
		// writeString.
		out.writeString(tid);
		out.writeString(couponId);
		out.writeString(couponName);
		out.writeString(couponPrice);
		out.writeString(commissionCharge);
		out.writeString(oid);
		out.writeString(count);
		out.writeString(telephone);
		out.writeString(maxAvailablePoints);
		out.writeString(channel);
		out.writeString(explain);
		out.writeString(supportTheaterCount);
		out.writeString(provideSource);
		
	}
	
	/**
	 * Android locates the creator through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR =
		new Parcelable.Creator<CouponItem>() {
			public CouponItem createFromParcel(Parcel in) {
				// Starts from the no-argument constructor, then assigns fields in exactly the
				// order writeToParcel wrote them.
				CouponItem couponItem = new CouponItem();
				
				couponItem.setTid(in.readString());
				couponItem.setCouponId(in.readString());
				couponItem.setCouponName(in.readString());
				couponItem.setCouponPrice(in.readString());
				couponItem.setCommissionCharge(in.readString());
				couponItem.setOid(in.readString());
				couponItem.setCount(in.readString());
				couponItem.setTelephone(in.readString());
				couponItem.setMaxAvailablePoints(in.readString());
				couponItem.setChannel(in.readString());
				couponItem.setExplain(in.readString());
				couponItem.setSupportTheaterCount(in.readString());
				couponItem.setProvideSource(in.readString());
	            return couponItem;
	        }
	        // Supplies a typed array whose entries start as null, for parcelled arrays of coupons.
	        public CouponItem[] newArray(int size) {
	            return new CouponItem[size];
	        }
	    };
		 
	
	

}
