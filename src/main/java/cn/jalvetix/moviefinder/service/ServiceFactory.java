/*
 * Builds service objects from integer type codes, returning anonymous subclasses because services
 * such as OrderService and SeatService are abstract. Each call to instant and to each create
 * method makes a new object, so nothing is shared between the services it hands out.
 */
package cn.jalvetix.moviefinder.service;

public class ServiceFactory {
	
	/**
	 * Not a singleton: every call returns a fresh factory.
	 */
	public static ServiceFactory instant() {
		
		return new ServiceFactory();
	}
	
	private ServiceFactory() {
	}
	
	
	public IService createService(int type) {
		
		IService service = null;
		
		// Codes not listed, such as 10 through 15, leave service null; for example
		// createService(16) returns a new SeatService and createService(12) returns null.
		switch (type) {
		case 1:
			service = createMovieService();
			break;
			
		case 2:
			service = createTheaterService();
			break;
			
		case 3:
			service = createOrderService();
			break;
			
		case 4:
			service = createNoticeService();
			break;
			
		case 5:
			service = createUserService();
			break;
			
		case 6:
			service = createCommentService();
			break;
			
		case 7:
			service = ceateShowtimesService();
			break;
			
		case 8:
			service = createBasicSimpleService();
			break;
			
		case 9:
			service = createCityService();
			break;
		
		case 16:
			service = createSeatService();
			break;
			
		case 17:
			service = createCouponService();
			break;
		}
		
		return service;
	}
	
	public IUploadService createUploadService(int type) {
		
		IUploadService uploadService = null;
		
		// Upload codes form a separate set: 258 gives an OrderService, the same type
		// createService(3) gives, but as a new instance, and any other code returns null.
		switch(type) {
		
		case 257:
			uploadService = createUserService();
			break;
			
		case 258:
			uploadService = createOrderService();
			break;
			
		case 259:
			uploadService = createCommentService();
			break;
			
		}
		
		return uploadService;
	}
	
	private OrderService createOrderService() {
		
		return new OrderService() {
		};
	}
	
	private MovieService createMovieService() {
		
		return new MovieService() {
		};
		
	}
	
	private NoticeService createNoticeService() {
		
		return new NoticeService(){
			
		};
		
	}
	
	private TheaterService createTheaterService() {
		
		return new TheaterService() {
		};
		
	}
	
	private UserService createUserService() {
		
		return new UserService() {
		};
	}
	
	private CommentService createCommentService() {
		
		return new CommentService() {
		};
		
	}
	
	private ShowTimesService ceateShowtimesService() {
		
		return new ShowTimesService() {
		};
	}
	
	private BasicSimpleService createBasicSimpleService() {
		
		return new BasicSimpleService() {
		};
	}
	
	private CityService createCityService() {
		
		return new CityService() {
		};
	}
	
	private SeatService createSeatService() {
		
		return new SeatService() {
		};
	}
	
	private CouponService createCouponService() {
		
		return new CouponService() {
		};
	}
}
