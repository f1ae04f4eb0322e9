/*
 * Adds nothing to DefaultBasicAdapter; only the response code and error description are kept.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class UserInfoUpdateAdapter extends DefaultBasicAdapter {
}
