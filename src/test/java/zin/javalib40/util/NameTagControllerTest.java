/*
 * Sets up an image folder with a nametag_tmp subfolder and a 700x1000 source named brand_item.jpg.
 * It points PropertiesMgr at a settings file that names the web root and the image path. It then
 * calls the static NametagMake and reads the result through getFilePath. The cases are a normal
 * tag, an empty brand, a missing source image, a size that is no number, and a call made on
 * another thread.
 */
package zin.javalib40.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zin.javalib40.env.PropertiesMgr;

/** NameTagController: a 350-pixel-wide name-tag JPEG from the brand/item source image */
public class NameTagControllerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void nametagMake() throws Exception {
		File images = tmp.newFolder("img");
		new File(images, "nametag_tmp").mkdir();
		// 700x1000 is expected to come out as 350x500, keeping the 7:10 ratio.
		ImageIO.write(new BufferedImage(700, 1000, BufferedImage.TYPE_INT_RGB), "jpg", new File(images, "B01_I01.jpg"));
		File settings = tmp.newFile("settings.xml");
		Files.write(settings.toPath(), ("<properties><p><name>web.root.path</name><value>" + tmp.getRoot().getPath()
				+ "</value></p><p><name>nametag.image.path</name><value>/img/</value></p></properties>").getBytes(StandardCharsets.UTF_8));
		PropertiesMgr.setFile(settings.getPath());

		NameTagController.NametagMake("B01", "I01", "10", "20", "12");
		assertEquals("/files/8088/nametag/nametag_tmp/B01_I01.jpg", NameTagController.getFilePath());
		BufferedImage out = ImageIO.read(new File(images, "nametag_tmp/B01_I01.jpg"));
		assertEquals(350, out.getWidth());
		assertEquals(500, out.getHeight());

		// An empty brand gives the No_Image.jpg path instead.
		NameTagController.NametagMake("", "I01", "10", "20", "12");
		assertTrue(NameTagController.getFilePath().endsWith("/img/No_Image.jpg"));
		// No B01_NONE.jpg exists, so the path is empty.
		NameTagController.NametagMake("B01", "NONE", "10", "20", "12");
		assertEquals("", NameTagController.getFilePath());

		// a size that is no number gives no path, not the last one
		NameTagController.NametagMake("B01", "I01", "10", "20", "12");
		ImageIO.write(new BufferedImage(70, 100, BufferedImage.TYPE_INT_RGB), "jpg", new File(images, "B01_I02.jpg"));
		// The preceding successful call set a path, so an empty result shows the failed call
		// cleared it.
		NameTagController.NametagMake("B01", "I02", "10", "20", "big");
		assertEquals("", NameTagController.getFilePath());

		// another request's tag does not change this one's path
		NameTagController.NametagMake("B01", "I01", "10", "20", "12");
		// The other thread's call with an empty brand would give the No_Image.jpg path; the
		// current thread must still see its own, so the path is expected to be kept per thread.
		Thread other = new Thread(() -> NameTagController.NametagMake("", "I01", "10", "20", "12"));
		other.start();
		other.join();
		assertEquals("/files/8088/nametag/nametag_tmp/B01_I01.jpg", NameTagController.getFilePath());
	}
}
