/*
 * Abstract subtype of Item that adds no members; CouponItem extends it.
 */
package cn.jalvetix.moviefinder.model.item;

public abstract class UploadItem extends Item {

}
