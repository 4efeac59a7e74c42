package com.prirovik.school.android.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a multipart form to a URL when run, on whatever thread runs it.
 */
public class NetworkUtil implements Runnable {

	private MultipartEntity entity;
	private String url;
	/** The HTTP status of the reply, 0 while none has come (not run yet, or the server unreachable). */
	public int status;

	public NetworkUtil(MultipartEntity entity, String url) {
		this.entity = entity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(post);
			status = response.getStatusLine().getStatusCode();
			System.out.println(url + ": " + EntityUtils.toString(response.getEntity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
