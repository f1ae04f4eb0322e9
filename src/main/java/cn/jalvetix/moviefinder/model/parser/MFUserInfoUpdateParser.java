/*
 * Relies wholly on DefaultBasicParser: the UserInfoUpdateAdapter gets only the response code and
 * error description.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.UserInfoUpdateAdapter;

public class MFUserInfoUpdateParser extends DefaultBasicParser<UserInfoUpdateAdapter> {

    public MFUserInfoUpdateParser(UserInfoUpdateAdapter adapter) {
        this.adapter = adapter;
    }
}
