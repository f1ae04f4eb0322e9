/*
 * Builds theaters, movies and showtime groups from a now-playing response and hands each to its
 * own adapter. startElement empties mBuffer and then does one of two things: it creates the object
 * an element opens (theater, movie, showtimes, showtime), or it records in currentState which
 * field the next text belongs to. characters appends text to mBuffer. endElement writes the
 * buffered text into the chosen field of the open theater or movie, then passes a finished object
 * to its adapter or into its parent ShowTimes. Elements are matched by localName, which SAX fills
 * in only when the parser is namespace-aware.
 */
package cn.jalvetix.moviefinder.model.parser;

import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTime;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析影院、影片及场次信息.
 */
public class MFNowPlayingParser extends BasicParser {

	/**
	 * Objects under construction; each is non-null from its start tag until endElement passes it
	 * on, and the null checks in endElement depend on this.
	 */
	private MovieItem movie = null;
	private TheaterItem theater = null;
	private ShowTimes showtimes = null;
	private ShowTime showtime = null;
	
	
	/**
	 * Text of the current leaf element. It is cleared on every start tag, so a child element
	 * inside a leaf would discard the text read before it.
	 */
	private StringBuffer mBuffer = new StringBuffer();
	
	final String THEATERS_KEY = "theaters";
	final String THEATER_KEY = "theater";
	final String TID_ATTR = "tid";
	final String NAME_KEY = "name";
	final String ADDRESS_KEY = "address";
	final String LAT_KEY = "latitude";
	final String LON_KEY = "longitude";
	final String INTRODUCE_KEY = "introduce";
	final String TELE_KEY = "telephone";
	
	final String MOVIES_KEY = "movies";
	final String MOVIE_KEY = "movie";
	final String MID_ATTR = "mid";

	final String GENRE_KEY = "genre";
	final String LANGUAGE_KEY = "language";
	final String DIRECTOR_KEY = "director";
	final String ACTOR_KEY = "actors";
	final String POSTER_KEY = "poster";
	final String LARGE_POSTER_KEY = "largePoster";
	final String RELEASE_DATE_KEY = "releaseDate";
	final String LENGTH_KEY = "length";
	final String PHOTOS_KEY = "photos";
	final String PLOT_KEY = "plot";
	
	final String SHOWS_KEY = "shows";
	final String SHOWTIMES_KEY = "showtimes";
	final String SHOWTIME_KEY = "showtime";
	
	final String ORDER_ATTR = "order";
	final String PRICE_ATTR = "price";
	final String PID_ATTR = "pid";
	final String TIME_ATTR = "time";
	final String COUPON_ATTR = "coupon";
	final String RATING_ATTR = "ratings";
	final String LOWESTPRICE_ATTR = "lowestPrice";
	
	
	/**
	 * Values of currentState naming the field the buffered text fills; 0 means none and 400 marks
	 * an error message, so these codes must stay distinct from each other, from 0 and from 400.
	 */
	final int THEATER_NAME = 1;
	final int MOVIE_NAME = 2;
	final int THEATER_ADDRESS = 3;
	final int THEATER_LAT = 4;
	final int THEATER_LON = 5;
	final int THEATER_TELE = 6;
	final int THEATER_INTRODUCE = 7;
	final int MOVIE_GENRE = 8;
	final int MOVIE_LANG = 9;
	final int MOVIE_DIRECTOR = 10;
	final int MOVIE_ACTOR = 11;
	final int MOVIE_POSTER = 12;
	final int MOVIE_LARGE_POSTER = 13;
	final int MOVIE_RELEASE_DATE = 14;
	final int MOVIE_LENGTH = 15;
	final int MOVIE_PHOTOS = 16;
	final int MOVIE_PLOT = 17;
	final int THEATER_COUPON = 18;
	final int MOVIE_RATING = 19;
	
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	private ItemAdapter<MovieItem> mMovieAdapter;
	private ShowTimesAdapter mShowTimesAdapter;
	
	/**
	 * Each adapter receives the response code, any error message and its own kind of finished
	 * object.
	 */
	public MFNowPlayingParser(ItemAdapter<TheaterItem> mTheaterAdapter, ItemAdapter<MovieItem> mMovieAdapter, ShowTimesAdapter mShowTimesAdapter) {
		this.mTheaterAdapter = mTheaterAdapter;
		this.mMovieAdapter = mMovieAdapter;
		this.mShowTimesAdapter = mShowTimesAdapter;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		mBuffer.delete(0, mBuffer.length());
		
		if(localName.equals("data")){
			mTheaterAdapter.setCode(attributes.getValue("code"));
			mMovieAdapter.setCode(attributes.getValue("code"));
			mShowTimesAdapter.setCode(attributes.getValue("code"));
		} else if(localName.equals("message")){
			// A message element selects the error state; its text is later copied to all three
			// adapters as the error description.
			currentState = 400;
		} else if(localName.equals(THEATER_KEY)){
			theater = new TheaterItem();
			theater.setId(attributes.getValue(TID_ATTR));
		} else if(localName.equals(INTRODUCE_KEY)){
			currentState = THEATER_INTRODUCE;
		} else if(localName.equals(COUPON_ATTR)){
			currentState = THEATER_COUPON;
		} else if(localName.equals(MOVIE_KEY)){
			movie = new MovieItem();
			movie.setId(attributes.getValue(MID_ATTR));
		} else if(localName.equals(ACTOR_KEY)){
			currentState = MOVIE_ACTOR;
		} else if(localName.equals(RATING_ATTR)){
			currentState = MOVIE_RATING;
		} else if(localName.equals(ADDRESS_KEY)){
			currentState = THEATER_ADDRESS;
		} else if(localName.equals(DIRECTOR_KEY)){
			currentState = MOVIE_DIRECTOR;
		} else if(localName.equals(GENRE_KEY)){
			currentState = MOVIE_GENRE;
		} else if(localName.equals(LANGUAGE_KEY)){
			currentState = MOVIE_LANG;
		} else if(localName.equals(LARGE_POSTER_KEY)){
			currentState = MOVIE_LARGE_POSTER;
		} else if(localName.equals(POSTER_KEY)){
			currentState = MOVIE_POSTER;
		} else if(localName.equals(LAT_KEY)){
			currentState = THEATER_LAT;
		} else if(localName.equals(LON_KEY)){
			currentState = THEATER_LON;
		} else if(localName.equals(NAME_KEY)){
			// The name element is shared by theaters and movies, so the open object decides. An
			// open theater takes precedence over an open movie, and with neither open no new state
			// is chosen and the text is not stored.
			if(theater != null){
				currentState = THEATER_NAME;
			} else if (movie != null){
				currentState = MOVIE_NAME;
			}
		} else if(localName.equals(PHOTOS_KEY)){
			currentState = MOVIE_PHOTOS;
		} else if(localName.equals(PLOT_KEY)){
			currentState = MOVIE_PLOT;
		} else if(localName.equals(TELE_KEY)){
			currentState = THEATER_TELE;
		} else if(localName.equals("length")){
			currentState = MOVIE_LENGTH;
		} else if(localName.equals(RELEASE_DATE_KEY)){
			currentState = MOVIE_RELEASE_DATE;
		} else if (localName.equals(SHOWTIME_KEY)) {
			// Showtime data comes only from attributes; the object is attached to the enclosing
			// ShowTimes when its end tag arrives.
			showtime = new ShowTime();
			showtime.setPid(attributes.getValue(PID_ATTR));
			showtime.setPrice(attributes.getValue(PRICE_ATTR));
			showtime.setTime(attributes.getValue(TIME_ATTR));
		} else if (localName.equals(SHOWTIMES_KEY)) {
			showtimes = new ShowTimes();
			showtimes.setMid(attributes.getValue(MID_ATTR));
			showtimes.setTid(attributes.getValue(TID_ATTR));
			showtimes.setOrder(attributes.getValue(ORDER_ATTR));
			showtimes.setLowestPrice(attributes.getValue(LOWESTPRICE_ATTR));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Runs on every end tag; when a leaf closes, the state names that leaf, so the buffer
		// holds exactly its text. Example: for <theater tid="5"><name>Cinema</name></theater>, the
		// theater start creates a TheaterItem with id 5. The name start sets THEATER_NAME because
		// a theater is open, and characters buffers Cinema. The name end calls setName("Cinema").
		// At the theater end the state is 0, so only the adapter call below runs.
		switch (currentState) {
		case THEATER_NAME:
			if(theater != null){
				theater.setName(mBuffer.toString());
			}
			break;
		case MOVIE_NAME:
			if(movie != null){
				movie.setName(mBuffer.toString());
			}
			break;
		case THEATER_ADDRESS:
			if(theater != null){
				theater.setAddress(mBuffer.toString());
			}
			break;
		case THEATER_LAT:
			if(theater != null){
				theater.setLat(mBuffer.toString());
			}
			break;
		case THEATER_LON:
			if(theater != null){
				theater.setLon(mBuffer.toString());
			}
			break;
		case THEATER_TELE:
			if(theater != null){
				theater.setTelephone(mBuffer.toString());
			}
			break;
		case THEATER_INTRODUCE:
			if(theater != null){
				theater.setIntroduce(mBuffer.toString());
			}
			break;
		case MOVIE_GENRE:
			if(movie != null){
				movie.setGenre(mBuffer.toString());
			}
			break;
		case MOVIE_LANG:
			if(movie != null){
				movie.setLanguage(mBuffer.toString());
			}
			break;
		case MOVIE_DIRECTOR:
			if(movie != null){
				movie.setDirector(mBuffer.toString());
			}
			break;
		case MOVIE_ACTOR:
			if(movie != null){
				movie.setActors(mBuffer.toString());
			}
			break;
		case MOVIE_POSTER:
			if(movie != null){
				movie.setImageUrl(mBuffer.toString());
			}
			break;
		case MOVIE_LARGE_POSTER:
			if(movie != null){
				movie.setPosterImageUrl(mBuffer.toString());
			}
			break;
		case MOVIE_RELEASE_DATE:
			if(movie != null){
				movie.setReleaseDate(mBuffer.toString());
			}
			break;
		case MOVIE_LENGTH:
			if(movie != null){
				movie.setLength(mBuffer.toString());
			}
			break;
		case MOVIE_PHOTOS:
			if(movie != null){
				movie.setPhotos(mBuffer.toString());
			}
			break;
		case MOVIE_PLOT:
			if(movie != null){
				movie.setPlot(mBuffer.toString());
			}
			break;
		case THEATER_COUPON:
			if(theater != null){
				theater.setCoupon(mBuffer.toString());
			}
			break;
		case MOVIE_RATING:
			if(movie != null){
				movie.setRating(mBuffer.toString());
			}
			break;
		// The same error text is copied to all three adapters.
		case 400:
			mTheaterAdapter.setErrorDescription(mBuffer.toString());
			mMovieAdapter.setErrorDescription(mBuffer.toString());
			mShowTimesAdapter.setErrorDescription(mBuffer.toString());
			break;
		default:
			break;
		}
		
		// Container handling runs after the field switch. A finished showtime is added to the open
		// showtimes object, so showtime elements must sit inside showtimes, or showtimes.add is
		// called on null.
		if(localName.equals(THEATER_KEY)){
			mTheaterAdapter.add(theater);
			theater = null;
		} else if (localName.equals(MOVIE_KEY)){
			mMovieAdapter.add(movie);
			movie = null;
		} else if (localName.equals(SHOWTIME_KEY)) {
			showtimes.add(showtime);
			showtime = null;
		} else if (localName.equals(SHOWTIMES_KEY)) {
			mShowTimesAdapter.add(showtimes);
			showtimes = null;
		}
		// Because of this reset, a parent's end tag finds state 0 and does not overwrite a field
		// with the whitespace left in the buffer after its last child.
		currentState = 0;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mBuffer.append(ch, start, length);
	}

}
