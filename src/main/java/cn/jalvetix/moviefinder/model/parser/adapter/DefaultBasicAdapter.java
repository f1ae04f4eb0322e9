/*
 * Base result for parsed responses. DefaultBasicParser sets code from the data element's attribute
 * and errorDescription from the error element's text; both stay null until set.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class DefaultBasicAdapter {
    private String code;
    private String errorDescription;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
