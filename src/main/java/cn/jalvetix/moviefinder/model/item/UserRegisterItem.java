/*
 * Adds nothing to Item; it only gives registration data its own type.
 */
package cn.jalvetix.moviefinder.model.item;

public class UserRegisterItem extends Item {
}
