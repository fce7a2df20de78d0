/*
 * Writes a white 40x20 JPEG and passes its file URL, sizes and price text to ViewNameTagImage. It
 * then decodes the response body to check the content type, the output size and the colour of one
 * pixel.
 */
package zin.javalib40.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** NameTagImage: an image from a URL, scaled, with the price drawn, sent as JPEG */
public class NameTagImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void viewNameTagImage() throws Exception {
		BufferedImage source = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = source.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 40, 20);
		g.dispose();
		File file = tmp.newFile("tag.jpg");
		ImageIO.write(source, "jpg", file);

		MockHttpServletResponse res = new MockHttpServletResponse();
		// 80 and 40 are expected as the output width and height, twice the source size.
		new NameTagImage(new MockHttpServletRequest(), res).ViewNameTagImage(file.toURI().toURL().toString(), 80, 40, 12, 2, 30, "1,000", res);
		assertEquals("image/jpeg", res.getContentType());
		BufferedImage out = ImageIO.read(new ByteArrayInputStream(res.getContentAsByteArray()));
		assertEquals(80, out.getWidth());
		assertEquals(40, out.getHeight());
		// The pixel at (70, 5) is expected to stay near white; the threshold of 200 leaves room
		// for JPEG loss.
		assertTrue(new Color(out.getRGB(70, 5)).getRed() > 200);
	}
}
