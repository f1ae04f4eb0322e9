/*
 * Reads no elements of its own: the UnlockSeatAdapter receives only the code and error text that
 * DefaultBasicParser reads.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.parser.adapter.UnlockSeatAdapter;

public class MFUnlockSeatParser extends DefaultBasicParser<UnlockSeatAdapter> {

    public MFUnlockSeatParser(UnlockSeatAdapter adapter) {
        this.adapter = adapter;
    }
}
