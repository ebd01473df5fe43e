/*
 * Carries one advertisement's id, image, type, url and position strings, plus the loaded Bitmap
 * and the Volley ImageContainer of its image request. The bitmap and container are filled in by
 * outside code through setters, and cancel hands the stored container back to RequestFactory.
 */
package com.garrolor.bean.networkresult.databean;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.garrolor.api.config.RequestFactory;

import java.io.Serializable;

public class AdvertisementDataBean implements Serializable {
	private String adid;
	private String adimage;
	private String adtype;
	private String adurl;
	private String position;
	private Bitmap bitmap;
	/**
	 * cancel passes whatever is stored here, including null if no container was ever set, to
	 * RequestFactory.cancelImageRequest.
	 */
	private ImageLoader.ImageContainer imageContainer;
	
	/**
	 * Setting a new container without calling this first leaves the earlier request out of reach
	 * of cancel.
	 */
	public void cancel() {
		RequestFactory.cancelImageRequest(imageContainer);
	}
	
	public String getAdid() {
		return adid;
	}
	
	public String getAdimage() {
		return adimage;
	}
	
	public String getAdtype() {
		return adtype;
	}
	
	public String getAdurl() {
		return adurl;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public ImageLoader.ImageContainer getImageContainer() {
		return imageContainer;
	}
	
	public String getPosition() {
		return position;
	}
	
	public void setAdid(String adid) {
		this.adid = adid;
	}
	
	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}
	
	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}
	
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void setImageContainer(ImageLoader.ImageContainer imageContainer) {
		this.imageContainer = imageContainer;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
}
