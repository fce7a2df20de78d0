/*
 * Renders a price tag straight into an HTTP response. It loads an image from a URL, scales it,
 * draws the given price string in bold black at a point, and streams the result as JPEG. The
 * constructor ignores its arguments. ViewNameTagImage writes to the response stream and closes it;
 * errors are printed and not rethrown.
 */
package zin.javalib40.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.ImageIcon;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NameTagImage
{
    public NameTagImage(HttpServletRequest request, HttpServletResponse response){
    }
     
    public void ViewNameTagImage(
    		String fromFile, 
    		int pvW, 
    		int pvH, 
    		int FontSize,
    		int price_X_point,
    		int price_Y_point,
    		String price,  
    		HttpServletResponse response)  { 
         try  {  
            // ImageIcon waits until the image is loaded, so its size is known below.
            Image inImage      =   new ImageIcon( new URL(fromFile)).getImage();
         
            // The canvas is pvW by pvH, but the image is drawn scaled by wScale on both axes. A
            // 700x400 source with pvW 350 and pvH 100 is drawn at 350x200, so it is cut at 100
            // rows. With pvH 300, rows past 200 stay black, the initial TYPE_INT_RGB value.
            double wScale =   (double)pvW/inImage.getWidth(null);
            double hScale =   (double)pvH/inImage.getHeight(null);
            
            int scaledW        =   (int)(wScale*inImage.getWidth(null));
            int scaledH        =   (int)(hScale*inImage.getHeight(null));
            
            BufferedImage outImage = new BufferedImage(scaledW,scaledH,  
            BufferedImage.TYPE_INT_RGB);  
            
            AffineTransform tx = new AffineTransform();  
            tx.scale(wScale,wScale);  
            
            Graphics2D g2d = outImage.createGraphics();
            
            g2d.drawImage(inImage,tx,null);
            
            Font nFont 			= 	new Font("Times New Roman",Font.BOLD,FontSize);
           
            g2d.setFont(nFont);
            g2d.setColor(new Color(0,0,0));
            g2d.drawString(price,price_X_point,price_Y_point);
            
            g2d.dispose();  
            
            // The type is set before the stream is obtained and written, so the header precedes
            // the image bytes.
            response.setContentType("image/jpeg");
            
            OutputStream os = response.getOutputStream();  
            
            JPEGImageEncoder encoder =JPEGCodec.createJPEGEncoder(os);
            
            encoder.encode(outImage);
            os.flush();
            os.close(); 
         } catch(Exception e) { e.printStackTrace(); } 
    } 
}
