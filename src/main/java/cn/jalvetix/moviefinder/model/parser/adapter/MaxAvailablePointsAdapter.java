/*
 * Carries the user's points as an unparsed string, set and read through a plain setter and getter.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

/**
 * 获取积分
 */
public class MaxAvailablePointsAdapter extends DefaultBasicAdapter {

    /**
     * 当前用户积分
     */
    private String maxAvailablePoints;

    public String getMaxAvailablePoints() {
        return maxAvailablePoints;
    }

    public void setMaxAvailablePoints(String maxAvailablePoints) {
        this.maxAvailablePoints = maxAvailablePoints;
    }
}
