/*
 * Builds a name-tag JPEG for a brand and item code. It scales the source image to 350 pixels wide,
 * draws a fixed price text at the given point, and writes the result into a nametag_tmp folder
 * under the configured image directory. A file that already exists is reused. NametagMake stores
 * the resulting web path in a per-thread slot and getFilePath reads it back, so both must be
 * called in that order on the same thread. Rejected or failed requests leave "".
 */
package zin.javalib40.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

import zin.javalib40.env.PropertiesMgr;

/**
 * 네임태그 이미지 생성 클래스
 */

public class NameTagController {
	
	/**
	 * Holds the result of the last NametagMake call of each thread, read through getFilePath, so
	 * one request does not read another's path.
	 */
	private static ThreadLocal<String> file_paths = new ThreadLocal<String>();
	
	/** 
	 * @param  Nametag 경로 반환
	 * @return  Nametag 경로
	 * @see  Nametag 경로 반환
	*/
	
	public static void NametagMake(String brand_cd, String item_cd, String price_X, String price_Y, String font_size){
		
		String file_path = "";
		try{
			
			// When either code is empty, the stored value is a filesystem path to No_Image.jpg,
			// not the web path built below.
			if(brand_cd.equals("") || item_cd.equals(""))
			{
				file_path=PropertiesMgr.getProperty("web.root.path")+PropertiesMgr.getProperty("nametag.image.path")+"No_Image.jpg";
			}else{
				File sou_file=new File(PropertiesMgr.getProperty("web.root.path")+PropertiesMgr.getProperty("nametag.image.path")+brand_cd+"_"+item_cd+".jpg");
				File tar_file=new File(PropertiesMgr.getProperty("web.root.path")+PropertiesMgr.getProperty("nametag.image.path")+"/nametag_tmp/"+brand_cd+"_"+item_cd+".jpg");
				String base_path = PropertiesMgr.getProperty("web.root.path")+PropertiesMgr.getProperty("nametag.image.path");
				// A code such as "../x" whose file resolves outside the image directory is
				// refused, as is a missing source image. Both cases leave "".
				if(!isInside(base_path, sou_file) || !isInside(base_path+"/nametag_tmp/", tar_file) || !sou_file.exists()){
					file_paths.set("");
				}else{
					// An existing output is returned as it is, so new coordinates or font sizes
					// take effect only for a file that does not exist yet.
					if(tar_file.exists()){
						file_path="/files/8088/nametag/nametag_tmp/"+brand_cd+"_"+item_cd+".jpg";
					}else{
						// A non-numeric argument throws NumberFormatException, and the path is then
						// empty.
						int font_sizes    = Integer.parseInt(font_size);
						int price_X_point = Integer.parseInt(price_X);
						int price_Y_point = Integer.parseInt(price_Y);
						
						Image inImage 	= 	new ImageIcon(sou_file.getPath()).getImage();
						int pvW			=	350;
						// The height uses the same factor, which keeps the aspect ratio. For
						// example, a 700x400 source gives 0.5 and a 350x200 output.
						double wScale 	= 	(double)pvW/inImage.getWidth(null);
						int scaledW 	= 	(int)(wScale*inImage.getWidth(null));
						int scaledH 	= 	(int)(wScale*inImage.getHeight(null));
						BufferedImage outImage = new BufferedImage(scaledW,scaledH,BufferedImage.TYPE_INT_RGB);  
				            
						AffineTransform tx 	= 	new AffineTransform();  
						tx.scale(wScale,wScale);  
						Graphics2D g2d 		= 	outImage.createGraphics();
						Font nFont 			= 	new Font("Times New Roman",Font.BOLD,font_sizes);
						g2d.drawImage(inImage,tx,null);
						g2d.setFont(nFont);
						g2d.setColor(new Color(0,0,0));
						g2d.drawString("1,000",price_X_point,price_Y_point);
						g2d.dispose();
						FileOutputStream fos = new FileOutputStream(tar_file.getPath());
						JPEGImageEncoder jpeg = JPEGCodec.createJPEGEncoder(fos);
						JPEGEncodeParam jep = jpeg.getDefaultJPEGEncodeParam(outImage);
						jep.setQuality(1.0f, false);
						jpeg.encode(outImage,jep);
						fos.close();
						file_path="/files/8088/nametag/nametag_tmp/"+brand_cd+"_"+item_cd+".jpg";
					}
				}
			}
			file_paths.set(file_path);
		}catch(Exception e){
			file_paths.set("");
			e.printStackTrace();
		}finally {
		try {System.gc();} catch (Exception e) {e.printStackTrace();}
		}
	}
	
	public static String getFilePath()
	{
		return file_paths.get();
	} 
	
	/**
	 * Canonical paths resolve ".." and links. The appended separator keeps a base of
	 * "/img/nametag" from accepting "/img/nametag2/a.jpg". An IOException here reaches
	 * NametagMake's catch, which stores "".
	 */
	private static boolean isInside(String base, File file) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
