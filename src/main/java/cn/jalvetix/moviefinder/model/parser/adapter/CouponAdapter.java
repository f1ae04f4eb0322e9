/*
 * An ItemAdapter for CouponItem entries, with no fields of its own.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

import cn.jalvetix.moviefinder.model.item.CouponItem;

public class CouponAdapter extends ItemAdapter<CouponItem> {
}
