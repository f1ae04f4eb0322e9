/*
 * Extends Item with a user's real name, telephone, email and point, all stored and returned as
 * strings without conversion.
 */
package cn.jalvetix.moviefinder.model.item;

public class User extends Item {
    private String realName;
    private String telephone;
    private String email;
    /**
     * point is kept as text, so any numeric use must parse it first.
     */
    private String point;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
