/*
 * Holds the QAUrl string, stored and returned unchanged through its accessors.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

public class QAAdapter extends DefaultBasicAdapter {

	private String QAUrl;

	public String getQAUrl() {
		return QAUrl;
	}

	public void setQAUrl(String qAUrl) {
		QAUrl = qAUrl;
	}
	
}
