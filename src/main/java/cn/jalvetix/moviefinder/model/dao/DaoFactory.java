/*
 * Hands out a new DAO for one of IItemDao's numeric type constants: createItemDao switches on the
 * number and calls a private builder for that table. instant() also builds a new factory on each
 * call, so no factory instance is shared. The DAOs share the helper held by ItemDao.
 */
package cn.jalvetix.moviefinder.model.dao;

public class DaoFactory
{
    public static DaoFactory instant()
    {
        return new DaoFactory();
    }

    private DaoFactory()
    {

    }

    public IItemDao createItemDao(int type)
    {
        // Stays null for a number that matches no constant, so callers must check the result.
        IItemDao dao = null;
        switch (type)
        {
        case IItemDao.MOVIE_TYPE:
            dao = createMovieDao();
            break;
        case IItemDao.ORDER_TYPE:
            dao = createOrderDao();
            break;
        case IItemDao.THEATER_TYPE:
            dao = createTheaterDao();
            break;
        case IItemDao.NOTICE_TYPE:
            dao = createPromotionDao();
            break;
        case IItemDao.USER_TYPE:
            dao = createUserDao();
            break;
        case IItemDao.CITY_TYPE:
            dao = createCityDao();
            break;
        case IItemDao.FAVORITE_TYPE:
            dao = createFavoriteDao();
        default:
            break;
        }
        return dao;
    }

    private OrderDao createOrderDao()
    {
        // Abstract DAO classes are instantiated through empty anonymous subclasses; FavoriteDao is
        // concrete and is built directly.
        return new OrderDao()
        {

        };
    }

    private MovieDao createMovieDao()
    {
        return new MovieDao()
        {

        };
    }

    private TheaterDao createTheaterDao()
    {
        return new TheaterDao()
        {

        };
    }

    private NoticeDao createPromotionDao()
    {
        return new NoticeDao()
        {

        };
    }

    private UserDao createUserDao()
    {
        return new UserDao()
        {

        };
    }

    private CityDao createCityDao()
    {
        return new CityDao()
        {

        };
    }
    
    private FavoriteDao createFavoriteDao()
    {
        return new FavoriteDao();
    }
}
