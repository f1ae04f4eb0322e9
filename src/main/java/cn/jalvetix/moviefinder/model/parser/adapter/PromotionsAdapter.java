/*
 * Holds notice items from ItemAdapter, plus a count and a promotion version kept as strings.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.NoticeItem;

public class PromotionsAdapter extends ItemAdapter<NoticeItem> {
	private String Num;
	private String PromotionVersion;

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		// The parameter name differs in case from the field, so the plain assignment targets the
		// field.
		Num = num;
	}

	public String getPromotionVersion() {
		return PromotionVersion;
	}

	public void setPromotionVersion(String promotionVersion) {
		PromotionVersion = promotionVersion;
	}

}
