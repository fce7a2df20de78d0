/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg.JPEGEncodeParam: the compression quality
 * of one JPEG encoding.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = 0.75f;

	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
