/*
 * Adds no fields: an unlock response carries only the inherited code and error description.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class UnlockSeatAdapter extends DefaultBasicAdapter {
}
