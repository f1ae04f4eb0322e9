/*
 * Describes one seating section: grid bounds and prices kept as strings, plus the list of its Seat
 * entries. The seats list starts empty, so add works at once.
 */
package cn.jalvetix.moviefinder.model.item;

import java.util.ArrayList;
import java.util.List;

public class SeatSection extends Item {
	
	private String maxColNum;
	private String maxRowNum;
	private String price;
	private String theaterPrice;
	private List<Seat> seats = new ArrayList<Seat>();
	
	
	public String getMaxColNum() {
		return maxColNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getTheaterPrice() {
		return theaterPrice;
	}

	public void setTheaterPrice(String theaterPrice) {
		this.theaterPrice = theaterPrice;
	}

	public void setMaxColNum(String maxCol) {
		this.maxColNum = maxCol;
	}
	
	public String getMaxRowNum() {
		return maxRowNum;
	}

	public void setMaxRowNum(String maxRow) {
		this.maxRowNum = maxRow;
	}

	/**
	 * Returns the live list, so changes a caller makes show up here.
	 */
	public List<Seat> getSeats() {
		return seats;
	}
    
	/**
	 * Replaces the list outright; if it is given null, later add calls fail.
	 */
	public void setSeats(List<Seat> seats){
		this.seats = seats;
	}
	
	public void add(Seat seat) {
		seats.add(seat);
	}

}
