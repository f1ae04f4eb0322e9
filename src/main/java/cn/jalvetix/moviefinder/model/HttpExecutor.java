/*
 * Runs one prepared Apache HttpClient request and turns a 200 response body into a typed result
 * through the subclass's onSuccess, decompressing gzip bodies first. Any other status goes to
 * onError, and execute then returns null. The request object is shared with cancel and
 * isCancelled, which abort it or report whether it was aborted.
 */
package cn.jalvetix.moviefinder.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class HttpExecutor<Result>{
	HttpRequestBase mRequest;
	long mLength;
	
	public HttpExecutor(HttpRequestBase request){
		mRequest = request;
	}
	
	public Result execute() throws IOException{
		DefaultHttpClient client = new DefaultHttpClient();
		Result result = null;
		InputStream is = null;
		try{
			HttpResponse httpResponse = client.execute(mRequest);
			int ret = httpResponse.getStatusLine().getStatusCode();
			// onSuccess must read the stream before it returns, because the finally block closes
			// it and shuts down this call's client.
			if(ret == HttpStatus.SC_OK) {
					// Content length from the entity; negative when the server sends none.
					mLength = httpResponse.getEntity().getContentLength();
					is = httpResponse.getEntity().getContent();
					is = handleHander(httpResponse.getAllHeaders(), is);
					result = onSuccess(is);
					
			} else {
				onError(ret);
			}
		} finally {
			client.getConnectionManager().shutdown();
			if(is !=null){
				is.close();
			}
		}
		return result;
	}
	
	public void cancel(){
		if(!mRequest.isAborted()){
			mRequest.abort();
		}
	}
	
	public boolean isCancelled(){
		return mRequest.isAborted();
	}
	
	protected void onError(int code) {
		
	}
	
	protected abstract Result onSuccess(InputStream is);
	
	protected InputStream handleHander(Header[] headers, InputStream is) throws IOException{
		boolean gzip = false;
		for(Header h:headers){
			if("Content-Encoding".equalsIgnoreCase(h.getName())){
				if("gzip".equalsIgnoreCase(h.getValue())){
					gzip = true;
					break;
				}
			}
		}
		if(gzip){
			is = new GZIPInputStream(is);
		}
		return is;
	}
	
	public long getLength(){
		return mLength;
	}
}
