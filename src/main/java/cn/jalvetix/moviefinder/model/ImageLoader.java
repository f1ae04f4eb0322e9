/*
 * Loads poster bitmaps into ImageViews through three tiers: an in-memory LruCache keyed by URL,
 * JPEG files in a moviefinder folder on external storage named by the URL's last path segment, and
 * a background download in PosterAsyncTask. imageLoad tries them in that order. A finished
 * download is shown if the view's tag still names the URL, and is then cached and saved. List
 * images are decoded downsampled toward 140 by 200, and large posters are shown mirrored left to
 * right.
 */
package cn.jalvetix.moviefinder.model;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ImageLoader {
    private Context mContext;
    private static ImageLoader instance;
    private boolean SDCardState = false;
    private LruCache<String, Bitmap> mMemoryCache;
    private static int reqWidth = 140;
    private static int reqHeight = 200;
    /**
     * Decode mode set by the latest imageLoad call; read by imageLoadFromSD and copied into each
     * PosterAsyncTask when it is created.
     */
    private boolean isListImage;
    /**
     * Count of downloads started and not yet finished; raised in imageLoad and lowered by the
     * task.
     */
    private int taskNum = 0;
    private static final int MAX_ASYNCTASK = 10;

	public ImageLoader(Context context) {
		mContext = context;
		initLurcache();
	}
	
	public static ImageLoader getInstance(Context context){
		if(instance == null){
			instance = new ImageLoader(context);
		}
		return instance;
	}
	
    private void initLurcache(){
        int maxMemory = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // memory class is in MB; use an eighth of it for the cache
        int cacheSize = 1024 * 1024 * maxMemory / 8;
        // For example, a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8,388,608 bytes, and
        // each entry is charged its pixel bytes through sizeOf.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize){
        	
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
		    	// Bytes held by the pixels: a 140 by 200 RGB_565 bitmap is 280 bytes per row times
		    	// 200 rows, 56,000 bytes.
		    	return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
			}
        };
    }
    
    private void addBitmapToCache(String imageURL, Bitmap bitmap){
    	if((imageURL != null) && (bitmap != null) && (mMemoryCache != null)){
    		if(mMemoryCache.get(imageURL) == null){
    			mMemoryCache.put(imageURL, bitmap);
    		}
    	}
    }
    
    private Bitmap getBitmapFromCache(String imageURL){
    	Bitmap bitmap = null;
    	if(mMemoryCache != null){
    		bitmap = mMemoryCache.get(imageURL);
    	}
    	return bitmap;
    }

    /**
     * Shows the image for imageURL in imageView and downloads it when neither the memory cache nor
     * the storage file has it. For normal posters the caller must set the view's tag to imageURL,
     * because the bitmap is only set when the tag matches. A null imageURL does nothing.
     */
    public void imageLoad(String imageURL, ImageView imageView ,boolean isLargePoster, boolean listImage){
    	Bitmap bitmap = null;
        isListImage = listImage;
        if(imageURL != null){
            bitmap = getBitmapFromCache(imageURL);
            if(bitmap == null){
				bitmap = imageLoadFromSD(imageURL);
				if(bitmap == null){
	                PosterAsyncTask posterAsyncTask = new PosterAsyncTask(imageURL, imageView ,isLargePoster);
	                // A download starts only while taskNum is at most 10; otherwise no task runs,
	                // and this call shows nothing for the URL.
	                if(taskNum <= MAX_ASYNCTASK){
	                	posterAsyncTask.execute(imageURL);
	                	taskNum++;
	                }
				}
            } 

            // On a cache and storage miss bitmap is still null here, so the view is cleared until
            // onPostExecute sets the downloaded image.
            if(isLargePoster){
            	imageView.setImageBitmap(reversalImage(bitmap));
            }else{
            	if(imageURL.equals((String)imageView.getTag())){
            		imageView.setImageBitmap(bitmap);
            	}
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }    	
    }	
    
	//将图片转至相反方向
	private Bitmap reversalImage(Bitmap bitmap){
		Bitmap reverBitmap = null;
		if(bitmap != null){
	        Matrix matrix = new Matrix();
	        // Matrix that negates x, flipping the image horizontally; createBitmap applies it and
	        // returns a new bitmap of the same size.
	        matrix.setValues(new float[] { -1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f });
	        reverBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 
		}
        return reverBitmap;
	}
	
	/**
	 * Reduction factor from a bounds-only decode: 1 when the image fits 140 by 200, otherwise the
	 * longer side's ratio to its target, rounded. A 700 by 1000 image gives 1000 / 200 = 5.
	 */
	private int getSamplesize(BitmapFactory.Options options){
		int SamplesSize = 1;
        int ImageWidth = options.outWidth;
        int ImageHeight = options.outHeight; 
    	if ((ImageWidth > reqWidth) || (ImageHeight > reqHeight)) {
    		if(ImageHeight>ImageWidth){
    			SamplesSize=Math.round((float) ImageHeight / reqHeight);
    		}else{
    			SamplesSize=Math.round((float) ImageWidth / reqWidth);
    		}
        }
 
    	return SamplesSize;
	}
	
	public boolean getSDCardState(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			SDCardState = true;
		}else{
			SDCardState = false;
		}
		return SDCardState;
	}
	
	/**
	 * Returns null when storage is not mounted, the file is missing or can't be decoded, or
	 * decoding runs out of memory; a decoded bitmap is also put into the memory cache.
	 */
	public Bitmap imageLoadFromSD(String imageURL){
		Bitmap bitmap = null;
		if(getSDCardState()){
			String bitmapName = imageURL.substring(imageURL.lastIndexOf("/")+1);
            String filePath = Environment.getExternalStorageDirectory()+"/moviefinder/"+bitmapName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            
            // List images are measured first with a bounds-only decode so that the real decode can
            // be sampled down; other images decode at full size.
            if(isListImage){
	            options.inJustDecodeBounds=true;
	            BitmapFactory.decodeFile(filePath, options);
	            options.inSampleSize = getSamplesize(options);
	            options.inJustDecodeBounds=false; 
            }else{
            	options.inSampleSize = 1;
            }
            try{
            	bitmap = BitmapFactory.decodeFile(filePath, options);
            }catch(OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }
            if(bitmap != null){
            	addBitmapToCache(imageURL, bitmap);
            }
		}
		return bitmap;
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100 to the same path imageLoadFromSD reads, creating
	 * the folder and file first; I/O errors are printed and the write is skipped.
	 */
	private void imageSaveToSD(String imageURL, Bitmap bitmap){
			String filePath = Environment.getExternalStorageDirectory()+"/moviefinder";
			File dir = new File(filePath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			File bitmapName = new File(filePath+"/"+imageURL.substring(imageURL.lastIndexOf("/")+1));
			if(!bitmapName.exists()){
				try {
					bitmapName.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bitmap!=null){
				try {
					FileOutputStream fos = new FileOutputStream(bitmapName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}
	
	private class PosterAsyncTask extends AsyncTask<String, Void, Bitmap>{
		ImageView imageView;
		String imageURL ;
		boolean isLargePoster;
		/**
		 * Snapshot of the loader's mode at construction, so a later imageLoad with a different
		 * flag doesn't change how this download is decoded.
		 */
		boolean isListImage = ImageLoader.this.isListImage;
		
		public PosterAsyncTask(String imageURL, ImageView imageView ,boolean isLargePoster){
			this.imageView = imageView;
			this.imageURL = imageURL;
			this.isLargePoster = isLargePoster;
		}
		
		@Override
		protected Bitmap doInBackground(String... imageURL) {
        	Bitmap bmp = null;
            try {
                bmp = downloadImage(imageURL[0]);
            } catch (OutOfMemoryError e) {
		        e.printStackTrace();
		        System.gc();
		    }catch (SocketTimeoutException e) {
		    	taskNum--;
			    e.printStackTrace();
		    }
			return bmp;
		}

        @Override
        protected void onPostExecute(Bitmap result) {
        	taskNum--;
        	
        	if(result != null){
        		// The view may have been reused for another URL during the download, so the image
        		// is shown only if its tag still names this URL; it is cached and saved either
        		// way.
        		if(imageURL.equals((String)imageView.getTag())){
				    if(isLargePoster){
				    	imageView.setImageBitmap(reversalImage(result));
				    }else{
				    	imageView.setImageBitmap(result);
				    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
    			}
        	    addBitmapToCache(imageURL, result);
        	    if(getSDCardState()){
        	    	imageSaveToSD(imageURL, result);
        	    }
        	}
        }
         
        @Override
		protected void onCancelled() {
			super.onCancelled();
			 
		}
        
        /**
         * Reads the whole response into memory, then decodes it as RGB_565, sampled down for list
         * images; errors are printed and give null.
         */
        private Bitmap downloadImage(String imageUrl) throws SocketTimeoutException{
        	Bitmap bitmap = null;
        	HttpURLConnection conn = null;
        	InputStream is = null;
            try{
                URL url = new URL(imageURL);  
                conn = (HttpURLConnection)url.openConnection();
                conn.setReadTimeout(10000);
                conn.setReadTimeout(10000);
                is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                int len = -1;
                byte[] b = new byte[4096];
                
                while((len = is.read(b,0,b.length))!= -1){
                	baos.write(b, 0, len);
                	baos.flush();
                }
                byte[]  bytes = baos.toByteArray();
                is.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                
                if(isListImage){
                	options.inJustDecodeBounds=true;
	                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	                options.inSampleSize = getSamplesize(options);
	                options.inJustDecodeBounds=false; 
                }else{
                	options.inSampleSize = 1;
                }              
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options); 
            }catch(MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }catch(OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }finally{
            	if(is != null){
            		try{
            			is.close();
            		}catch(IOException e){
            			e.printStackTrace();
            		}
            	}
            	if(conn != null){
            		conn.disconnect();
            	}
            }
          return bitmap;
        }
	}
}
