/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg.JPEGImageEncoder: writes a BufferedImage
 * as JPEG through javax.imageio, with the quality of its JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

	private OutputStream dest;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	/**
	 * The image is ignored here, unlike the JDK encoder, whose default parameters follow the
	 * image's color model.
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
		return new JPEGEncodeParam();
	}

	public void encode(BufferedImage bi) throws IOException {
		encode(bi, getDefaultJPEGEncodeParam(bi));
	}

	public void encode(BufferedImage bi, JPEGEncodeParam jep) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(jep.quality);
		ImageOutputStream ios = ImageIO.createImageOutputStream(dest);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(bi, null, null), param);
		} finally {
			writer.dispose();
			ios.close();
		}
	}
}
