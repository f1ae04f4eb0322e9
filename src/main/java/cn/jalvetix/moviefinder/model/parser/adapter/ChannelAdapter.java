/*
 * Holds Channel elements using the list handling inherited from BasicAdapter and adds nothing of
 * its own.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class ChannelAdapter extends BasicAdapter<Channel> {
}
