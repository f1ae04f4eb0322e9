/*
 * One seat of a seat map. The string fields hold the row and column data as given, while the float
 * rectangle is set separately with the setters. getRow and getColumn parse the numbers, and
 * isHitted tests a touch point against the rectangle.
 */
package cn.jalvetix.moviefinder.model.item;

public class Seat {
    private String colName;
    private String colNum;
    private String rowName;
    private String rowNum;
    /**
     * Has a setter but no getter in this class.
     */
    private String love;
    private String status;

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColNum() {
        return colNum;
    }

    public void setColNum(String colNum) {
        this.colNum = colNum;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * All four start at zero, so until they are set isHitted matches only the point (0, 0).
     */
    private float left, top, width, height;

    public int getRow() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric rowNum, e.g.
        // "A".
        return Integer.parseInt(rowNum);
    }

    public int getColumn() {
        return Integer.parseInt(colNum);
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Edges are inclusive: left 10 and width 20 accept x from 10 to 30, so a point on the border
     * between two adjacent seats hits both.
     */
    public boolean isHitted(float x, float y) {
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }
}
