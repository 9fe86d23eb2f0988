/*
 * Serves generated images over HTTP, with subclasses supplying the image for a name through
 * create. handle takes the name from the request path and looks it up in an optional in-memory LRU
 * cache. On a miss it calls create and stores the result, then encodes the image to the response
 * in the configured format. The same format gives the content type, "image/png" by default.
 */
package com.elvovex.lib.disp.signature.control;

import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;
import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public abstract class SignatureHttpService implements HttpService {
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	private String context;
	private String format;
	private Cache cache;
	private int cacheTime;
	
	public SignatureHttpService(String context) {
		// The defaults are up to 500 cached images, a cache time of 30 minutes given in
		// milliseconds, and PNG output.
		this(context, 500, 30*60*1000, "png");
	}
	
	public SignatureHttpService(String context, int cacheSize, int cacheTime, String format) {
		this.context = context;
		this.format = format;
		// A size of zero or less turns caching off, and handle then calls create on every request.
		if (cacheSize > 0) {
			try {
				CacheConfiguration configuration = new CacheConfiguration();
				configuration.setName("Cache."+context);
				configuration.setMaxSize(cacheSize);
				// With the default of 1,800,000 this gives 600.
				configuration.setTunerSleepTime(cacheTime/3000); // a third of the cache time, in seconds
				configuration.setPolicy("com.whirlycott.cache.policy.LRUMaintenancePolicy");
				configuration.setBackend("com.whirlycott.cache.impl.ConcurrentHashMapImpl");
				cache = CacheManager.getInstance().createCache(configuration);
				this.cacheTime = cacheTime;
			} catch (CacheException e) {
				// If the cache cannot be built, the error is logged and the service runs without a
				// cache instead of failing construction.
				logger.log(Level.WARNING, "Error creating signature cache.", e);
				cache = null;
			}
		} else {
			cache = null;
		}
	}
	
	public abstract BufferedImage create(String name) throws IOException;
	
	@Override
	public void handle(HttpRequest request, HttpResponse response) throws HttpException {
		String name = null;
		try {
			// parse name
			String uri = request.getRequestURI();
			// The name lies between the last slash and the last dot; for example, /sig/abc.png
			// gives abc. A path with no dot after the last slash writes nothing and falls through
			// to closing the streams.
			int index0 = uri.lastIndexOf("/") + 1;
			int index1 = uri.lastIndexOf(".");
			if ( (index0 >= 0) && (index1 > index0) ) {
				name = uri.substring(index0, index1);
				
				// check cache
				BufferedImage image = null;
				if (cache != null) {
					image = (BufferedImage)cache.retrieve(name);
				}
				
				// retrieve
				if (image == null) {
					image = create(name);
					if (cache != null) {
						cache.store(name, image, cacheTime);
					}
				}

				// write image to stream
				OutputStream out = response.getOutputStream();
				ImageIO.write(image, format, out);
				out.close();
				return;
			}
		} catch (Exception e) {
			// log
			logger.log(Level.WARNING, "Error for signature: "+name);

			// close the streams
			try { request.getInputStream().close(); } catch (Exception f) { /* too bad */ }
			try { response.getOutputStream().close(); } catch (Exception f) { /* too bad */ }
			return;
		}

		// close the streams
		try { request.getInputStream().close(); } catch (Exception f) { /* too bad */ }
		try { response.getOutputStream().close(); } catch (Exception f) { /* too bad */ }
	}

	@Override
	public String context() {
		return context;
	}

	@Override
	public String contentType() {
		return "image/"+format;
	}

}
